/*
 * Serves as the start screen: it sizes three image buttons, then sends a tap to the system image
 * picker, to the camera, or to PIPCreation. On Android M and above, both media paths first check a
 * runtime permission. A missing permission goes through requestCameraPermission or
 * requestStoragePermission, and onRequestPermissionsResult resumes the same action once it is
 * granted. The picked or captured file path comes back to onActivityResult under request code 4 or
 * 5 and is handed to PIPEditActivity through EXTRA_URI. The callbacks share pendingGalleryPick and
 * photoPath to remember what was in progress.
 */
package selviria.app.pipeditor.pipphoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import selviria.app.pipinpic.photoeditor.utils.ImageUtils;
import selviria.app.share.ShareActivity;

import java.io.File;

public class PIPMainActivity extends ShareActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {

    /**
     * Extra key under which openEditor puts the image path for PIPEditActivity; being a non-final
     * static, any reassignment changes the key for every caller.
     */
    public static String EXTRA_URI = "uri_main";
    ImageButton privacyButton;
    /**
     * Set by openGallery before its permission check, so that a storage grant (code 222) resumes
     * the gallery pick instead of creating the app folder.
     */
    boolean pendingGalleryPick = false;
    /**
     * Path of the file the camera is asked to write; set in openCamera, read for request code 5 in
     * onActivityResult and cleared when that capture is cancelled.
     */
    private String photoPath;
    private int availableHeight;
    private LinearLayout bottomLayout;
    private ImageView rateView;
    private ImageView cameraView;
    private ImageView albumView;

    /**
     * String.valueOf turns a null path into the text "null" rather than passing a null extra.
     */
    private void openEditor(String fileName) {
        Intent openEditorIntent = new Intent(this, PIPEditActivity.class);
        openEditorIntent.putExtra(EXTRA_URI, String.valueOf(fileName));
        startActivity(openEditorIntent);
    }

    private void setupButtons() {

        bottomLayout = (LinearLayout) findViewById(R.id.rlBottom);
        // Makes the bottom area as tall as the screen is wide, giving a square region.
        bottomLayout.getLayoutParams().height = AppConfig.screenWidth;

        // A quarter of the screen width, e.g. a 1080 px wide screen gives 270 px square buttons.
        int buttonSize = AppConfig.screenWidth / 2 / 2;

        albumView = (ImageView) findViewById(R.id.ivAlbum);
        albumView.getLayoutParams().height = buttonSize;
        albumView.getLayoutParams().width = buttonSize;

        cameraView = (ImageView) findViewById(R.id.ivCam);
        cameraView.getLayoutParams().height = buttonSize;
        cameraView.getLayoutParams().width = buttonSize;

        rateView = (ImageView) findViewById(R.id.ivRate);
        rateView.getLayoutParams().height = buttonSize;
        rateView.getLayoutParams().width = buttonSize;

        // All three buttons share this activity's onClick, which dispatches on view id.
        albumView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        rateView.setOnClickListener(this);
    }

