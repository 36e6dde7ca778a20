/*
 * Opens the creation screen: it shows a grid, keeps the screen on, starts a banner ad load and
 * starts LoadGalleryTask. loadFiles gathers the absolute path of each entry in the app folder on
 * external storage into filePaths, and keeps the raw array in the static files field. Clicks on
 * the back button and on grid items go to separate listener classes.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;

public class PIPCreation extends Activity {
	GridView gridView;
	ImageButton backButton;
	static File[] files;
	ImageGridAdapter adapter;
	ArrayList filePaths = new ArrayList();

	public void loadFiles() {

		File file = new File(
				Environment.getExternalStorageDirectory() + AppConfig.appFolder);

		if (file.isDirectory()) {
			files = file.listFiles();
			// listFiles gives null when the folder can't be read; then nothing is added.
			for (int i = 0; files != null && i < files.length; i++) {
				// Each call appends, so a second call repeats the earlier paths.
				filePaths.add(files[i].getAbsolutePath());
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creation);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// An ad failure must not stop the screen from opening, so any exception here is ignored.
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception ignored) {
		}
		backButton = (ImageButton) findViewById(R.id.btnback);
		gridView = (GridView) findViewById(R.id.gridView1);

		// executeOnExecutor exists only from Honeycomb on, so older versions fall back to plain
		// execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new LoadGalleryTask(this).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			new LoadGalleryTask(this).execute(new String[0]);

		backButton.setOnClickListener(new CreationBackListener(this));

		gridView.setOnItemClickListener(new CreationItemClickListener(this));
	}
}
