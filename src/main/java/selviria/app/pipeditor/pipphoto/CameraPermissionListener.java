/*
 * Dialog button callback that asks the system for the camera permission on behalf of the given
 * activity.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

class CameraPermissionListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final PIPMainActivity mainActivity;
    final Activity activity;
    CameraPermissionListener(PIPMainActivity mainActivity,Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
      }

	@Override
	public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
		// The answer comes back to the activity's onRequestPermissionsResult with request code
		// 200, which lets that handler tell this request apart from others.
		ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 200);
		
	}
}
