/*
 * Loads the creations list in the background. loadFiles fills filePaths and an ImageGridAdapter is
 * built off the UI thread, then the adapter is attached to the grid on the UI thread. A progress
 * dialog covers the wait.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class LoadGalleryTask extends AsyncTask {
   final PIPCreation creation;
	ProgressDialog progressDialog;
    LoadGalleryTask(PIPCreation  creation) {
        this.creation = creation;
      }
	protected String prepareAdapter(String... paths) {
		creation.loadFiles();
		creation.adapter = new ImageGridAdapter(creation.getApplicationContext(), creation.filePaths,0);
		return null;
	}

	protected void onLoaded(String file_url) {
		progressDialog.dismiss();
		// setAdapter stays in the post-execute step because views may only be touched on the UI
		// thread.
		creation.gridView.setAdapter(creation.adapter);
		super.onPostExecute(file_url);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return prepareAdapter((String[])params);
	}

	@Override
	protected void onPostExecute(Object  file_url) {
		onLoaded((String)file_url);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(creation,5);
		progressDialog.setMessage("Please Wait");
		progressDialog.show();
		super.onPreExecute();
	}
}
