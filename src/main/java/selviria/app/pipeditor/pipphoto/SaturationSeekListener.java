/*
 * Records each slider position in the filter screen's pendingIndex and starts an
 * ApplyFractionIntensityTask only when the finger lifts, so one drag triggers a single update with
 * the last value.
 */
package selviria.app.pipeditor.pipphoto;

import android.os.AsyncTask;
import android.widget.SeekBar;

class SaturationSeekListener implements SeekBar.OnSeekBarChangeListener {

    final PIPFilterActivity activity;

    SaturationSeekListener(PIPFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a position set from code also lands in pendingIndex.
        activity.pendingIndex = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ApplyFractionIntensityTask task = new ApplyFractionIntensityTask(activity);
        // Uses the thread pool executor from Honeycomb on, where execute() would run tasks one at
        // a time.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
