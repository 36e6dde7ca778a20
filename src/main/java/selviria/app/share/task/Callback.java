/*
 * ShareTask calls onDone with the cancel flag during prepare, then calls onSuccess.
 */
package selviria.app.share.task;

public interface Callback{
	void onSuccess();
	void onDone(boolean isCanceled);
	
}
