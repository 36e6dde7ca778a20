/*
 * Replaces the activity's task with a new ActionTask, since an AsyncTask can execute only once,
 * and runs one ShareTask with a null payload.
 */
package selviria.app.share;

import selviria.app.share.task.Action;
import selviria.app.share.task.ActionTask;
import selviria.app.share.task.Callback;

class StartTask implements Action {
	final ShareActivity activity;
	final Callback callback;

	StartTask(ShareActivity activity, Callback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		activity.task = new ActionTask();
		activity.task.execute(new ShareTask(this, null));
	}
}
