/*
 * On a view click, starts PIPPrivacyPolicyActivity with an explicit Intent.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.Intent;
import android.view.View;

class OpenPrivacyPolicyListener implements View.OnClickListener {
    final PIPMainActivity activity;
    OpenPrivacyPolicyListener(PIPMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.getApplicationContext(), PIPPrivacyPolicyActivity.class);
        // Started from the activity rather than the application context, so the new screen joins
        // the current task without FLAG_ACTIVITY_NEW_TASK.
        activity.startActivity(i);
    }
}
