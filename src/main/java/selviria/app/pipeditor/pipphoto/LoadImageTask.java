/*
 * Decodes the image at AppData.selectedPath off the UI thread, then shows it in the single-image
 * screen's main image view, with a progress dialog shown during the decode.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

class LoadImageTask extends AsyncTask {
	final PIPOneimageactivity activity;
    ProgressDialog progressDialog;
    Bitmap bitmap;
    LoadImageTask(PIPOneimageactivity activity) {
        this.activity = activity;
      }
	/**
	 * Copies the path into activity.unusedPath before decoding. The bitmap reaches showBitmap
	 * through the bitmap field, not through the return value, which is always null.
	 */
	protected String decodeImage(String... paths) {
		activity.unusedPath = AppData.selectedPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Default options decode the whole image at full size. decodeFile returns null for an
		// unreadable file, so the view then shows no image.
		bitmap = BitmapFactory.decodeFile(activity.unusedPath, options); 
		return null;
	}

	protected void showBitmap(String file_url) {

		progressDialog.dismiss();
		activity.mainImage.setImageBitmap(bitmap);
		super.onPostExecute(file_url);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return decodeImage((String[])params);
	}

	@Override
	protected void onPostExecute(Object  file_url) {
		showBitmap((String)file_url);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity,5);
		progressDialog.setMessage("Please Wait");
		progressDialog.show();
		super.onPreExecute();
	}
}
