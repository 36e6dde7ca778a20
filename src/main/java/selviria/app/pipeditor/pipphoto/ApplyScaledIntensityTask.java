/*
 * Applies adjustContrast to the activity's editBitmap in the background using the slider value in
 * pendingIndex. On the UI thread it then closes the progress dialog, puts previewBitmap in the
 * image view and keeps it as sourceBitmap.
 */
package selviria.app.pipeditor.pipphoto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class ApplyScaledIntensityTask extends AsyncTask<Void, Integer, Void> {
    ProgressDialog progressDialog;
    boolean ready = false;

    final PIPFilterActivity activity;

    ApplyScaledIntensityTask(PIPFilterActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    protected Void applyScaledIntensity(Void... pars) {
        // The int is only widened, not scaled: pendingIndex 50 becomes 50.0. It is read when the
        // worker runs, so a slider move after this point is not seen by this run.
        activity.previewBitmap = activity.adjustContrast((double) activity.pendingIndex,
                activity.editBitmap);

        return null;
    }

    @SuppressLint("NewApi")
    protected void showScaledIntensityResult(Void result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        activity.filterImageView.setImageBitmap(activity.previewBitmap);
        activity.sourceBitmap = activity.previewBitmap;

    }

    @Override
    protected Void doInBackground(Void... params) {
        return applyScaledIntensity(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showScaledIntensityResult(result);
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
