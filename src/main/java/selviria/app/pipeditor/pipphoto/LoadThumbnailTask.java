/*
 * Renders an image from the thumb assets folder, set on a new i, over the activity's currentBitmap
 * on a worker thread, or restores the original when the name is 0.jpg. The name comes from the
 * static ScaleEffectState.thumbFileName, and the output goes to filteredBitmap and editBitmap.
 * showThumbnail, on the UI thread, shows the output, closes the progress dialog from onPreExecute,
 * makes it the new baseBitmap and hides bokehList. Since LoadEffectTask renders from baseBitmap
 * and writes currentBitmap, each task's output becomes the other's input.
 */
package selviria.app.pipeditor.pipphoto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import selviria.shared.state.ScaleEffectState;
import jp.co.cyberagent.android.gpuimage.i;

class LoadThumbnailTask extends AsyncTask<Void, Integer, Void> {
    ProgressDialog progressDialog;
    /**
     * Set by loadThumbnail on the worker thread and read in showThumbnail on the UI thread.
     */
    boolean isDefaultThumb = false;

    final PIPFilterActivity activity;

    LoadThumbnailTask(PIPFilterActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    protected Void loadThumbnail(Void... pars) {
        // thumbFileName must be non-null. "0.jpg" skips all processing and makes the original the
        // result, so later edits start from it too.
        if (ScaleEffectState.thumbFileName.equals("0.jpg")) {
            isDefaultThumb = true;
            activity.filteredBitmap = activity.originalBitmap;
            activity.editBitmap = activity.filteredBitmap;
        } else {
            // A new i is built on each run and kept in activity.filter; for a name of x.jpg the
            // asset read is thumb/x.jpg.
            activity.filter = new i();
            try {
                InputStream in = activity.assets.open("thumb/" + ScaleEffectState.thumbFileName);
                activity.filter.setBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            activity.gpuImage.setFilter(activity.filter);
            activity.filteredBitmap = activity.gpuImage.getBitmapWithFilterApplied(activity.currentBitmap);
            activity.editBitmap = activity.filteredBitmap;
        }

        return null;
    }

    @SuppressLint("NewApi")
    protected void showThumbnail(Void result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        activity.filterImageView.setImageBitmap(activity.filteredBitmap);
        activity.baseBitmap = activity.filteredBitmap;

        activity.bokehList.setVisibility(View.GONE);
        if (isDefaultThumb) {
            activity.filterImageView.setImageBitmap(activity.originalBitmap);
        }

    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadThumbnail(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showThumbnail(result);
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
