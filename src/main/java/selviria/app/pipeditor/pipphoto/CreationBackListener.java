/*
 * Click handler that sends any click on the creations screen to its back navigation, like pressing
 * Back.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;

class CreationBackListener implements View.OnClickListener{
	final PIPCreation activity;
    CreationBackListener(PIPCreation activity) {
        this.activity = activity;
      }

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		
	}

}
