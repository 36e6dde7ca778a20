/*
 * When run, opens PIPMainActivity and finishes the splash activity so Back does not return to it.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.Intent;

class SplashRunnable implements Runnable {
	final PIPSplashActivity activity;
    SplashRunnable(PIPSplashActivity activity) {
        this.activity = activity;
      }
    @Override
    public void run() {
		Intent i = new Intent(activity, PIPMainActivity.class);
		activity.startActivity(i);
		activity.finish();
		}
}
