/*
 * Click handler that sends any click on the privacy policy screen to its back navigation, like
 * pressing Back.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;

class PrivacyBackListener implements View.OnClickListener{
	final PIPPrivacyPolicyActivity activity;
    PrivacyBackListener(PIPPrivacyPolicyActivity activity) {
        this.activity = activity;
      }

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		
	}

}
