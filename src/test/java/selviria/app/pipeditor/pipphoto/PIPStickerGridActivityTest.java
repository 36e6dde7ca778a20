/*
 * Checks the sticker picker. Each of twelve buttons points the grid's adapter at one asset folder
 * and lists that folder's files as items. Cell images load in the background and must match the
 * asset scaled to the cell. Picking a cell stores its asset path in `AppData.stickerPath`, sets
 * `RESULT_OK` and finishes.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PIPStickerGridActivityTest {

    @Test
    public void eachFolderButtonFillsTheGridAndAPickReturnsTheStickersAssetPath() throws Exception {
        PIPStickerGridActivity activity = Robolectric.buildActivity(PIPStickerGridActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.tattooGrid);
        // Button ids are found by name via `getIdentifier`, so buttons `btn_sticker1` through
        // `btn_sticker12` must exist in the layout.
        for (int n = 1; n <= 12; n++) {
            String folder = "sticker/sticker" + n;
            activity.findViewById(activity.getResources().getIdentifier("btn_sticker" + n, "id",
                    activity.getPackageName())).performClick();
            List<Object> shown = new ArrayList<>();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                shown.add(grid.getAdapter().getItem(i));
            }
            // The adapter's folder and items must match `sticker/stickerN` and its asset listing,
            // in the same order.
            assertEquals(Arrays.asList(folder, Arrays.asList(activity.getAssets().list(folder))),
                    Arrays.asList(((GalleryGridAdapter) grid.getAdapter()).folder, shown));
        }

        ImageView cell = null;
        // Cell images arrive asynchronously, so this polls up to 500 times with 10 ms pauses
        // (about 5 s), running main-looper work until cell 1 holds a `BitmapDrawable`.
        for (int i = 0; i < 500 && !(cell != null && cell.getDrawable() instanceof BitmapDrawable); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            cell = grid.getChildCount() > 1 ? (ImageView) grid.getChildAt(1).findViewById(R.id.grid_item) : null;
        }
        Bitmap bitmap = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // The last button clicked was `btn_sticker12`, so the grid now shows that folder and cell
        // 1 is its second file.
        String second = "sticker/sticker12/" + grid.getAdapter().getItem(1);
        Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open(second));
        // The asset is scaled to the cell's bitmap size before comparing, so the check holds
        // whatever size the cell uses.
        assertTrue(Bitmap.createScaledBitmap(asset, bitmap.getWidth(), bitmap.getHeight(), true).sameAs(bitmap));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(second, AppData.stickerPath);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
