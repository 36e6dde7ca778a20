/*
 * Shows a single saved image with delete, share and back buttons, loading the picture off the main
 * thread through LoadImageTask. It also loads a banner ad and an interstitial ad. The interstitial
 * is requested in onCreate and shown, if ready, when back is pressed. deleteMediaEntry is a static
 * helper that removes a file's MediaStore row by its path.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class PIPOneimageactivity extends Activity implements View.OnClickListener  {




	ImageView mainImage;
	String appName,storagePath,unusedPath;

	private InterstitialAd interstitialAd;

	/**
	 * Any failure is swallowed and can leave interstitialAd null; onBackPressed has its own try
	 * block around its use.
	 */
	private void loadInterstitialAd(){
		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.full));

			AdRequest adRequest = new AdRequest.Builder()
					.build();

			interstitialAd.loadAd(adRequest);
		}catch(Exception e){

		}
	}

	public static void deleteMediaEntry(ContentResolver resolver, File media)
	{
		try
		{
			String absoluteOriginalPath;

			try {
				// The canonical path resolves symbolic links and dot segments; on IOException the
				// absolute path is used instead.
				absoluteOriginalPath = media.getCanonicalPath();
			} catch (IOException e1) {
				absoluteOriginalPath = media.getAbsolutePath();
			}

			Uri contentUri = MediaStore.Files.getContentUri("external");
			int deletedRowCount =
					resolver.delete(contentUri, MediaStore.Files.FileColumns.DATA + "=?", new String[] {absoluteOriginalPath});

			// If nothing was deleted, retry with the absolute path when it differs
			if (0 == deletedRowCount)
			{
				String absoluteStrippedPath = media.getAbsolutePath();
				// Example: a file reached through a symbolic link has a canonical path that
				// differs from its absolute one, so both forms are tried; when they are equal the
				// second delete is skipped.
				if (!absoluteStrippedPath.equals(absoluteOriginalPath))
				{
					resolver.delete(contentUri, MediaStore.Files.FileColumns.DATA + "=?", new String[] {absoluteStrippedPath});
				}
			}
		} catch (Exception e) {
		}
	}





	/**
	 * The ad is shown first, then super finishes the activity; errors from an unloaded or null ad
	 * are ignored.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}catch(Exception e){

		}
		super.onBackPressed();
	}


	@Override
	public void onClick(View v) {

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_image);
try {
	AdRequest adRequest = new AdRequest.Builder()
			.build();

	AdView adView = (AdView) findViewById(R.id.adView);
	adView.loadAd(adRequest);
}catch (Exception e){

}
		loadInterstitialAd();
		mainImage = (ImageView)findViewById(R.id.mainimage);

		appName = getResources().getString(R.string.app_name);
		
		 storagePath = Environment.getExternalStorageDirectory().toString();
		
		
		
		// From API 11 plain execute runs tasks one at a time, so the thread pool executor is
		// chosen explicitly there.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			new LoadImageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new LoadImageTask(this).execute(new String[0]);
		}

		ImageView deleteImageview =(ImageView)findViewById(R.id.deleteImageview);
		// Each click listener is given this activity to act on.
		deleteImageview.setOnClickListener(new DeleteClickListener(this));
		ImageView shareClick=(ImageView)findViewById(R.id.viewpagerbackimageView11);
		shareClick.setOnClickListener(new ShareClickListener(this));
		ImageView homeClick=(ImageView)findViewById(R.id.backpressedd111);
		homeClick.setOnClickListener(new BackClickListener(this));

	}

	Matrix matrix = new Matrix();

	int mode = 6;

	float[] matrixValues = null;
	PointF lastPoint = new PointF();
	PointF downPoint = new PointF();
	float oldDist=0f;

}
