package selviria.app.share;

import android.os.Handler;
import android.os.Message;

import selviria.app.share.task.Action;

// runs posted actions on the thread that owns the handler
class ShareHandler extends Handler {

	final ShareActivity activity;

	ShareHandler(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A null obj throws NullPointerException. Any obj that is not an Action throws
		// ClassCastException.
		Action action = (Action) msg.obj;
		action.run();

	}

}
