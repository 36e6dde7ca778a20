/*
 * Records each SeekBar position in the activity's pendingIndex. When the user lifts the finger, it
 * starts an ApplyFilterTask that blurs with that value.
 */
package selviria.app.pipeditor.pipphoto;

import android.os.AsyncTask;
import android.widget.SeekBar;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PIPFilterActivity activity;

    ProgressSeekBarListener(PIPFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        int value = progress;
        // fromUser is not checked, so programmatic progress changes also update pendingIndex.
        activity.pendingIndex = value;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ApplyFilterTask task = new ApplyFilterTask(activity);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // On HONEYCOMB and later, the task runs on the thread pool instead of queuing on
            // AsyncTask's default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
