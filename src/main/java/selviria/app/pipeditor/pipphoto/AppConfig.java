/*
 * Holds app-wide screen sizes, folder and name constants, and a set of bitmap helpers. init or
 * setup must run first, because they fill the screen fields and the static application context
 * that addBorder reads. blurBitmap, applyTint and applyGlow each copy the pixels into an int
 * array, change them in plain Java and write them to a fresh ARGB_8888 bitmap. They share boxBlur,
 * add and blend.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import selviria.app.pipinpic.photoeditor.utils.ImageUtils;

import java.io.IOException;

/**
 * Screen sizes, folder and file names, and the bitmap operations the screens share.
 */
public class AppConfig {
    /**
     * Filled by init, after which setup swaps it with screenHeight so it holds the longer side.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Status bar height from ImageUtils, set by init.
     */
    public static int barHeight;
    /** Appended to the external storage directory, so it starts with a separator. */
    public static String appFolder = "/PipPhotoEditor";
    public static String filePrefix = "camera_";
    public static String fileNamePrefix = "pip_";
    /**
     * Intent extra key under which an image's file path is passed, as the save task does when it
     * opens the share screen.
     */
    public static String imagePathExtra = "image_path";
    public static String storeLinkPrefix = "https://play.google.com/store/apps/details?id=";
    /**
     * These asset folder prefixes end in a slash, so a file name can be appended directly to form
     * the path loadDrawable expects.
     */
    public static String resourceFolder = "frame/";
    public static String previewFolder = "gradient/";
    public static String stickerFolder = "emoji/";
    public static String decorFolder = "decor/";
    /**
     * Stores the application context rather than the activity. addBorder reads it, so init must
     * run before that call.
     */
    static Context context;

