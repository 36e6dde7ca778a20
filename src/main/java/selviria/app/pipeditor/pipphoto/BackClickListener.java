/*
 * Click handler that forwards any click to the single-image screen's back navigation, as if Back
 * were pressed.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final PIPOneimageactivity activity;
	BackClickListener(PIPOneimageactivity activity) {
        this.activity = activity;
      }

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		
	}

}
