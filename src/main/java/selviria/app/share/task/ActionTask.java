/*
 * Runs Task objects through AsyncTask. doInBackground stores them and calls prepare on each, then
 * onPostExecute calls onSuccess on each. When cancelled, onCancelled(Boolean) calls
 * super.onCancelled(result), which calls the no-argument onCancelled, so each task gets
 * onCancelled first and finish(result) after.
 */
package selviria.app.share.task;

import android.os.AsyncTask;

public class ActionTask extends AsyncTask<Task, Task, Boolean> {
	// Empty until runTasks, so a cancel before the work starts has no tasks to call.
	Task tasks[] = new Task[0];

	@Override
	protected Boolean doInBackground(Task... params) {
		return runTasks(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		for (Task t : tasks) {
			t.onCancelled();
		}
	}

	@Override
	protected void onCancelled(Boolean result) {
		notifyFinished(result);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifySuccess(result);
	}

	protected Boolean runTasks(Task... tasks) {
		this.tasks = tasks;

		for (Task t : tasks) {
			t.prepare();
		}

		// The result is always true.
		return true;

	}

	protected void notifySuccess(Boolean success) {
		for (Task t : tasks) {
			t.onSuccess();
		}
	}

	protected void notifyFinished(Boolean result) {
		super.onCancelled(result);
		for (Task t : tasks) {
			t.finish(result);
		}
	}
}
