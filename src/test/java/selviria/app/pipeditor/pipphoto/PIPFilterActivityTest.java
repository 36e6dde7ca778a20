/*
 * Robolectric tests for PIPFilterActivity. open() puts a 60x40 photo, left half A and right half
 * B, into MyApplication as the first bitmap and starts the activity, which shows a picture in
 * imageFilter. Effects are picked from the hstiker strip, and seek-bar edits are checked against
 * pixel values worked out from A = (100, 150, 200) and B = (230, 100, 10). Results arrive later,
 * so waitFor idles the looper and sleeps until a condition holds.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PIPFilterActivityTest {
    private static final int A = Color.rgb(100, 150, 200);
    private static final int B = Color.rgb(230, 100, 10);
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private PIPFilterActivity filter;

    /**
     * Returns the photo so a test can check that the same object comes back after Back.
     */
    private Bitmap open() {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(A);
        for (int x = 30; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, B);
            }
        }
        app.setFirstBitmap(photo);
        filter = Robolectric.buildActivity(PIPFilterActivity.class).setup().get();
        return photo;
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.imageFilter)).getDrawable()).getBitmap();
    }

    private void click(int id) {
        filter.findViewById(id).performClick();
    }

    /**
     * Runs up to 1000 rounds of 20 ms looper idling plus a 10 ms sleep, then fails if the
     * condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A pick counts as done once the strip turns GONE.
     */
    private void pick(int button, int position) throws InterruptedException {
        click(button);
        ViewGroup list = filter.findViewById(R.id.hstiker);
        list.getChildAt(position).performClick();
        waitFor(() -> list.getVisibility() == View.GONE);
    }

    /**
     * The shown bitmap must stay the same object while progress changes and be replaced only after
     * onStopTrackingTouch; the method returns the replacement.
     */
    private Bitmap drag(int button, int bar, int progress) throws InterruptedException {
        click(button);
        Bitmap before = shown();
        SeekBar seekBar = filter.findViewById(bar);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        listener.onProgressChanged(seekBar, progress, true);
        assertSame(before, shown());
        listener.onStopTrackingTouch(seekBar);
        waitFor(() -> shown() != before);
        return shown();
    }

    private static List<Integer> rgb(int c) {
        return Arrays.asList(Color.red(c), Color.green(c), Color.blue(c));
    }

    /**
     * Allows a difference of up to 3 per channel.
     */
    private static boolean near(int c, int r, int g, int b) {
        return Math.abs(Color.red(c) - r) < 4 && Math.abs(Color.green(c) - g) < 4 && Math.abs(Color.blue(c) - b) < 4;
    }

    @Test
    public void aBokehThumbShowsOnceDrawnAndBlendsOntoThePhoto() throws Exception {
        open();
        click(R.id.btnbokhe);
        ViewGroup list = filter.findViewById(R.id.hstiker);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(6, list.getChildCount());
        View cell = list.getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(66, 66, Bitmap.Config.ARGB_8888);
        // Redraws the first thumb until more than 300 of its 66x66 pixels are near grey 97.
        waitFor(() -> {
            drawn.eraseColor(0);
            cell.draw(new Canvas(drawn));
            int grey = 0;
            for (int x = 0; x < 66; x++) {
                for (int y = 0; y < 66; y++) {
                    grey += near(drawn.getPixel(x, y), 97, 97, 97) ? 1 : 0;
                }
            }
            return grey > 300;
        });
        pick(R.id.btnbokhe, 1);
        Bitmap blended = shown();
        int lights = 0;
        // Blending only brightens: over x 0 to 149 no channel falls below A's, and more than 100
        // pixels differ from A.
        for (int x = 0; x < 150; x++) {
            for (int y = 0; y < blended.getHeight(); y++) {
                int c = blended.getPixel(x, y);
                assertTrue(Color.red(c) >= 100 && Color.green(c) >= 150 && Color.blue(c) >= 200);
                lights += c != A ? 1 : 0;
            }
        }
        assertTrue(lights > 100);
        pick(R.id.btnbokhe, 0);
        assertSame(filter.originalBitmap, shown());
        click(R.id.btnedit);
        // Brightness 40 on A gives (140, 190, 240), which shows edits start from the original
        // after bokeh 0.
        assertEquals(Arrays.asList(140, 190, 240), rgb(drag(R.id.btnbrightness, R.id.seekbrightness, 40).getPixel(40, 100)));
    }

    @Test
    public void effectThumbsGiveAnOverlayAFilterOrTheOriginal() throws Exception {
        open();
        pick(R.id.btneffect, 5);
        assertNotEquals(A, shown().getPixel(40, 100));
        pick(R.id.btneffect, 40);
        // Effect 40 keeps both colours but still yields a new bitmap object.
        assertEquals(Arrays.asList(A, B), Arrays.asList(shown().getPixel(40, 100), shown().getPixel(280, 100)));
        assertFalse(filter.originalBitmap == shown());
        pick(R.id.btneffect, 0);
        assertSame(filter.originalBitmap, shown());
        pick(R.id.btneffect, 5);
        pick(R.id.btneffect, 0);
        click(R.id.btnedit);
        assertEquals(Arrays.asList(140, 190, 240), rgb(drag(R.id.btnbrightness, R.id.seekbrightness, 40).getPixel(40, 100)));
    }

    @Test
    public void eachEditBarAppliesWhenTheFingerLiftsAndOriginalRestores() throws Exception {
        open();
        click(R.id.btnedit);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.lbottomedit).getVisibility());
        Bitmap bright = drag(R.id.btnbrightness, R.id.seekbrightness, 40);
        assertEquals(Arrays.asList(140, 190, 240), rgb(bright.getPixel(40, 100)));
        // B + 40 gives 270, 140, 50, and the red channel clamps to 255.
        assertEquals(Arrays.asList(255, 140, 50), rgb(bright.getPixel(280, 100)));
        Bitmap contrast = drag(R.id.btncontrast, R.id.seekcontrast, 50);
        // These values fit (c - 128) * 2.25 + 128 applied to the original A, not to the brightened
        // picture: 100 gives 65, 150 gives 178, and 200 gives 290, clamped to 255.
        assertEquals(Arrays.asList(65, 178, 255), rgb(contrast.getPixel(40, 100)));
        assertEquals(Arrays.asList(255, 65, 0), rgb(contrast.getPixel(280, 100)));
        Bitmap saturation = drag(R.id.btnsaturation, R.id.seeksaturation, 128);
        assertTrue(near(saturation.getPixel(40, 100), 121, 146, 171));
        Bitmap blur = drag(R.id.btnblur, R.id.seekblur, 4);
        int edge = Color.red(blur.getPixel(157, 100));
        // Blur 4 mixes the channels near the A|B seam but leaves x 40 exactly A.
        assertTrue(edge > 100 && edge < 230);
        assertEquals(A, blur.getPixel(40, 100));
        click(R.id.btnoriginal);
        assertSame(filter.originalBitmap, shown());
        assertEquals(View.GONE, filter.findViewById(R.id.seekblur).getVisibility());
    }

    @Test
    public void theColourEffectOverlaysThePickedColourAndCancelKeepsThePicture() throws Exception {
        open();
        click(R.id.btnedit);
        // The static colour must be set before the dialog opens.
        PIPFilterActivity.selectedColor = Color.RED;
        click(R.id.btncoloreffect);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Bitmap red = shown();
        // The red overlay raises A's red channel to 255 and keeps green and blue.
        assertEquals(Arrays.asList(255, 150, 200), rgb(red.getPixel(40, 100)));
        PIPFilterActivity.selectedColor = Color.BLUE;
        click(R.id.btncoloreffect);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Cancel keeps the very same bitmap object on screen.
        assertSame(red, shown());
    }

    @Test
    public void saveReturnsTheShownPictureAndBackReturnsNothing() throws Exception {
        open();
        pick(R.id.btneffect, 5);
        click(R.id.btnSaveFilterMain);
        assertSame(shown(), app.getFirstBitmap());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());
        // A fresh activity and photo, so Back can be checked on its own.
        Bitmap photo = open();
        click(R.id.btnBackMain);
        assertSame(photo, app.getFirstBitmap());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());
    }

    @Test
    public void brightnessAndContrastClampBlurNeedsARangeAndSaturationZeroIsGrey() {
        open();
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.eraseColor(B);
        // B - 40 gives 190, 60, -30, and the blue channel clamps to 0.
        assertEquals(Arrays.asList(190, 60, 0), rgb(filter.adjustBrightness(-40, pixel).getPixel(0, 0)));
        // Contrast -100 collapses every channel to 127.
        assertEquals(Arrays.asList(127, 127, 127), rgb(filter.adjustContrast(-100, pixel).getPixel(0, 0)));
        // Radius 0 yields null, while radius 1 on a single pixel keeps its colour.
        assertNull(filter.stackBlur(pixel, 0));
        assertEquals(B, filter.stackBlur(pixel, 1).getPixel(0, 0));
        List<Integer> grey = rgb(filter.adjustSaturation(pixel, 0).getPixel(0, 0));
        assertTrue(grey.get(0).equals(grey.get(1)) && grey.get(1).equals(grey.get(2)));
    }
}
