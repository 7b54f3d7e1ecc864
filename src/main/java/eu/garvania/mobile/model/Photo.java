package eu.garvania.mobile.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Holder for a picked photo: its local path, its type and the thumbnail that is uploaded.
 * fileTitle and fileId have no accessors here.
 */
public class Photo {
    private Uri fileUri;
    private String filePath;
    private String fileType;
    private String fileTitle;
    private String fileId;
    /**
     * The bitmap is held by reference and stays in memory as long as this Photo does.
     */
    private Bitmap fileThumbnail;

    /**
     * Everything starts null, and the setters fill the fields one by one.
     */
    public Photo() {

    }

    /**
     * Accessor names say Photo while the fields say file. getPhotoPath reads filePath and
     * getPhotoType reads fileType.
     */
    public String getPhotoPath() {
        return filePath;
    }

    public void setPhotoPath(String filePath) {
        this.filePath = filePath;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public String getPhotoType() {
        return fileType;
    }

    public void setPhotoType(String fileType) {
        this.fileType = fileType;
    }

    public Bitmap getPhotoThumbnail() {
        return fileThumbnail;
    }

    public void setPhotoThumbnail(Bitmap fileThumbnail) {
        this.fileThumbnail = fileThumbnail;
    }
}
