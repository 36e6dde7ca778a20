/*
 * Robolectric checks on AppConfig's static helpers: screen sizes from init and setup, resolving a
 * picked image uri to a path, and the bitmap operations (combine, blur, rotate, mirror, border,
 * greyscale, tint, glow). Each runs on small solid-colour pictures whose expected pixels are
 * worked out from the inputs.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh, fully set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Bitmap picture(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    @Test
    public void initKeepsTheDisplaySidesAndSetupPutsTheLongSideFirst() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AppConfig.init(activity);
        // The third entry also pins that the default display is portrait, which is what makes the
        // swap done by setup visible.
        assertEquals(Arrays.asList(metrics.widthPixels, metrics.heightPixels, true),
                Arrays.asList(AppConfig.screenWidth, AppConfig.screenHeight, metrics.widthPixels < metrics.heightPixels));
        AppConfig.setup(activity);
        assertEquals(Arrays.asList(metrics.heightPixels, metrics.widthPixels),
                Arrays.asList(AppConfig.screenWidth, AppConfig.screenHeight));
    }

    @Test
    public void getPathFromUriReadsTheMediaStoresDataColumnOrTheFileUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        // Only the display name is given; the expected value is whatever DATA the store filled in
        // for the row, trimmed.
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = activity.getContentResolver().query(picked, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        assertEquals(row.getString(0).trim(), AppConfig.getPathFromUri(activity, picked));
        row.close();
        // A file uri must give back its own path.
        assertEquals("/sdcard/b.jpg", AppConfig.getPathFromUri(activity, Uri.fromFile(new File("/sdcard/b.jpg"))));
    }

    @Test
    public void combineBlurRotateAndMirror() {
        Bitmap frame = picture(6, 6, Color.TRANSPARENT);
        frame.setPixel(0, 0, Color.GREEN);
        // The frame's green pixel wins at (0, 0), while its transparent pixels let the red picture
        // show at (3, 3), so the frame goes on top.
        Bitmap combined = AppConfig.combineBitmaps(frame, picture(6, 6, Color.RED));
        assertEquals(Arrays.asList(Color.GREEN, Color.RED), Arrays.asList(combined.getPixel(0, 0), combined.getPixel(3, 3)));

        Bitmap halves = picture(2, 1, Color.RED);
        halves.setPixel(1, 0, Color.BLUE);
        // Unfiltered scaling turns the halves into columns 0-9 red and 10-19 blue. The expected
        // colours are an even average over the five columns x-2..x+2: at x=9 three red and two
        // blue give 3/5 of 255 = 153 red and 102 blue, at x=10 the reverse, and the end columns
        // stay pure. The rows vary only to show that height changes nothing.
        Bitmap blurred = AppConfig.blurBitmap(activity, Bitmap.createScaledBitmap(halves, 20, 4, false), 2);
        assertEquals(Arrays.asList(Color.RED, Color.rgb(153, 0, 102), Color.rgb(102, 0, 153), Color.BLUE),
                Arrays.asList(blurred.getPixel(0, 3), blurred.getPixel(9, 0), blurred.getPixel(10, 3), blurred.getPixel(19, 1)));

        Bitmap marked = picture(3, 2, Color.BLUE);
        marked.setPixel(0, 0, Color.RED);
        // Rotating the 3x2 picture by 90 degrees gives 2x3 and moves its red corner from (0, 0) to
        // (1, 0), a clockwise turn; mirroring moves it to (2, 0), a horizontal flip.
        Bitmap rotated = AppConfig.rotateBitmap(marked, 90f);
        Bitmap mirrored = AppConfig.mirrorBitmap(marked);
        assertEquals(Arrays.asList(2, 3, Color.RED, Color.BLUE, Color.RED, Color.BLUE),
                Arrays.asList(rotated.getWidth(), rotated.getHeight(), rotated.getPixel(1, 0), rotated.getPixel(0, 0),
                        mirrored.getPixel(2, 0), mirrored.getPixel(0, 0)));
    }

    @Test
    public void theEditorsEffectsBorderGreyTintAndGlow() {
        AppConfig.init(activity);
        Bitmap red = picture(30, 20, Color.RED);
        // The leftmost and rightmost columns of the 30-wide result at mid-height must take the
        // colour resource, while the centre stays red.
        Bitmap border = AppConfig.addBorder(red, 20, 30, R.color.app_black, 5, 5f, 5f);
        int black = activity.getResources().getColor(R.color.app_black);
        assertEquals(Arrays.asList(black, black, Color.RED),
                Arrays.asList(border.getPixel(0, 10), border.getPixel(29, 10), border.getPixel(15, 10)));

        int grey = AppConfig.grayscaleBitmap(red).getPixel(3, 3);
        // Full alpha with equal channels makes the pixel grey, and pure red must come out darker
        // than mid-grey.
        assertEquals(Arrays.asList(255, Color.red(grey), Color.red(grey), true),
                Arrays.asList(Color.alpha(grey), Color.green(grey), Color.blue(grey), Color.red(grey) < 128));

        // A tint of 10 with blue mixes in 10 percent blue: red 255 x 0.9 = 229.5 rounds to 230,
        // and blue 255 x 0.1 = 25.5 rounds to 26.
        assertEquals(Color.rgb(230, 0, 26), AppConfig.applyTint(red, 10, Color.BLUE).getPixel(7, 7));

        Bitmap glow = AppConfig.applyGlow(picture(30, 30, Color.RED), 10, Color.BLUE);
        // The glow fades over 10 pixels from the edge: pure blue at x=0, an even mix of 128 red
        // and 128 blue at x=5, and untouched red from x=10.
        assertEquals(Arrays.asList(Color.BLUE, Color.rgb(128, 0, 128), Color.RED),
                Arrays.asList(glow.getPixel(0, 15), glow.getPixel(5, 15), glow.getPixel(10, 15)));
    }
}
