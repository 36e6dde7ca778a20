/*
 * Dismisses the activity's progress dialog if one exists and clears the field, so the next
 * ShowProgress creates a new dialog.
 */
package selviria.app.share;

import selviria.app.share.task.Action;

class HideProgress implements Action {

	final ShareActivity activity;

	HideProgress(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

}
