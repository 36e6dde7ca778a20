/*
 * Stores the tapped bokeh thumbnail's file name in the shared ScaleEffectState and starts a
 * LoadThumbnailTask, which runs after the name is set.
 */
package selviria.app.pipeditor.pipphoto;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import selviria.shared.state.ScaleEffectState;

class BokehItemClickListener implements AdapterView.OnItemClickListener {

    final PIPFilterActivity activity;

    BokehItemClickListener(PIPFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScaleEffectState.thumbFileName = activity.bokehThumbNames[position];
        // From Honeycomb on, execute() runs tasks one at a time, so the thread pool executor is
        // chosen to let loads overlap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            new LoadThumbnailTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new LoadThumbnailTask(activity).execute();
        }
    }
}
