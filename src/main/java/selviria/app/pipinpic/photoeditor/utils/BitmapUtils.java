package selviria.app.pipinpic.photoeditor.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    /** Scaled so that its longer side is maxSide, keeping the aspect ratio. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSide) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (w >= h) {
            return Bitmap.createScaledBitmap(bitmap, maxSide, Math.max(1, maxSide * h / w), true);
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, maxSide * w / h), maxSide, true);
    }
}
