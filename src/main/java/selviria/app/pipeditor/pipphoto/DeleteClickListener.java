/*
 * Starts a DeleteImageTask for the image shown on the single-image screen.
 */
package selviria.app.pipeditor.pipphoto;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final PIPOneimageactivity activity;
	DeleteClickListener(PIPOneimageactivity activity) {
        this.activity = activity;
      }
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		// From Honeycomb on, AsyncTask runs tasks one at a time by default, so
		// THREAD_POOL_EXECUTOR is named to let the deletion run alongside other tasks. Older
		// releases use plain execute.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            new DeleteImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}
		else {
            new DeleteImageTask(activity).execute(new String[0]);
		}	
	}

}
