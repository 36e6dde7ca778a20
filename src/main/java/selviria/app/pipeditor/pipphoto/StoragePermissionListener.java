/*
 * Dialog button callback that asks the system for read access to external storage on behalf of the
 * given activity.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

class StoragePermissionListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final PIPMainActivity mainActivity;
    final Activity activity;
    StoragePermissionListener(PIPMainActivity mainActivity,Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
      }

	@Override
	public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
		// The answer returns to the activity's onRequestPermissionsResult with request code 222,
		// which differs from the camera request's 200 so the two can be told apart.
		ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 222);
		
	}

}
