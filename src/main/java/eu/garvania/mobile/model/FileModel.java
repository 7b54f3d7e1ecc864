package eu.garvania.mobile.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Holder for a picked file. The getter and setter names use a lowercase "file" prefix, so lookups
 * by name must match it exactly. fileTitle and fileId have no accessors here.
 */
public class FileModel {
    private Uri fileUri;
    private String filePath;
    private String fileType;
    private String fileTitle;
    private String fileId;
    private Bitmap fileThumbnail;

    public FileModel() {

    }

    public String getfilePath() {
        return filePath;
    }

    public void setfilePath(String filePath) {
        this.filePath = filePath;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public String getfileType() {
        return fileType;
    }

    public void setfileType(String fileType) {
        this.fileType = fileType;
    }

    public Bitmap getfileThumbnail() {
        return fileThumbnail;
    }

    public void setfileThumbnail(Bitmap fileThumbnail) {
        this.fileThumbnail = fileThumbnail;
    }
}