    /** The display's width and height as they are. */
    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics follow the current orientation, so width and height swap when the device turns.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        barHeight = ImageUtils.getStatusBarHeight(activity);
        context = activity.getApplicationContext();
    }

    /** The editor's and filter's convention: screenWidth the long side, screenHeight the short one. */
    public static void setup(Activity activity) {
        init(activity);
        // Example: 1080x1920 portrait metrics become screenWidth 1920 and screenHeight 1080, while
        // landscape metrics are left as they are.
        int longSide = Math.max(screenWidth, screenHeight);
        screenHeight = Math.min(screenWidth, screenHeight);
        screenWidth = longSide;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        // file URIs already carry the path, so only other schemes are looked up in the media
        // store's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // Returns null when the query gives no cursor, and also when the cursor has no row.
        if (cursor == null) {
            return null;
        }
        try {
            // getColumnIndexOrThrow throws if the DATA column is absent, and the finally block
            // closes the cursor on every exit.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /** A BitmapDrawable of the asset at path, or null when it can't be opened. */
    public static Drawable loadDrawable(Context context, String path) {
        try {
            // The asset stream is decoded by the BitmapDrawable constructor, and an IOException
            // from opening the path yields null.
            return new BitmapDrawable(context.getResources(), context.getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }

    /** The photo with the frame drawn over it, at the frame's size. */
    public static Bitmap combineBitmaps(Bitmap frame, Bitmap photo) {
        // The result takes the frame's size, so a larger photo is clipped at its edges and a
        // smaller one leaves the rest transparent.
        Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        // The frame is drawn last, so its opaque parts cover the photo and its transparent parts
        // let the photo show.
        canvas.drawBitmap(frame, 0, 0, null);
        return result;
    }

    /** A box blur of the given radius, run twice (horizontal then vertical passes) in plain Java. */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each direction gets two box passes, which soften the square-edged falloff of a single
        // box. Radius 0 leaves the pixels unchanged, since each window then holds one pixel.
        for (int pass = 0; pass < 2; pass++) {
            // Rows first: len is w, pixels are 1 apart and rows are w apart. Then columns: len is
            // h, pixels are w apart and columns are 1 apart.
            boxBlur(pixels, w, h, 1, w, radius);
            boxBlur(pixels, h, w, w, 1, radius);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Blurs every line of len pixels (step apart, lines lineStep apart) with a sliding window. */
    private static void boxBlur(int[] px, int len, int lines, int step, int lineStep, int r) {
        // Each line is copied first, so writes back into px do not disturb the sums still being
        // built from it.
        int[] line = new int[len];
        int n = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = px[base + i * step];
            }
            int[] sum = new int[4];
            // Indices are clamped, which repeats the edge pixel. With r = 2, the first window
            // holds line[0] three times plus line[1] and line[2].
            for (int i = -r; i <= r; i++) {
                add(sum, line[Math.min(Math.max(i, 0), len - 1)], 1);
            }
            for (int i = 0; i < len; i++) {
                // n is the window size, so with r = 1 each channel becomes the average of i-1, i
                // and i+1.
                px[base + i * step] = Color.argb(sum[0] / n, sum[1] / n, sum[2] / n, sum[3] / n);
                // Slides the window to position i+1 by adding i+r+1 and removing i-r. The clamping
                // repeats the edge pixels at both ends.
                add(sum, line[Math.min(i + r + 1, len - 1)], 1);
                add(sum, line[Math.max(i - r, 0)], -1);
            }
        }
    }

    private static void add(int[] sum, int c, int sign) {
        // sum holds alpha, red, green and blue in that order, matching the Color.argb call in
        // boxBlur.
        sum[0] += sign * Color.alpha(c);
        sum[1] += sign * Color.red(c);
        sum[2] += sign * Color.green(c);
        sum[3] += sign * Color.blue(c);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        // createBitmap sizes the result to the rotated bounds, so 90 degrees swaps width and
        // height. Filtering smooths the pixels at other angles.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Flipped left to right. */
    public static Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A negative x scale flips the image horizontally, and createBitmap shifts the result back
        // to positive coordinates.
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture at width x height with a border size pixels wide, its corners rounded by rx, ry. */
    public static Bitmap addBorder(Bitmap bitmap, int height, int width, int colorRes, int size, float rx, float ry) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size);
        // colorRes is a color resource id, resolved through the static context that init sets.
        paint.setColor(context.getResources().getColor(colorRes));
        // The stroke is centred on the rectangle, so insetting it by size/2 keeps all of it
        // inside. Example: size 10 at width 200 gives a rectangle from x 5 to 195, which paints 0
        // to 10 and 190 to 200.
        canvas.drawRoundRect(new RectF(size / 2f, size / 2f, width - size / 2f, height - size / 2f), rx, ry, paint);
        return result;
    }

    public static Bitmap grayscaleBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to gray and keeps its alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** Every pixel moved amount percent of the way towards color, its alpha kept. */
    public static Bitmap applyTint(Bitmap bitmap, int amount, int color) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // Example: amount 50 moves a red of 200 towards a target red of 0, giving 100. Amount
            // 0 keeps the pixel, and amount 100 takes the color's RGB.
            pixels[i] = blend(pixels[i], color, amount / 100f);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** A glow of color along the edges, strongest at the edge and gone radius pixels inside. */
    public static Bitmap applyGlow(Bitmap bitmap, int radius, int color) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // d is the pixel's distance to the nearest edge.
                int d = Math.min(Math.min(x, y), Math.min(w - 1 - x, h - 1 - y));
                // A radius of 0 or less changes nothing, which also keeps the division below from
                // being by zero.
                if (d < radius) {
                    // The weight falls linearly: with radius 10 it is 1 at the edge, 0.5 at d = 5,
                    // and nothing from 10 pixels in.
                    pixels[y * w + x] = blend(pixels[y * w + x], color, (radius - d) / (float) radius);
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Blends each color channel linearly by fraction f with rounding, and keeps the original
     * alpha.
     */
    private static int blend(int c, int color, float f) {
        return Color.argb(Color.alpha(c),
                Math.round(Color.red(c) + (Color.red(color) - Color.red(c)) * f),
                Math.round(Color.green(c) + (Color.green(color) - Color.green(c)) * f),
                Math.round(Color.blue(c) + (Color.blue(color) - Color.blue(c)) * f));
    }
}
