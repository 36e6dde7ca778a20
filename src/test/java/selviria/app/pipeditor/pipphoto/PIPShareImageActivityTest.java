/*
 * Checks the share screen, which receives an image path through `AppConfig.imagePathExtra` and
 * shows that image in `imageShare`. Images narrower than the screen are enlarged, a picture just
 * over half the screen width keeps its size, and an undecodable file falls back to the launcher
 * icon. Each share button starts a `SEND` intent carrying the file URI, and the INSTAGRAM button
 * opens a store page when that package has no launcher activity. Back finishes the screen.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PIPShareImageActivityTest {
    /**
     * The package the share button checks for; the test registers a launcher activity under it to
     * make the app look installed.
     */
    private static final String INSTAGRAM = "com.instagram.android";

    /**
     * JUnit deletes this folder after each test, so files written by `picture` do not carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a solid red PNG named after its width; `newFile` throws if the name already exists,
     * so one test cannot make two pictures of the same width.
     */
    private String picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = folder.newFile(width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private PIPShareImageActivity start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PIPShareImageActivity.class)
                .putExtra(AppConfig.imagePathExtra, path);
        return Robolectric.buildActivity(PIPShareImageActivity.class, intent).setup().get();
    }

    /**
     * Assumes the view holds a `BitmapDrawable`, which holds for both the decoded image and the
     * icon fallback.
     */
    private Bitmap shown(PIPShareImageActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageShare)).getDrawable()).getBitmap();
    }

    @Test
    public void showsTheSavedImageScaledUpWhenNarrow() throws Exception {
        Bitmap bitmap = shown(start(picture(60, 40)));
        // The image grows by the same amount on both sides. With a 480-pixel screen, dif = 420 and
        // 60×40 becomes 480×460; the pixel at (dif, 40) lies inside it, so it must still be red.
        int dif = AppConfig.screenWidth - 60;
        assertEquals(Arrays.asList(60 + dif, 40 + dif, Color.RED),
                Arrays.asList(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixel(dif, 40)));
    }

    @Test
    public void keepsAWideImageAndShowsTheLauncherIconForAnUndecodableFile() throws Exception {
        // A picture just over half the screen wide, for example 250 on a 480-pixel screen, must
        // keep its width.
        int wide = AppConfig.screenWidth / 2 + 10;
        assertEquals(wide, shown(start(picture(wide, 20))).getWidth());
        // The new file is empty, so decoding fails and the activity must show `ic_launcher`,
        // compared pixel for pixel with `sameAs`.
        File broken = folder.newFile("broken.png");
        Bitmap icon = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                R.drawable.ic_launcher);
        assertTrue(icon.sameAs(shown(start(broken.getPath()))));
    }

    @Test
    public void instagramInstalledGetsTheImageElseItsStorePageOpens() throws Exception {
        PIPShareImageActivity activity = start(picture(60, 40));
        activity.findViewById(R.id.llShareInsta).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + INSTAGRAM), store.getData());

        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering a `MAIN`/`LAUNCHER` activity under the package makes the package manager
        // report it installed; the second click must then share directly.
        ComponentName main = new ComponentName(INSTAGRAM, INSTAGRAM + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        activity.findViewById(R.id.llShareInsta).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_SEND, INSTAGRAM, true), Arrays.asList(send.getAction(),
                send.getPackage(), send.getParcelableExtra(Intent.EXTRA_STREAM) != null));
    }

    @Test
    public void facebookMoreAndBack() throws Exception {
        String path = picture(60, 40);
        // The shared stream is expected to be the plain file URI of the saved path.
        Uri uri = Uri.fromFile(new File(path));
        PIPShareImageActivity activity = start(path);
        activity.findViewById(R.id.llShareFace).performClick();
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        // This share must be a `SEND` intent aimed at the fixed package in the assertion, carrying
        // that file URI.
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "com.facebook.katana", uri),
                Arrays.asList(facebook.getAction(), facebook.getPackage(),
                        (Uri) facebook.getParcelableExtra(Intent.EXTRA_STREAM)));
        activity.findViewById(R.id.llShareMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The "more" button starts a chooser, and the actual `SEND` intent travels inside it as
        // `EXTRA_INTENT`.
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, uri),
                Arrays.asList(chooser.getAction(), more.getAction(), (Uri) more.getParcelableExtra(Intent.EXTRA_STREAM)));
        activity.findViewById(R.id.btnBackMain).performClick();
        assertTrue(activity.isFinishing());
    }
}
