/*
 * Unit-tests `ShareActivity` helpers on an activity built for each test instance. The bitmap
 * helpers crop to the top-left square, scale by the longer side, and save a PNG or return null.
 * `runTask` runs `onDone` off the main thread and then `onSuccess` on it. A task whose executor
 * never runs it can be cancelled, the progress dialog toggles on repeated calls, and `scanFile`
 * passes its path to the media scanner.
 */
package selviria.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import selviria.app.share.task.ActionTask;
import selviria.app.share.task.Callback;
import selviria.app.share.task.Task;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity.
     */
    private final ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();

    @Test
    public void cropToSquareKeepsTheTopLeftSquareOfTheShorterSide() {
        Bitmap wide = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // (19, 19) lies inside the 20×20 top-left square of a 30×20 image, so this red pixel
        // survives the crop.
        wide.setPixel(19, 19, Color.RED);
        Bitmap square = activity.cropToSquare(wide);
        assertEquals(Arrays.asList(20, 20, Color.RED),
                Arrays.asList(square.getWidth(), square.getHeight(), square.getPixel(19, 19)));
        Bitmap tall = activity.cropToSquare(Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888));
        assertEquals(Arrays.asList(20, 20), Arrays.asList(tall.getWidth(), tall.getHeight()));
    }

    @Test
    public void scaleBitmapGivesTheLongerSideTheNewSize() {
        // The longer side becomes 20 and the other keeps the ratio: 100×50 gives 20×10, 50×100
        // gives 10×20, and 40×40 gives 20×20.
        Bitmap wide = activity.scaleBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 20);
        Bitmap tall = activity.scaleBitmap(Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888), 20);
        Bitmap square = activity.scaleBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), 20);
        assertEquals(Arrays.asList(20, 10, 10, 20, 20, 20), Arrays.asList(wide.getWidth(), wide.getHeight(),
                tall.getWidth(), tall.getHeight(), square.getWidth(), square.getHeight()));
    }

    @Test
    public void saveBitmapWritesAPngOrGivesNullOnAFileError() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        String path = new File(folder.getRoot(), "out.png").getPath();
        assertEquals(path, activity.saveBitmap(path, bitmap));
        // The bottom-right pixel of the 4×3 image must read back blue, showing that the full image
        // was written.
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(path).getPixel(3, 2));
        // The `missing` directory is never created, so opening the file fails and `saveBitmap`
        // returns null instead of throwing.
        assertNull(activity.saveBitmap(new File(folder.getRoot(), "missing/out.png").getPath(), bitmap));
    }

    @Test
    public void runTaskCallsOnDoneInTheBackgroundThenOnSuccessOnTheMainThread() throws Exception {
        final Thread main = Thread.currentThread();
        // Synchronized because `onDone` adds from a background thread while the test thread reads
        // the list.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        activity.runTask(new Callback() {
            @Override
            public void onSuccess() {
                events.add("success on main " + (Thread.currentThread() == main));
            }

            @Override
            public void onDone(boolean isCanceled) {
                events.add("done on main " + (Thread.currentThread() == main) + " cancelled " + isCanceled);
            }
        });
        // Polls up to 500 × 10 ms for both callbacks, running main-looper work so that the posted
        // `onSuccess` can run.
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The order is also checked: `onDone`, not cancelled and off the main thread, comes before
        // `onSuccess` on the main thread.
        assertEquals(Arrays.asList("done on main false cancelled false", "success on main true"), events);
    }

    @Test
    public void aTaskCancelledBeforeItsWorkStartsEndsWithoutError() {
        ActionTask task = new ActionTask();
        // The executor drops the runnable it is given, so the background work never starts before
        // `cancel`.
        task.executeOnExecutor(work -> { }, new Task(null));
        task.cancel(false);
        ShadowLooper.idleMainLooper();
        assertTrue(task.isCancelled());
    }

    @Test
    public void showProgressTogglesAndHideProgressCloses() {
        activity.showProgress();
        ShadowLooper.idleMainLooper();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // A second `showProgress` closes the dialog that is showing instead of opening another.
        activity.showProgress();
        ShadowLooper.idleMainLooper();
        assertFalse(first.isShowing());
        activity.showProgress();
        activity.hideProgress();
        // A second `hideProgress` with no dialog showing must not throw.
        activity.hideProgress();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scanFileHandsThePathToTheMediaScanner() {
        activity.scanFile("/sdcard/x.png");
        // Robolectric's scanner shadow records each path it is given, which is what this checks.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/x.png"));
    }
}
