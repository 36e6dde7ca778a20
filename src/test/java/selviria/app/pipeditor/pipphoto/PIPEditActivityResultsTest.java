/*
 * Robolectric tests of PIPEditActivity's round trips: open writes a 60x40 photo of colour A to a
 * temporary file and starts the editor on its path. The tests cover the filter screen's result,
 * saving and sharing the composed canvas, and the sticker and text results. export clicks a save
 * button, checks the progress dialog, waits for it to close and returns the path handed to the
 * media scanner. StickerState is static and outlives each test, so its counts are read before they
 * change.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import selviria.sticker.view.StickerImageView;
import selviria.sticker.view.StickerState;
import selviria.sticker.view.StickerTextView;

@RunWith(RobolectricTestRunner.class)
public class PIPEditActivityResultsTest {
    /**
     * Distinct channels (100, 150, 200) let a test tell an untouched photo pixel from one an
     * effect has changed.
     */
    private static final int A = Color.rgb(100, 150, 200);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PIPEditActivity editor;

    private void open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(A);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PIPEditActivity.class)
                .putExtra(PIPMainActivity.EXTRA_URI, file.getPath());
        editor = Robolectric.buildActivity(PIPEditActivity.class, intent).setup().get();
    }

    private Bitmap image(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /**
     * Polls up to 500 times, each advancing main-looper time by 20 ms and sleeping 10 ms for
     * background work, then fails if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private String export(int button) throws Exception {
        // The save is expected to write into the app folder, which must exist first.
        new File(Environment.getExternalStorageDirectory() + AppConfig.appFolder).mkdirs();
        editor.findViewById(button).performClick();
        // One task is run so the progress dialog appears; the save path is read while it shows,
        // and the wait then lasts until it is dismissed.
        ShadowLooper.runMainLooperOneTask();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        String path = editor.currentSavePath;
        waitFor(() -> !progress.isShowing());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        return path;
    }

    @Test
    public void theFilterToolOpensTheFilterScreenAndItsSavedResultIsFramedAgain() throws Exception {
        open();
        ((ViewGroup) editor.findViewById(R.id.llListMenuBot)).getChildAt(3).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(245, started.requestCode);
        PIPFilterActivity filter = Robolectric.buildActivity(PIPFilterActivity.class, started.intent).setup().get();
        assertEquals(A, image(filter.findViewById(R.id.imageFilter)).getPixel(160, 100));
        // With red chosen and the colour effect confirmed, the saved result must read (255, 150,
        // 200) at the photo pixel: red is forced to 255 while A's green 150 and blue 200 stay.
        PIPFilterActivity.selectedColor = Color.RED;
        filter.findViewById(R.id.btncoloreffect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        filter.findViewById(R.id.btnSaveFilterMain).performClick();
        // The blurred background is captured before the result arrives, so the check below proves
        // the editor builds a new one.
        Bitmap background = image(editor.findViewById(R.id.ivBackgroundBlur));
        shadowOf(editor).receiveResult(started.intent, shadowOf(filter).getResultCode(),
                shadowOf(filter).getResultIntent());
        ImageView photo = (ImageView) ((ViewGroup) editor.findViewById(R.id.ivBackground)).getChildAt(0);
        assertEquals(Color.rgb(255, 150, 200), image(photo).getPixel(160, 106));
        assertNotSame(background, image(editor.findViewById(R.id.ivBackgroundBlur)));
    }

    @Test
    public void saveWritesTheComposedCanvasAsAPngAndToastsIt() throws Exception {
        open();
        // "No overlay", so the photo keeps its colour.
        ((ViewGroup) editor.findViewById(R.id.llListTips)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        String path = export(R.id.btnSave);
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + AppConfig.appFolder + "/"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(path));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(Arrays.asList(320, 320), Arrays.asList(saved.getWidth(), saved.getHeight()));
        // Counts the pixels still exactly A in the 200x200 block x 60..259, y 120..319 of the
        // 320x320 image; more than 10000, a quarter of the block, must match.
        int photo = 0;
        for (int x = 60; x < 260; x++) {
            for (int y = 120; y < 320; y++) {
                photo += saved.getPixel(x, y) == A ? 1 : 0;
            }
        }
        assertTrue(photo > 10000);
    }

    @Test
    public void shareSavesThenOpensTheShareScreenOnTheFile() throws Exception {
        open();
        String path = export(R.id.btnShare);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PIPShareImageActivity.class.getName(), share.getComponent().getClassName());
        // The share screen must receive the very path the save wrote, and that file must be
        // non-empty.
        assertEquals(path, share.getStringExtra(AppConfig.imagePathExtra));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void stickerResultsAddAnImageAndATextStickerAndBackFinishes() throws Exception {
        open();
        // StickerState is static, so the layout's child count and lastId are read now and the
        // checks compare against them.
        int children = editor.mainAllLayout.getChildCount();
        int id = StickerState.lastId;
        AppData.stickerPath = "sticker/sticker1/none.png";
        editor.onActivityResult(111, Activity.RESULT_OK, null);
        // The "none.png" result must add no view and use no id.
        assertEquals(Arrays.asList(children, id), Arrays.asList(editor.mainAllLayout.getChildCount(), StickerState.lastId));
        AppData.stickerPath = "sticker/sticker1/1.png";
        editor.onActivityResult(111, Activity.RESULT_OK, null);
        StickerImageView image = (StickerImageView) editor.mainAllLayout.getChildAt(children);
        assertSame(image, StickerState.imageStickers.get(StickerState.imageStickers.size() - 1));
        // The sticker's first child is its image, expected to be 128 pixels wide.
        assertEquals(128, image(((ViewGroup) image).getChildAt(0)).getWidth());
        StickerState.fontPath = "font/ERASBD.TTF";
        StickerState.text = "Hello";
        StickerState.textColor = Color.GREEN;
        editor.onActivityResult(300, Activity.RESULT_OK, null);
        StickerTextView text = (StickerTextView) editor.mainAllLayout.getChildAt(children + 1);
        TextView label = (TextView) text.getChildAt(0);
        assertEquals(Arrays.asList("Hello", Color.GREEN), Arrays.asList(label.getText().toString(), label.getCurrentTextColor()));
        // The text sticker takes the id last issued in StickerState.
        assertEquals(StickerState.lastId, text.getId());
        // Stickers start selected, yet neither may stay selected once the text sticker is in.
        assertFalse(image.isSelected() || text.isSelected());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        // Back must finish the editor without starting another screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
