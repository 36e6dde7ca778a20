/*
 * Blurs the activity's editBitmap on a worker thread and shows the result. onPreExecute opens a
 * progress dialog, and doInBackground passes the slider value from pendingIndex to stackBlur.
 * onPostExecute closes the dialog, displays previewBitmap and copies it to sourceBitmap, all
 * through fields of the shared PIPFilterActivity.
 */
package selviria.app.pipeditor.pipphoto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class ApplyFilterTask extends AsyncTask<Void, Integer, Void> {
    ProgressDialog progressDialog;
    boolean ready = false;

    final PIPFilterActivity activity;

    ApplyFilterTask(PIPFilterActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    protected Void applyFilter(Void... pars) {
        // pendingIndex is read when the worker runs, not when the task is built; the +1 maps
        // slider 0 to 1 and slider 24 to 25.
        activity.previewBitmap = activity.stackBlur(activity.editBitmap,
                (activity.pendingIndex + 1));
        return null;
    }

    @SuppressLint("NewApi")
    protected void showFilterResult(Void result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        activity.filterImageView.setImageBitmap(activity.previewBitmap);
        activity.sourceBitmap = activity.previewBitmap;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return applyFilter(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showFilterResult(result);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity,
                ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please Wait....");

        progressDialog.show();

    }
}
