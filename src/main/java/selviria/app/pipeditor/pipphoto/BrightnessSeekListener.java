/*
 * Records each slider position in the filter screen's pendingIndex and starts an
 * ApplyIntensityTask only when the finger lifts, so one drag triggers a single update with the
 * last value.
 */
package selviria.app.pipeditor.pipphoto;

import android.os.AsyncTask;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final PIPFilterActivity activity;

    BrightnessSeekListener(PIPFilterActivity activity) {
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
        ApplyIntensityTask task = new ApplyIntensityTask(activity);
        // Uses the same executor choice as the other filter listeners, which lets tasks run in
        // parallel on newer releases.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
