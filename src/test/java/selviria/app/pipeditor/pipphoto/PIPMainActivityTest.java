/*
 * Exercises the home activity under Robolectric by driving its permission requests, button clicks
 * and activity results by hand. `answer` checks which permission the activity last asked for and
 * delivers a grant or denial the way the platform does. It then expects a `MessageDialogFragment`
 * tagged "dialog" exactly when the request was denied. The tests chain launch, click, permission
 * answer and returned result in that order, because each step only exists once the previous one
 * has run. Started intents are consumed from the shadow's queue, so each check pops the intent it
 * expects.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PIPMainActivityTest {
    /**
     * Used both to grant permissions in the shadow application and to compare against the
     * permission the activity last requested.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built by plain string concatenation, so any separator between the storage root and the
     * folder has to be part of `AppConfig.appFolder`; the camera test also expects captured files
     * to sit directly inside this folder.
     */
    private final File appFolder = new File(Environment.getExternalStorageDirectory() + AppConfig.appFolder);

    /**
     * Answers every query with one row whose DATA column is a fixed file path, whatever URI or
     * projection is asked for, so an image URI handed back by the picker resolves to that path.
     */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/picked.jpg"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * `setup()` runs create, start, resume and visible; on launch the activity already asks for
     * the storage permission, which is why most tests answer code 222 right after starting.
     */
    private PIPMainActivity start() {
        return Robolectric.buildActivity(PIPMainActivity.class).setup().get();
    }

    /**
     * Before delivering a result, this checks that the pending request matches `code` and
     * `permission`, and it only grants the permission when `granted` is true. After delivery it
     * runs posted work and pending fragment transactions so that any dialog the activity adds can
     * be found. When a denial dialog shows, its text is checked and the dialog is dismissed, so
     * the next call starts with no dialog present.
     */
    private static void answer(PIPMainActivity home, int code, String permission, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Comparing two lists puts the request code and the permission into one assertion, so a
        // failure shows both the expected and the actual pair.
        assertEquals(Arrays.asList(code, permission), Arrays.asList(request.requestCode, request.requestedPermissions[0]));
        if (granted) {
            shadowOf(home.getApplication()).grantPermissions(permission);
        }
        // These extras carry the permission names and their results, which the activity reads when
        // it turns this result into `onRequestPermissionsResult`.
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{
                        granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Results sent under the "@android:requestPermissions:" prefix are routed by `Activity` to
        // its permission-result callback instead of `onActivityResult`, the same path a real
        // permission dialog takes.
        shadowOf(home).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        home.getFragmentManager().executePendingTransactions();
        DialogFragment message = (DialogFragment) home.getFragmentManager().findFragmentByTag("dialog");
        // `null` is never an instance of anything, so a granted permission must leave no dialog,
        // and a denied one must leave a `MessageDialogFragment`.
        assertEquals(!granted, message instanceof MessageDialogFragment);
        if (message != null) {
            TextView text = message.getDialog().findViewById(android.R.id.message);
            // Code 222 selects the storage message; any other code is treated as the camera
            // request.
            assertEquals(home.getString(code == 222 ? R.string.request_permission_storage
                    : R.string.request_permission_camera), text.getText().toString());
            message.dismiss();
            home.getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Pops the next started activity, so it must be called once per expected editor launch; it
     * fails if that intent does not target `PIPEditActivity`, and it returns the path passed in
     * `EXTRA_URI`.
     */
    private static String editorPath(Activity home) {
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PIPEditActivity.class.getName(), editor.getComponent().getClassName());
        return editor.getStringExtra(PIPMainActivity.EXTRA_URI);
    }

    /**
     * Drains the started-activity queue and fails on any intent that is not a permission request,
     * leaving the queue empty so the next pop sees only newly started intents.
     */
    private static void assertOnlyPermissionRequests(Activity home) {
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertTrue(i.getAction().endsWith("REQUEST_PERMISSIONS"));
        }
    }

    @Test
    public void albumAsksForStorageThenPicksAnImageAndOpensTheEditorOnItsPath() {
        // Registered under the "media" authority before the activity starts, so that the content
        // URI returned at 117 is answered by `MediaProvider`.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        PIPMainActivity home = start();
        // The launch-time storage request is denied here, so the album click has to ask again.
        answer(home, 222, STORAGE, false);
        home.findViewById(R.id.ivAlbum).performClick();
        answer(home, 222, STORAGE, true);
        // Once storage is granted, the album button opens an `ACTION_PICK` intent with request
        // code 4.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Arrays.asList(Intent.ACTION_PICK, 4), Arrays.asList(picker.intent.getAction(), picker.requestCode));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // `receiveResult` matches the earlier intent to its request code, so the activity gets
        // code 4 with the picked URI as data.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The editor receives the path read from the provider's DATA column, not the content URI
        // itself.
        assertEquals("/sdcard/DCIM/picked.jpg", editorPath(home));
    }

    @Test
    public void cameraAsksForItsPermissionThenCapturesIntoTheAppFolderAndOnlyItsCancelDeletesTheFile() throws Exception {
        // Storage is granted before launch, so the activity asks for nothing at start and the
        // first request seen is the camera permission.
        shadowOf(app).grantPermissions(STORAGE);
        PIPMainActivity home = start();
        home.findViewById(R.id.ivCam).performClick();
        answer(home, 200, CAMERA, true);
        File shot = null;
        // The first pass cancels a capture and the second accepts one, so both outcomes are
        // checked against a real file in the app folder.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            // `shot` is null only on the first pass, where the click at 125 has already started
            // the capture; later passes need a new click, and the camera permission is granted by
            // then.
            if (shot != null) {
                home.findViewById(R.id.ivCam).performClick();
            }
            ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(Arrays.asList(MediaStore.ACTION_IMAGE_CAPTURE, 5),
                    Arrays.asList(capture.intent.getAction(), capture.requestCode));
            // The output location comes from the `EXTRA_OUTPUT` URI the activity put on the
            // capture intent.
            shot = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            assertEquals(appFolder, shot.getParentFile());
            // A 60×40 PNG is written to the output file, as a camera app would do before
            // returning.
            FileOutputStream out = new FileOutputStream(shot);
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            shadowOf(home).receiveResult(capture.intent, result, null);
            // A cancelled capture must delete the file, while an accepted one must keep it.
            assertEquals(result == Activity.RESULT_OK, shot.exists());
        }
        // Only the accepted capture opens the editor, on the path of the file it kept.
        assertEquals(shot.getPath(), editorPath(home));
        home.findViewById(R.id.ivAlbum).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // Cancelling the album picker, unlike cancelling the camera, must leave the captured file
        // in place.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shot.exists());
    }

    @Test
    public void refusalsShowTheRationaleDialogWhoseOkAsksAgainAndTheDenialMessage() {
        PIPMainActivity home = start();
        // The launch-time storage request is denied first, so both later clicks find their
        // permission missing.
        answer(home, 222, STORAGE, false);
        // Each permission uses three slots: button id, request code and rationale string. With i =
        // 0 the indices 0, 1, 2 give album, 222 and the storage text; with i = 1 the indices 3, 4,
        // 5 give camera, 200 and the camera text.
        int[] codes = {R.id.ivAlbum, 222, R.string.request_permission_storage, R.id.ivCam, 200, R.string.request_permission_camera};
        String[] permissions = {STORAGE, CAMERA};
        for (int i = 0; i < 2; i++) {
            // With the rationale flag set, the click shows a `MaterialDialog` explaining the
            // permission instead of asking directly.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], true);
            home.findViewById(codes[i * 3]).performClick();
            MaterialDialog rationale = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(home.getString(codes[i * 3 + 2]), rationale.getContentView().getText().toString());
            // The negative button only closes the rationale; the drain at 165 confirms that it
            // started nothing except permission requests.
            rationale.getActionButton(DialogAction.NEGATIVE).performClick();
            assertFalse(rationale.isShowing());
            home.findViewById(codes[i * 3]).performClick();
            rationale = (MaterialDialog) ShadowDialog.getLatestDialog();
            // Emptying the queue here ensures that the intent popped at 167 is the request made by
            // the positive button.
            assertOnlyPermissionRequests(home);
            rationale.getActionButton(DialogAction.POSITIVE).performClick();
            assertTrue(shadowOf(home).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
            // Denying the request that follows the rationale must show the denial dialog with the
            // same text.
            answer(home, codes[i * 3 + 1], permissions[i], false);
        }
        assertOnlyPermissionRequests(home);
    }

    @Test
    public void startMakesTheAppFolderOnGrantToastsOfflineAndOpensCreationsAndPrivacy() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null active network is what the activity reads as offline, which triggers the toast
        // checked on the next lines.
        network.setActiveNetworkInfo(null);
        PIPMainActivity home = start();
        assertEquals("Please Connect to Internet!!!!", ShadowToast.getTextOfLatestToast());
        // The app folder must not exist before storage is granted; it is created only by the
        // grant.
        assertFalse(appFolder.exists());
        answer(home, 222, STORAGE, true);
        assertTrue(appFolder.isDirectory());
        // Removes the permission request intents so the next pops are the screens opened by the
        // two buttons.
        assertOnlyPermissionRequests(home);
        home.findViewById(R.id.ivRate).performClick();
        assertEquals(PIPCreation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnprivacy).performClick();
        assertEquals(PIPPrivacyPolicyActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Clears the offline toast so the check at 192 sees only toasts from the new instance.
        ShadowToast.reset();
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A fresh activity started with a connected Wi-Fi network must not toast; its storage
        // request is left unanswered.
        start();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
