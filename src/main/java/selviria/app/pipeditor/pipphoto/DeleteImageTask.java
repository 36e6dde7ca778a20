/*
 * Deletes the file at AppData.selectedPath off the UI thread while a progress dialog is shown, and
 * removes the file's media entry. It then opens the creations screen and leaves the single-image
 * screen. onPreExecute creates the dialog that onFinished dismisses, so both depend on AsyncTask
 * calling them in that order.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;

class DeleteImageTask extends AsyncTask {
    final PIPOneimageactivity activity;
    ProgressDialog progressDialog;
    File imageFile;
    DeleteImageTask(PIPOneimageactivity activity) {
        this.activity = activity;
      }
	/**
	 * Ignores its arguments. A file that no longer exists is skipped without error, and the return
	 * value is always null.
	 */
	protected String deleteImage(String... paths) {

		imageFile = new File(AppData.selectedPath);
		if(imageFile.exists()) {
			imageFile.delete();
			PIPOneimageactivity.deleteMediaEntry(activity.getContentResolver(),imageFile);
		}
		return null;
	}

	protected void onFinished(String file_url) {

		// Runs on the UI thread after deleteImage returns and dismisses the dialog created in
		// onPreExecute.
		progressDialog.dismiss();
		Intent intent = new Intent(activity,PIPCreation.class);
		activity.startActivity(intent);
		// PIPCreation is started first and the single-image screen then closes, leaving the newly
		// started list in front.
		activity.onBackPressed();
		super.onPostExecute(file_url);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return deleteImage((String[])params);
	}

	@Override
	protected void onPostExecute(Object  file_url) {
		onFinished((String)file_url);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity,5);
		progressDialog.setMessage("Please Wait");
		progressDialog.show();
		super.onPreExecute();
	}
}
