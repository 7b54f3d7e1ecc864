package eu.garvania.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * General helpers. The instance methods need the Context given to the constructor: permissions
 * and reading picked images.
 */
public class Util {

    /**
     * Only the instance methods use it: for permission checks and for opening picked content.
     */
    private Context context;

    public Util(Context context) {
        this.context = context;
    }

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static int dpToPx(int dp) {
        // Uses the system's display density, not an activity's. At density 2.75, 16 dp gives 44
        // px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, and the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The bitmap as JPEG bytes for upload.
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100 keeps the upload smaller than full quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * The bytes of a picked file (PDF or PPT). A read error is printed and leaves the bytes read
     * so far.
     */
    public static byte[] tasformPDFinByte(Context context, Uri uri) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Reads in 8 KB chunks, so the file's size need not be known first.
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream. Any other count is written as read,
            // including a short last chunk.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * True when every permission is already granted. Otherwise asks the fragment for the missing
     * ones with requestCode (the answer reaches its onRequestPermissionsResult) and returns false.
     */
    public boolean requestPermissions(List<String> permissions, int requestCode, Fragment fragment) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Asks only for the missing permissions, so none that is already granted is asked for
        // again.
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * True when the request was answered and every permission granted; an empty result means the
     * request was cancelled.
     */
    public boolean checkPermissions(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the bitmap upright as the EXIF orientation of the image at uri says.
     */
    public Bitmap modifyOrientation(Bitmap bitmap, Uri uri) throws IOException {
        int orientation;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // An image with no orientation tag reads as normal and comes back unchanged.
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            // Mirrored orientations also land here and are returned unrotated.
            default:
                return bitmap;
        }
        // Filtering smooths the rotated pixels. For 90 and 270 the result's width and height are
        // swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
