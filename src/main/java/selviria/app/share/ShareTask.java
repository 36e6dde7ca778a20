/*
 * Links ActionTask to a caller's Callback. prepare runs inside doInBackground, off the UI thread,
 * and passes the task's current cancel flag to onDone. onSuccess is forwarded after onPostExecute.
 */
package selviria.app.share;

import selviria.app.share.task.Task;

class ShareTask extends Task{

	final StartTask starter;
	
	ShareTask(StartTask starter, Object payload) {
		super(payload);
		this.starter = starter;		
	}
	
	@Override
	public void prepare() {
		super.prepare();
		starter.callback.onDone(starter.activity.task.isCancelled());
	}

	@Override
	public void finish(boolean isCanled) {
		super.finish(isCanled);
	}

	@Override
	public void onSuccess() {
		super.onSuccess();
		starter.callback.onSuccess();
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}
	
	

}
