/*
 * Static helpers for images: file URIs and deletion, the status bar height, scaling a bitmap to a
 * fixed size, the sticker delete-handle bitmap, and two ways of handing a saved image to other
 * apps with ACTION_SEND intents. Both share methods wrap the path with getFileUri, so the
 * receiving app gets a file URI.
 */
package selviria.app.pipinpic.photoeditor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

public class ImageUtils {
    public static Uri getFileUri(File file) {
        return Uri.fromFile(file);
    }

    public static boolean deleteImage(String path) {
        return new File(path).delete();
    }

    public static int getStatusBarHeight(Context context) {
        // The platform's own dimension is looked up by name; getIdentifier returns 0 when no such
        // resource exists, and that gives a height of 0 instead of an exception.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The delete handle drawn on a sticker layer. */
    public static Bitmap loadDefault(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_delete);
    }

    /** Sends the image to Facebook, or opens its store page when it isn't installed. */
    public static void shareToFacebook(Activity activity, String path, String caption) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // Fixing the package sends the intent to that one app; when it is absent, startActivity
        // throws ActivityNotFoundException and the catch opens the app's store listing instead.
        share.setPackage("com.facebook.katana");
        share.putExtra(Intent.EXTRA_STREAM, getFileUri(new File(path)));
        share.putExtra(Intent.EXTRA_TEXT, caption);
        try {
            activity.startActivity(share);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
        }
    }

    /** Offers the image with text to any app that takes it. */
    public static void shareImage(Activity activity, String path, String packageName, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, getFileUri(new File(path)));
        share.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser lets the user pick the receiving app each time.
        activity.startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Takes height before width and hands them to resize in width, height order, so scaleBitmap(b,
     * 100, 50) gives a bitmap 50 wide and 100 high.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
        return resize(bitmap, width, height);
    }
}
