/*
 * Robolectric tests of the saved-images screens: before each test a red and a blue 60x40 PNG are
 * written into the app folder. The tests check the thumbnail grid, opening one image and leaving,
 * that a grid adapter keeps its own path list, and that the single-image screen shares through a
 * chooser and deletes both the file and its media-store row. Images load asynchronously, so the
 * tests poll the main looper with short sleeps.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PIPCreationTest {
    private final File red = new File(Environment.getExternalStorageDirectory() + AppConfig.appFolder, "red.png");
    private final File blue = new File(red.getParentFile(), "blue.png");

    /** The media store's rows by path (Robolectric's own deletes by item uri only). */
    public static class Media extends ContentProvider {
        /**
         * Paths of the media rows; delete removes an entry only when the selection is DATA=? with
         * that path as its first argument.
         */
        final List<String> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) {
            // The short-circuit touches rows only for a DATA=? selection; a matching path gives 1
            // and any other call 0, so a second delete of the same path also gives 0.
            return s.equals(MediaStore.MediaColumns.DATA + "=?") && rows.remove(a[0]) ? 1 : 0;
        }
    }

    @Before
    public void savePictures() throws Exception {
        red.getParentFile().mkdirs();
        for (File file : Arrays.asList(red, blue)) {
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            // The colour follows the file name, which lets later checks derive the expected colour
            // from any path.
            bitmap.eraseColor(colour(file.getPath()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static Bitmap waitForImage(ImageView view) throws Exception {
        // Polls up to 500 times with 10 ms sleeps, running the main looper each time, until the
        // view holds a bitmap; if it never does, the cast below throws.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int colour(String path) {
        return path.endsWith("red.png") ? Color.RED : Color.BLUE;
    }

    @Test
    public void myCreationsShowsThumbnailsATapOpensTheImageAndBackLeaves() throws Exception {
        PIPCreation creation = Robolectric.buildActivity(PIPCreation.class).setup().get();
        GridView grid = creation.findViewById(R.id.gridView1);
        // The grid fills asynchronously, so this waits until both saved images have a cell.
        for (int i = 0; i < 500 && grid.getChildCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        for (int i = 0; i < 2; i++) {
            Bitmap thumb = waitForImage((ImageView) grid.getChildAt(i).findViewById(R.id.ivImageThumb));
            // Thumbnails must be 128x128, and the centre colour is checked against the item's own
            // path, so the grid's item order is not assumed.
            assertEquals(Arrays.asList(128, 128, colour((String) grid.getAdapter().getItem(i))),
                    Arrays.asList(thumb.getWidth(), thumb.getHeight(), thumb.getPixel(64, 64)));
        }
        // Tapping the second cell must start the single-image screen, record that item as
        // AppData.selectedPath and finish the grid screen.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(creation).getNextStartedActivity();
        assertEquals(PIPOneimageactivity.class.getName(), open.getComponent().getClassName());
        assertEquals(grid.getAdapter().getItem(1), AppData.selectedPath);
        assertTrue(creation.isFinishing());
        PIPOneimageactivity one = Robolectric.buildActivity(PIPOneimageactivity.class, open).setup().get();
        // (30, 20) is the centre of the 60x40 picture.
        assertEquals(colour(AppData.selectedPath), waitForImage((ImageView) one.findViewById(R.id.mainimage))
                .getPixel(30, 20));
        one.findViewById(R.id.backpressedd111).performClick();
        assertTrue(one.isFinishing());

        // A fresh creations screen is opened only to check its back button.
        PIPCreation again = Robolectric.buildActivity(PIPCreation.class).setup().get();
        again.findViewById(R.id.btnback).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void anOlderGridKeepsCountingItsOwnPaths() {
        // The older adapter's count must stay 1 after a second adapter is built with two paths, so
        // each count comes from that adapter's own list.
        ImageGridAdapter older = new ImageGridAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(red.getPath())), 0);
        new ImageGridAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(red.getPath(), blue.getPath())), 0);
        assertEquals(1, older.getCount());
    }

    @Test
    public void shareOpensAChooserAndDeleteRemovesFileAndMediaEntry() throws Exception {
        // Registering the provider under the media store authority routes the activity's delete to
        // it; the row for red's path is the one delete must remove.
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        media.rows.add(red.getPath());
        AppData.selectedPath = red.getPath();
        PIPOneimageactivity one = Robolectric.buildActivity(PIPOneimageactivity.class).setup().get();

        one.findViewById(R.id.viewpagerbackimageView11).performClick();
        Intent chooser = shadowOf(one).getNextStartedActivity();
        // The chooser carries the ACTION_SEND intent as EXTRA_INTENT, and that intent's stream
        // must be red's file uri.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, Uri.fromFile(red)),
                Arrays.asList(chooser.getAction(), share.getAction(), (Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)));

        one.findViewById(R.id.deleteImageview).performClick();
        Intent back = null;
        // Deletion ends asynchronously, so this polls for the next started activity.
        for (int i = 0; i < 500 && back == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            back = shadowOf(one).getNextStartedActivity();
        }
        assertEquals(PIPCreation.class.getName(), back.getComponent().getClassName());
        assertTrue(one.isFinishing());
        assertFalse(red.exists());
        // Only the selected file may go; the blue picture must survive.
        assertTrue(blue.exists());
        assertTrue(media.rows.isEmpty());
    }
}
