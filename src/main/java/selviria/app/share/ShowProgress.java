/*
 * Shows a "Processing..." dialog that is not cancelable, so it stays up until HideProgress or
 * another ShowProgress dismisses it.
 */
package selviria.app.share;

import android.app.ProgressDialog;

import selviria.app.share.task.Action;

class ShowProgress implements Action {

	final ShareActivity activity;

	ShowProgress(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// toggles the dialog: dismisses it if it is already showing
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		} else {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setMessage("Processing...");
			activity.progressDialog.show();

		}
	}

}
