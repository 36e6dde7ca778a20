/*
 * A no-argument unit of work that ShareHandler runs on its own thread.
 */
package selviria.app.share.task;

public interface Action {
	public void run();
}
