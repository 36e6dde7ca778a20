/*
 * Starts a LoadEffectTask for the tapped effect's list position on the filter screen. Where the
 * release offers it, the thread pool executor is used so loads can run in parallel.
 */
package selviria.app.pipeditor.pipphoto;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

class EffectItemClickListener implements AdapterView.OnItemClickListener {

    final PIPFilterActivity activity;

    EffectItemClickListener(PIPFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            new LoadEffectTask(activity, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new LoadEffectTask(activity, position).execute();
        }
    }
}
