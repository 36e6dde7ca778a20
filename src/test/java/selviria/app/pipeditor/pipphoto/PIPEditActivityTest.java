/*
 * Robolectric tests that drive PIPEditActivity through its bottom tool row, panel lists, seek
 * bars, colour chooser and synthetic touch events, then check results by reading bitmaps out of
 * image views or by drawing views into bitmaps and sampling pixels. Each test first calls open(),
 * which writes a 60x40 photo (left third red, the rest blue) to a temporary PNG and starts the
 * activity with that path. The helpers look up views on the activity held in field a, so open must
 * run before any of them. Clicks through tap idle the main looper so posted work has run before
 * assertions, and colour checks use loose red and blue thresholds where scaling or blur softens
 * pixels.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import selviria.app.pipinpic.photoeditor.ui.edit.EmojiStickerFragment;
import selviria.app.pipinpic.photoeditor.ui.widget.StickerLayerView;

@RunWith(RobolectricTestRunner.class)
public class PIPEditActivityTest {
    /**
     * Each test gets a fresh directory for the photo file, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The activity under test; every call to open replaces it, and all view helpers read from it.
     */
    private PIPEditActivity a;

    /**
     * Runs the activity through its full setup lifecycle with the path under
     * PIPMainActivity.EXTRA_URI. It then idles the main looper so anything the activity posted to
     * the main thread has run before a test looks at views.
     */
    private void open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PIPEditActivity.class)
                .putExtra(PIPMainActivity.EXTRA_URI, path);
        a = Robolectric.buildActivity(PIPEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** A 60x40 photo: its left third red, the rest blue. */
    private void open() throws Exception {
        // The photo is blue with a red rect over x 0 to 20, so red and blue meet at a third of the
        // width; the mirror and rotate tests rely on this to see the photo move.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 20, 40, paint);
        // PNG is lossless, so the decoded colours stay exactly red and blue.
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(file.getPath());
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    /**
     * Used both for list lengths and for counting sticker layers inside rlMain.
     */
    private int n(int id) {
        return ((ViewGroup) v(id)).getChildCount();
    }

    /**
     * Clicks the i-th child of a container, then idles the looper so handlers that post work have
     * finished.
     */
    private void tap(int list, int i) {
        ((ViewGroup) v(list)).getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Indices follow the children of the bottom menu. Tools 0, 1, 2, 4 and 7 open layoutBlur,
     * layoutStlye, layoutFrame, layoutTips and layoutComments. Tool 3 starts the filter activity,
     * tools 5 and 6 show the Emoji fragment, and tools 8, 9 and 10 mirror, rotate and square the
     * photo.
     */
    private void tool(int i) {
        tap(R.id.llListMenuBot, i);
    }

    private boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Assumes an ImageView holding a BitmapDrawable; any other drawable throws ClassCastException.
     */
    private Bitmap bitmap(int id) {
        return ((BitmapDrawable) ((ImageView) v(id)).getDrawable()).getBitmap();
    }

    /**
     * The photo is the first image child inside the ivBackground container, not the container
     * itself.
     */
    private Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) ((ViewGroup) v(R.id.ivBackground)).getChildAt(0)).getDrawable()).getBitmap();
    }

    private Bitmap asset(String path) throws Exception {
        try (InputStream in = a.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The pixel of an asset picture stretched over the 320 px canvas. */
    private int stretched(String path, int x, int y) throws Exception {
        // 320 matches the canvas width implied by the box bounds and the pixel coordinates the
        // tests sample.
        return Bitmap.createScaledBitmap(asset(path), 320, 320, true).getPixel(x, y);
    }

    /**
     * Renders the view at its laid-out size, children and draw-time transforms included, which a
     * drawable's own bitmap would not show.
     */
    private static Bitmap snap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Coordinates are relative to the box. With the default 200 px box, (20, 100) falls in the red
     * third (under about 66 px) and (180, 100) falls in the blue part.
     */
    private int box(int x, int y) {
        return snap(v(R.id.ivBackground)).getPixel(x, y);
    }

    /**
     * The chooser must already be showing under ColorChooserDialog.TAG_PRIMARY. The method clicks
     * the circle at the given grid index, confirms with the positive button, and returns the
     * decimal int after the colon in the circle's tag.
     */
    private int pickColour(int index) {
        ColorChooserDialog chooser = (ColorChooserDialog) a.getSupportFragmentManager().findFragmentByTag(ColorChooserDialog.TAG_PRIMARY);
        MaterialDialog dialog = (MaterialDialog) chooser.getDialog();
        View circle = ((GridView) dialog.getCustomView().findViewById(com.afollestad.materialdialogs.commons.R.id.md_grid)).getChildAt(index);
        circle.performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return Integer.parseInt(((String) circle.getTag()).split(":")[1]);
    }

    /**
     * Calls only onProgressChanged with fromUser true; no tracking callbacks fire, and the bar's
     * own progress stays unchanged.
     */
    private void slide(int id, int value) {
        SeekBar bar = (SeekBar) v(id);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
    }

    /** A touch event on the canvas with one pointer per x, y pair. */
    private void ev(int action, float... xy) {
        // Integer division drops an odd trailing value.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long t = SystemClock.uptimeMillis();
        // Events go to rlMainALl, which routes them to its children as a real touch would. Down
        // time equals event time because no test depends on duration.
        v(R.id.rlMainALl).dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * The path is x, y pairs: the first is DOWN, each later pair is a MOVE, and UP repeats the
     * last pair. A single pair gives a tap, DOWN then UP on the same spot.
     */
    private void drag(float... path) {
        ev(MotionEvent.ACTION_DOWN, path[0], path[1]);
        for (int i = 2; i < path.length; i += 2) {
            ev(MotionEvent.ACTION_MOVE, path[i], path[i + 1]);
        }
        ev(MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]);
    }

    /** Two fingers on a line at height y close from x0, x1 to x0 + d * steps, x1 - d * steps. */
    private void pinch(float x0, float x1, float y, float d, int steps) {
        // Pointer index 1, shifted into the action's index bits, marks the second finger for
        // POINTER_DOWN and POINTER_UP.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        ev(MotionEvent.ACTION_DOWN, x0, y);
        ev(MotionEvent.ACTION_POINTER_DOWN | second, x0, y, x1, y);
        // For example, pinch(90, 170, 130, 20, 1) moves the fingers to 110 and 150, halving their
        // gap from 80 to 40.
        for (int i = 1; i <= steps; i++) {
            ev(MotionEvent.ACTION_MOVE, x0 + d * i, y, x1 - d * i, y);
        }
        ev(MotionEvent.ACTION_POINTER_UP | second, x0 + d * steps, y, x1 - d * steps, y);
        ev(MotionEvent.ACTION_UP, x0 + d * steps, y);
    }

    /**
     * Loose thresholds accept colours softened by scaling or blur.
     */
    private static boolean red(int c) {
        return Color.red(c) > 200 && Color.blue(c) < 50;
    }

    private static boolean blue(int c) {
        return Color.blue(c) > 200 && Color.red(c) < 50;
    }

    @Test
    public void loadShowsThePhotoInTheCentredBoxOverTheBlurredFramedBackground() throws Exception {
        open();
        View box = v(R.id.ivBackground);
        assertTrue(shown(R.id.ivBackground) && shown(R.id.ivBackgroundBlur));
        // The default box is a 200 px square with left 60 and top 120.
        assertEquals(Arrays.asList(60, 120, 260, 320), Arrays.asList(box.getLeft(), box.getTop(), box.getRight(), box.getBottom()));
        assertTrue(red(box(20, 100)) && blue(box(180, 100)));
        assertTrue(bitmap(R.id.ivPIP).sameAs(asset("frame/pip1.png")));
        Bitmap background = bitmap(R.id.ivBackgroundBlur);
        // At x 60 the background is still red, while at x 120 the blur has already mixed in some
        // blue.
        assertTrue(red(background.getPixel(60, 160)) && Color.blue(background.getPixel(120, 160)) > 0);
        assertTrue(((BitmapDrawable) v(R.id.rlTips).getBackground()).getBitmap().sameAs(asset("decor/over1.png")));
        assertEquals(0.5f, v(R.id.rlTips).getAlpha(), 0f);

        // A path to a file that was never created must give the error toast and a hidden box.
        open(new File(folder.getRoot(), "missing.png").getPath());
        assertEquals("Images error", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.ivBackground));
    }

    @Test
    public void eachToolOpensItsPanelOrActsAndCancelClosesThePanel() throws Exception {
        open();
        // Lined up by index: tools[t] must show panels[t] and no other panel.
        int[] panels = {R.id.layoutBlur, R.id.layoutStlye, R.id.layoutFrame, R.id.layoutTips, R.id.layoutComments};
        int[] tools = {0, 1, 2, 4, 7};
        assertTrue(shown(R.id.layoutStlye));
        assertEquals(11, n(R.id.llListMenuBot));
        for (int t = 0; t < tools.length; t++) {
            tool(tools[t]);
            for (int p = 0; p < panels.length; p++) {
                assertEquals(p == t, shown(panels[p]));
            }
        }
        tool(4);
        assertTrue(shown(R.id.sliderAlphaOver));
        tool(3);
        // Starting the filter activity also hides the overlay slider that tool 4 showed.
        ShadowActivity.IntentForResult filter = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PIPFilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        assertEquals(245, filter.requestCode);
        assertFalse(shown(R.id.sliderAlphaOver));
        // Tools 5 and 6 share the fragment tagged Emoji. EmojiStickerFragment.isEmojiMode tells
        // which content it shows, and a second tap on 6 hides it.
        Fragment panel = a.getSupportFragmentManager().findFragmentByTag("Emoji");
        tool(5);
        assertTrue(!panel.isHidden() && !EmojiStickerFragment.isEmojiMode);
        tool(6);
        assertTrue(!panel.isHidden() && EmojiStickerFragment.isEmojiMode);
        tool(6);
        assertTrue(panel.isHidden());
        Bitmap before = photo();
        tool(8);
        Bitmap mirrored = photo();
        tool(9);
        // The 60x40 photo fills the 320 px width, so its height is 320 * 40 / 60 = 213. Mirroring
        // keeps 320x213, and rotating swaps it to 213x320.
        assertEquals(Arrays.asList(320, 213, 213, 320), Arrays.asList(mirrored.getWidth(), mirrored.getHeight(), photo().getWidth(), photo().getHeight()));
        assertFalse(before.sameAs(mirrored));
        tool(10);
        // Square mode leaves rlMain no longer clickable.
        assertFalse(v(R.id.rlMain).isClickable());
        tool(7);
        v(R.id.imgSetCancel).performClick();
        assertFalse(shown(R.id.layoutComments));
    }

    @Test
    public void aPipStyleSetsItsFrameItsBoxPlaceAndItsEffect() throws Exception {
        open();
        assertEquals(39, n(R.id.llListStyle));
        // Asset numbers run one above the list index: style 1 uses pip2 and frame2, style 2 uses
        // pip3, and style 3 uses pip4.
        tap(R.id.llListStyle, 1);
        int grey = photo().getPixel(20, 100);
        assertTrue(bitmap(R.id.ivPIP).sameAs(asset("frame/pip2.png")));
        assertEquals(0, v(R.id.ivBackground).getLeft());
        // Style 1 greys the photo (equal channels) and moves the box to the left edge.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        tool(0);
        tap(R.id.llListBlur, 0);
        // With blur level 0, the background edge equals frame2 stretched over the canvas.
        assertEquals(stretched("frame/frame2.png", 2, 160), bitmap(R.id.ivBackgroundBlur).getPixel(2, 160));
        tool(1);
        tap(R.id.llListStyle, 2);
        assertTrue(bitmap(R.id.ivPIP).sameAs(asset("frame/pip3.png")));
        assertEquals(60, v(R.id.ivBackground).getLeft());
        assertEquals(Color.rgb(249, 2, 9), photo().getPixel(20, 100));
        tap(R.id.llListStyle, 3);
        assertTrue(bitmap(R.id.ivPIP).sameAs(asset("frame/pip4.png")));
        assertEquals(120, v(R.id.ivBackground).getLeft());
        // Style 3 moves the box to left 120 and gives the photo bitmap a #C2185B top row, while
        // row 100 keeps its red.
        assertEquals(Arrays.asList(Color.parseColor("#C2185B"), Color.RED), Arrays.asList(photo().getPixel(20, 0), photo().getPixel(20, 100)));
    }

    @Test
    public void sixBlurLevelsBlurTheFramedBackground() throws Exception {
        open();
        assertEquals(6, n(R.id.llListBlur));
        tool(0);
        tap(R.id.llListBlur, 0);
        Bitmap sharp = bitmap(R.id.ivBackgroundBlur);
        // Level 0 keeps a hard edge: red ends between x 155 and x 165.
        assertEquals(Arrays.asList(Color.RED, Color.BLUE), Arrays.asList(sharp.getPixel(155, 160), sharp.getPixel(165, 160)));
        tap(R.id.llListBlur, 2);
        // Level 2 leaves x 135 pure red but changes x 145, and level 5 spreads far enough to
        // change x 135 as well.
        assertEquals(Color.RED, bitmap(R.id.ivBackgroundBlur).getPixel(135, 160));
        assertNotEquals(Color.RED, bitmap(R.id.ivBackgroundBlur).getPixel(145, 160));
        tap(R.id.llListBlur, 5);
        assertNotEquals(Color.RED, bitmap(R.id.ivBackgroundBlur).getPixel(135, 160));
    }

    @Test
    public void aChristmasFrameLiesOverTheCanvasUntilNoFrameIsChosen() throws Exception {
        open();
        assertEquals(9, n(R.id.llListFrame));
        tool(2);
        assertFalse(shown(R.id.ivFrame));
        // Canvas pixel near the top edge with no frame, used to show that frame 3 paints over it.
        int bare = snap(v(R.id.rlMainALl)).getPixel(160, 3);
        tap(R.id.llListFrame, 3);
        assertTrue(shown(R.id.ivFrame) && bitmap(R.id.ivFrame).sameAs(asset("decor/christmas_frame3.png")));
        assertNotEquals(bare, snap(v(R.id.rlMainALl)).getPixel(160, 3));
        tap(R.id.llListFrame, 0);
        assertFalse(shown(R.id.ivFrame));
    }

    @Test
    public void theColourPanelHidesColoursOrPicksAnOverlayAndSetsItsAlpha() throws Exception {
        open();
        tool(4);
        assertEquals(27, n(R.id.llListTips));
        // Entry 1 hides the overlay, entry 0 opens the colour chooser, and entry 6 uses over5.
        tap(R.id.llListTips, 1);
        assertFalse(shown(R.id.rlTips));
        tap(R.id.llListTips, 0);
        int colour = pickColour(3);
        assertTrue(shown(R.id.rlTips));
        assertEquals(colour, ((ColorDrawable) v(R.id.rlTips).getBackground()).getColor());
        tap(R.id.llListTips, 6);
        assertTrue(((BitmapDrawable) v(R.id.rlTips).getBackground()).getBitmap().sameAs(asset("decor/over5.png")));
        slide(R.id.sliderAlphaOver, 80);
        // Progress 80 gives alpha 0.8, so alpha is progress / 100.
        assertEquals(0.8f, v(R.id.rlTips).getAlpha(), 0.001f);
    }

    /** Turns the sticker pager to page i and gives that page's grid. */
    private GridView page(int i) {
        ViewPager pager = (ViewPager) v(R.id.vpSticker);
        pager.setCurrentItem(i, false);
        ShadowLooper.idleMainLooper();
        // Each turn also checks for two pages, two indicator dots and one icon.
        assertEquals(Arrays.asList(2, 2, 1), Arrays.asList(pager.getAdapter().getCount(), n(R.id.llIndicator), n(R.id.llIcon)));
        // The pager keeps neighbouring pages as children, and the visible page is the one whose
        // left edge equals the scroll offset; if no child matches, the method returns null.
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                return (GridView) ((ViewGroup) pager.getChildAt(c)).getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void aGradientPickShowsItsPreviewOverFrameN() throws Exception {
        open();
        // Style 3 then gradient 4 gives grad5 drawn over frame4, and no layer is added to rlMain.
        tap(R.id.llListStyle, 3);
        tool(5);
        GridView grid = page(0);
        assertEquals(12, grid.getCount());
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Bitmap preview = bitmap(R.id.ivBackgroundBlur);
        assertEquals(stretched("gradient/grad5.png", 160, 160), preview.getPixel(160, 160));
        assertEquals(stretched("frame/frame4.png", 2, 160), preview.getPixel(2, 160));
        assertEquals(0, n(R.id.rlMain));
    }

    /** Left, top, right, bottom of what a view draws. */
    private static int[] bounds(View view) {
        Bitmap b = snap(view);
        // Starts inverted (left = width, top = height, right = bottom = -1), so the first opaque
        // pixel sets all four values. A fully transparent view returns these start values. Right
        // and bottom are inclusive.
        int[] r = {b.getWidth(), b.getHeight(), -1, -1};
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (Color.alpha(b.getPixel(x, y)) > 0) {
                    r = new int[]{Math.min(r[0], x), Math.min(r[1], y), Math.max(r[2], x), Math.max(r[3], y)};
                }
            }
        }
        return r;
    }

    private boolean marked(int indicator) {
        // A dot counts as marked when its background bitmap equals indicator_selected.
        Bitmap selected = ((BitmapDrawable) a.getResources().getDrawable(R.mipmap.indicator_selected)).getBitmap();
        return ((BitmapDrawable) ((ViewGroup) v(R.id.llIndicator)).getChildAt(indicator).getBackground()).getBitmap().sameAs(selected);
    }

    @Test
    public void anEmojiPickAddsALayerThatMovesScalesAndDeletes() throws Exception {
        open();
        tool(6);
        GridView grid = page(1);
        // Page 1 holds six emoji in six columns and marks the second dot.
        assertTrue(grid.getCount() == 6 && grid.getNumColumns() == 6 && marked(1) && !marked(0));
        assertTrue(grid.getChildAt(2).findViewById(R.id.ivSticker).getWidth() * 6 <= grid.getWidth());
        Bitmap cell = ((BitmapDrawable) ((ImageView) grid.getChildAt(2).findViewById(R.id.ivSticker)).getDrawable()).getBitmap();
        assertTrue(cell.sameAs(((BitmapDrawable) a.getResources().getDrawable(R.mipmap.smile_emoticon15)).getBitmap()));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        StickerLayerView layer = (StickerLayerView) ((ViewGroup) v(R.id.rlMain)).getChildAt(0);
        // The layer holds the emoji asset scaled to a 470 px square.
        assertTrue(layer.sticker.sameAs(Bitmap.createScaledBitmap(asset("emoji/smile_emoticon15.png"), 470, 470, true)));
        int[] start = bounds(layer);
        // The drag moves by (110 - 160, 130 - 160) = (-50, -30), so the left and bottom edges
        // shift by those amounts.
        drag(160, 160, 130, 140, 110, 130);
        int[] moved = bounds(layer);
        assertEquals(Arrays.asList(start[0] - 50, start[3] - 30), Arrays.asList(moved[0], moved[3]));
        // The fingers close around (130, 130) to half their spacing, so each edge moves halfway
        // toward 130; for example, left becomes (130 + moved left) / 2.
        pinch(90, 170, 130, 20, 1);
        int[] scaled = bounds(layer);
        assertEquals((130 + moved[0]) / 2f, scaled[0], 1f);
        assertEquals((130 + moved[3]) / 2f, scaled[3], 1f);
        float[] handle = layer.handleCenter();
        // A tap on the handle centre deletes the layer.
        drag(handle[0], handle[1]);
        assertEquals(0, n(R.id.rlMain));
        tap(R.id.llIcon, 0);
        assertTrue(marked(0) && ((ViewPager) v(R.id.vpSticker)).getCurrentItem() == 0);
    }

    @Test
    public void theSavedPictureHasNoHandleWhileATapShowsItAndItsHandleDeletes() throws Exception {
        open();
        tool(6);
        GridView grid = page(1);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Text sample 2 is added beside the emoji, so rlMain holds two layers.
        tool(7);
        tap(R.id.llListText, 2);
        v(R.id.imgSetFinish).performClick();
        // The save folder, under external storage plus AppConfig.appFolder, is created before
        // saving.
        new File(Environment.getExternalStorageDirectory() + AppConfig.appFolder).mkdirs();
        v(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls until the progress dialog closes, idling the looper in 20 ms steps and sleeping
        // between checks, for at most 500 rounds.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Bitmap saved = BitmapFactory.decodeFile(a.currentSavePath);
        StickerLayerView emoji = (StickerLayerView) ((ViewGroup) v(R.id.rlMain)).getChildAt(0);
        float[][] handles = {emoji.handleCenter(), ((StickerLayerView) ((ViewGroup) v(R.id.rlMain)).getChildAt(1)).handleCenter()};
        for (float[] h : handles) {
            // Handle centres may fall outside the 320 px canvas, so x is capped at 319 and y
            // floored at 0.
            int x = Math.min((int) h[0], 319), y = Math.max((int) h[1], 0);
            assertEquals(snap(v(R.id.rlMainALl)).getPixel(x, y), saved.getPixel(x, y));
        }
        // Maps the sticker's local point (10, 10) into canvas coordinates and taps it. The emoji's
        // handle spot then differs on screen from the saved picture.
        float[] corner = {10, 10};
        emoji.stickerMatrix.mapPoints(corner);
        drag(corner[0], corner[1]);
        assertNotEquals(saved.getPixel((int) handles[0][0], (int) handles[0][1]), snap(v(R.id.rlMainALl)).getPixel((int) handles[0][0], (int) handles[0][1]));
        // Tapping the handle deletes the emoji and leaves only the text layer.
        drag(handles[0][0], handles[0][1]);
        assertEquals(1, n(R.id.rlMain));
    }

    @Test
    public void textSamplesFontColourAndAlphaGoOnThePictureOnFinish() throws Exception {
        open();
        tool(7);
        // Finishing with no text adds no layer.
        v(R.id.imgSetFinish).performClick();
        assertEquals(0, n(R.id.rlMain));
        tool(7);
        ViewGroup samples = (ViewGroup) v(R.id.llListText);
        String[] texts = new String[samples.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) samples.getChildAt(i).findViewById(R.id.txtNumber)).getText().toString();
        }
        assertEquals(Arrays.asList("#ExampleCrew", "#Quickeditor", "Merry Christmas", "Happy New Year"), Arrays.asList(texts).subList(0, 4));
        // There are 14 samples, and the last one is today's weekday name.
        assertEquals(Arrays.asList(14, DateFormat.format("EEEE", new Date()).toString()), Arrays.asList(texts.length, texts[13]));
        // Sample 4 is a time in the form dd:dd.
        assertTrue(texts[4].matches("\\d\\d:\\d\\d"));
        tap(R.id.llListText, 2);
        EditText text = (EditText) v(R.id.edtMain);
        assertEquals("Merry Christmas", text.getText().toString());
        v(R.id.imgSetFont).performClick();
        TextView font = ((ViewGroup) v(R.id.llListFont)).getChildAt(0).findViewById(R.id.txt_name);
        font.performClick();
        assertTrue(shown(R.id.llListFont) && font.getTypeface() == text.getTypeface());
        v(R.id.imgSetColor).performClick();
        ShadowLooper.idleMainLooper();
        int colour = pickColour(9);
        assertEquals(colour, text.getCurrentTextColor());
        slide(R.id.sliderAlphaText, 40);
        assertEquals(0.4f, text.getAlpha(), 0.001f);
        v(R.id.imgSetFinish).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shown(R.id.layoutComments));
        StickerLayerView layer = (StickerLayerView) ((ViewGroup) v(R.id.rlMain)).getChildAt(0);
        int x = 0;
        // Scans the text bitmap row by row, with x covering (x % 320, x / 320), until a pixel
        // equals the chosen colour. getPixel throws if the bitmap is narrower than 320 or lacks
        // the colour.
        while (layer.sticker.getPixel(x % 320, x / 320) != colour) {
            x++;
        }
        float[] at = {x % 320, x / 320};
        layer.stickerMatrix.mapPoints(at);
        // At alpha 0.4 the colour is blended with what lies beneath, so the canvas pixel differs
        // from the opaque one in the sticker.
        assertNotEquals(colour, snap(v(R.id.rlMainALl)).getPixel((int) at[0], (int) at[1]));
    }

    @Test
    public void mirrorRotateAndSquareMoveThePhotoInItsBox() throws Exception {
        open();
        // Outside square mode, a vertical drag leaves the photo in place.
        drag(100, 200, 100, 230, 100, 260);
        assertTrue(red(box(20, 100)) && blue(box(180, 100)));
        tool(8);
        // Mirroring swaps the colours left and right, and rotating then puts blue above red.
        assertTrue(blue(box(20, 100)) && red(box(180, 100)));
        tool(9);
        assertTrue(blue(box(100, 20)) && red(box(100, 180)));
        tool(10);
        // In square mode the photo follows the finger while it is still down.
        ev(MotionEvent.ACTION_DOWN, 100, 200);
        ev(MotionEvent.ACTION_MOVE, 100, 230);
        ev(MotionEvent.ACTION_MOVE, 100, 260);
        assertTrue(blue(box(100, 180)) && blue(box(66, 100)));
        ev(MotionEvent.ACTION_UP, 100, 260);
        assertTrue(blue(box(5, 100)));
        pinch(70, 370, 220, 10, 5);
        // The fingers close from 70 and 370 to 120 and 320, a gap of 300 down to 200. This shrinks
        // the photo, so the box's left edge shows transparent pixels.
        assertTrue(box(5, 100) == 0 && red(box(100, 190)) && blue(box(100, 150)));
        // A second tap on tool 10 ends square mode, and the upward drag then leaves (100, 150)
        // blue.
        tool(10);
        drag(160, 220, 160, 190, 160, 160);
        assertTrue(blue(box(100, 150)));
    }

    private int mark(int tool) {
        // Reads the colour behind a tool's icon, which marks whether that tool is selected.
        return ((ColorDrawable) ((ViewGroup) v(R.id.llListMenuBot)).getChildAt(tool).findViewById(R.id.imgBg).getBackground()).getColor();
    }

    @Test
    public void aCancelledToolIsUnmarked() throws Exception {
        open();
        tool(7);
        v(R.id.imgSetCancel).performClick();
        tool(2);
        // Cancelling the text panel resets tool 7 to app_backfround, while tool 2, opened next,
        // gets app_square.
        assertEquals(Arrays.asList(a.getResources().getColor(R.color.app_backfround), a.getResources().getColor(R.color.app_square)),
                Arrays.asList(mark(7), mark(2)));
    }
}