    private void openCamera() {
        // Runtime permission checks apply only on M and above; older versions go straight to
        // capture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            requestCameraPermission();

        } else {
            // Builds a unique target such as <external
            // storage><appFolder>/<filePrefix><millis>.png from the current time in milliseconds,
            // inside the folder that createAppFolder makes in onCreate.
            photoPath = Environment.getExternalStorageDirectory()
                    + AppConfig.appFolder
                    + "/"
                    + AppConfig.filePrefix
                    + System.currentTimeMillis()
                    + ".png";

            Uri uri = ImageUtils.getFileUri(new File(photoPath));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 5 ties the result back to onActivityResult, which opens photoPath in
            // the editor or deletes it on cancel.
            startActivityForResult(intent, 5);
        }
    }

    private void openGallery() {
        // Set before the permission check so the flag survives the round trip through
        // requestStoragePermission.
        pendingGalleryPick = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            requestStoragePermission();

        } else {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 4 marks a gallery pick in onActivityResult.
            startActivityForResult(galleryIntent, 4);
        }
    }

    private void createAppFolder() {
        // Uses the same storage check as openGallery; when it is missing, the grant in
        // onRequestPermissionsResult comes back here because pendingGalleryPick is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            requestStoragePermission();

        } else {
            File rootFile = new File(Environment.getExternalStorageDirectory() + AppConfig.appFolder);
            // mkdirs also creates any missing parent directories.
            if (!rootFile.isDirectory()) {
                rootFile.mkdirs();
            }
        }
    }

    private void requestCameraPermission() {

        // shouldShowRequestPermissionRationale is true after an earlier denial, so a dialog
        // explains first and its buttons are handled by the listener classes; otherwise code 200
        // is requested at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            // Show a dialog with rationale.
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                    .content(R.string.request_permission_camera)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new CameraPermissionListener(this, this))
                    .onNegative(new DismissMainDialogCallback(this))
                    .show();

        } else {

            // Camera permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
        }

    }

    /**
     * Same flow as requestCameraPermission for READ_EXTERNAL_STORAGE, using request code 222,
     * which onRequestPermissionsResult maps back to the gallery or the app folder.
     */
    private void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            // Show a dialog with rationale.
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                    .content(R.string.request_permission_storage)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new StoragePermissionListener(this, this))
                    .onNegative(new DismissMainDialogCallbackAlt(this))
                    .show();

        } else {

            // Storage permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 222);
        }

    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Codes 200 and 222 are the ones issued above; any other code goes to the superclass.
        switch (requestCode) {
            case 200:

                // Exactly one permission was requested, so a grant means one result equal to
                // PERMISSION_GRANTED; an empty array, as from an interrupted request, counts as
                // denial.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // We have requested a single permission, and it has been granted, so we can
                    // continue with the camera.
                    openCamera();

                } else {

                    // The permission has been denied, so show a message that camera can't be used.
                    MessageDialogFragment.newInstance(getString(R.string.request_permission_camera))
                            .show(getFragmentManager(), "dialog");
                }
                break;

            case 222:

                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // We have requested a single permission, and it has been granted, so we can
                    // continue with the gallery or the app folder.
                    if (pendingGalleryPick) {
                        // openGallery sets the flag to true again on entry, so clearing it must
                        // come after the call.
                        openGallery();
                        pendingGalleryPick = false;
                    } else {
                        createAppFolder();
                    }


                } else {

                    // The permission has been denied, so show a message that storage can't be used.
                    MessageDialogFragment.newInstance(getString(R.string.request_permission_storage))
                            .show(getFragmentManager(), "dialog");
                }

                break;

            default:

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK opens the editor; for code 4 the path is resolved from the returned
        // content URI by AppConfig.getPathFromUri.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    if (data != null) {
                        openEditor(AppConfig.getPathFromUri(this, data.getData()));
                        break;
                    }
                    // A successful pick with no data returns early and skips the super call below.
                    return;
                case 5:
                    // The camera returns no path here, so the one chosen in openCamera is used.
                    openEditor(photoPath);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 5 && photoPath != null) {
            // Only a cancelled capture deletes its file. Clearing the path stops a second delete.
            ImageUtils.deleteImage(photoPath);
            photoPath = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAlbum:
                openGallery();
                break;
            case R.id.ivCam:
                openCamera();
                break;
            case R.id.ivRate:
                startActivity(new Intent(getApplicationContext(),PIPCreation.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before setupButtons and the height sum read AppConfig
        // sizes.
        AppConfig.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Ad setup errors are caught and ignored so they cannot stop the rest of onCreate.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(adRequest);
        } catch (Exception e){

        }
        // Height left after the square area and the status bar, e.g. 1920 - 1080 - 63 = 777 px.
        availableHeight = AppConfig.screenHeight - AppConfig.screenWidth - ImageUtils.getStatusBarHeight(this);
        // On first launch this may start the storage permission request.
        createAppFolder();
        setupButtons();

        ConnectivityChecker connectivityChecker = ConnectivityChecker.getInstance(PIPMainActivity.this);

        // Only a warning; the screen stays usable without a connection.
        if(!connectivityChecker.checkConnectivity(PIPMainActivity.this)){
            Toast.makeText(this,"Please Connect to Internet!!!!", Toast.LENGTH_LONG).show();
        }

        privacyButton = (ImageButton) findViewById(R.id.btnprivacy);

        privacyButton.setOnClickListener(new OpenPrivacyPolicyListener(PIPMainActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
