package selviria.app.pipeditor.pipphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Toast;

import selviria.app.share.task.Action;
import selviria.app.share.task.Callback;

/**
 * Saves the composed canvas as a PNG at currentSavePath; SHARE then opens the share screen on it.
 * The canvas is drawn on the main thread (run), the file written in onDone off it.
 */
class SaveShareTask implements Callback, Action {
    final PIPEditActivity activity;
    final String action;
    Bitmap bitmap;

    SaveShareTask(PIPEditActivity activity, String action) {
        this.activity = activity;
        this.action = action;
        // Posted before runTask posts the task, so it runs on the main thread after the click
        // (stickers deselected) and before onDone.
        activity.postAction(this);
    }

    @Override
    public void run() {
        bitmap = Bitmap.createBitmap(activity.mainAllLayout.getWidth(), activity.mainAllLayout.getHeight(), Bitmap.Config.ARGB_8888);
        activity.mainAllLayout.draw(new Canvas(bitmap));
    }

    @Override
    public void onDone(boolean isCanceled) {
        activity.saveBitmap(activity.currentSavePath, bitmap);
        activity.scanFile(activity.currentSavePath);
    }

    @Override
    public void onSuccess() {
        activity.hideProgress();
        if ("SAVE".equals(action)) {
            Toast.makeText(activity, "Saved: " + activity.currentSavePath, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, PIPShareImageActivity.class);
            intent.putExtra(AppConfig.imagePathExtra, activity.currentSavePath);
            activity.startActivity(intent);
        }
    }
}
