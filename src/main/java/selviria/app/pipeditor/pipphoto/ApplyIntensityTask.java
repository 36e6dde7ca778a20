/*
 * Feeds the slider value in pendingIndex and the activity's editBitmap to adjustBrightness on a
 * worker thread. Then, on the UI thread, it dismisses the progress dialog opened in onPreExecute,
 * shows previewBitmap and saves it as sourceBitmap.
 */
package selviria.app.pipeditor.pipphoto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class ApplyIntensityTask extends AsyncTask<Void, Integer, Void> {
    ProgressDialog progressDialog;
    boolean ready = false;

    final PIPFilterActivity activity;

    ApplyIntensityTask(PIPFilterActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    protected Void applyIntensity(Void... pars) {
        // Unlike the other adjust calls, the value comes first and the bitmap second; the int is
        // passed unscaled, so slider 40 gives 40.
        activity.previewBitmap = activity.adjustBrightness(activity.pendingIndex,
                activity.editBitmap);
        return null;
    }

    @SuppressLint("NewApi")
    protected void showIntensityResult(Void result) {
        super.onPostExecute(result);
        // Dismissal happens on the UI thread, where onPreExecute showed the dialog.
        progressDialog.dismiss();
        activity.filterImageView.setImageBitmap(activity.previewBitmap);
        activity.sourceBitmap = activity.previewBitmap;

    }

    @Override
    protected Void doInBackground(Void... params) {
        return applyIntensity(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showIntensityResult(result);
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
