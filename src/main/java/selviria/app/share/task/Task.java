package selviria.app.share.task;

/**
 * One unit of work run by ActionTask: prepare on the background thread, then onSuccess on the
 * main thread, or onCancelled and finish after a cancel.
 */
public class Task {
    protected final Object payload;

    public Task(Object payload) {
        this.payload = payload;
    }

    public void prepare() {
    }

    public void finish(boolean isCancelled) {
    }

    public void onSuccess() {
    }

    public void onCancelled() {
    }
}
