/*
 * Runs adjustSaturation on the activity's editBitmap off the UI thread, turning the integer slider
 * value in pendingIndex into a float factor. A progress dialog stays up from onPreExecute until
 * onPostExecute dismisses it, displays previewBitmap and stores it as sourceBitmap.
 */
package selviria.app.pipeditor.pipphoto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class ApplyFractionIntensityTask extends AsyncTask<Void, Integer, Void> {
    ProgressDialog progressDialog;
    boolean ready = false;

    final PIPFilterActivity activity;

    ApplyFractionIntensityTask(PIPFilterActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    protected Void applyFractionIntensity(Void... pars) {
        // Float division keeps the fraction: pendingIndex 128 gives 0.5f, 256 gives 1.0f and 64
        // gives 0.25f.
        activity.previewBitmap = activity.adjustSaturation(
                activity.editBitmap, activity.pendingIndex / 256f);

        return null;
    }

    @SuppressLint("NewApi")
    protected void showFractionResult(Void result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        activity.filterImageView.setImageBitmap(activity.previewBitmap);
        // editBitmap is not reassigned here, so each run passes the same input rather than the
        // previous run's result.
        activity.sourceBitmap = activity.previewBitmap;

    }

    @Override
    protected Void doInBackground(Void... params) {
        return applyFractionIntensity(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showFractionResult(result);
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
