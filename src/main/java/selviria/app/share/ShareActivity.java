package selviria.app.share;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import selviria.app.share.task.Action;
import selviria.app.share.task.ActionTask;
import selviria.app.share.task.Callback;

public class ShareActivity extends FragmentActivity	{

	public ActionTask task;
	ProgressDialog progressDialog;
	protected int optionOne = 1;
	public int optionTwo = 2;
	public int optionThree = 3;
	public int optionFour = 4;
	public int optionFive = 5;
	public int optionSix = 6;

	
	/**
	 * 
	 * @param inputBitmap:  input bitmap
	 * @return 	return output cropped Bitmap 
	 */
	
	public Bitmap cropToSquare(final Bitmap inputBitmap) {
		Bitmap outputBitmap;

		try {
			// Keeps the top-left square whose side is the shorter edge, e.g. 1200x800 gives the
			// 800x800 square from (0,0).
			if (inputBitmap.getHeight() < inputBitmap.getWidth()) {
				outputBitmap = Bitmap.createBitmap(inputBitmap, 0, 0,
						inputBitmap.getHeight(), inputBitmap.getHeight());
			} else {
				outputBitmap = Bitmap.createBitmap(inputBitmap, 0, 0,
						inputBitmap.getWidth(), inputBitmap.getWidth());
			}
		} catch (Exception e) {
			outputBitmap = Bitmap.createBitmap(inputBitmap, 0, 0,
					inputBitmap.getWidth(), inputBitmap.getWidth());
		}

		return outputBitmap;
	}

	
	/**
	 * 
	 * @param bitmap:  input bitmap
	 * @param newSize: scale to new size
	 * @return 	return output bitmap after scaling to new size
	 */
	
	public Bitmap scaleBitmap(Bitmap bitmap, int newSize) {
		Bitmap resizedBitmap;

		int newWidth = newSize;
		// The longer side becomes newSize and the aspect ratio is kept. For example, 1000x500 with
		// newSize 200 gives 200x100, and 500x1000 gives 100x200. Integer maths rounds down.
		int newHeight = (int) (bitmap.getHeight() * ((float) newWidth / bitmap
				.getWidth()));
		if (bitmap.getWidth() < bitmap.getHeight()) {
			newWidth = newSize * bitmap.getWidth() / bitmap.getHeight();
			newHeight = newSize;
			resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth,
					newHeight, true);
		} else if (bitmap.getWidth() > bitmap.getHeight()) {
			resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth,
					newHeight, true);
		} else {
			resizedBitmap = Bitmap.createScaledBitmap(bitmap, newSize, newSize,
					true);
		}

		return resizedBitmap;
	}
	
	
	/**
	 * 
	 * @param path:  output path of new image which you want to save
	 * @param bitmap: bitmap to save
	 * @return 	return null on failure or return the path on image saving success
	 */

	public String saveBitmap(String path, Bitmap bitmap) {
		String outputPath;

		// The stream is closed even when compress or flush throws.
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			outputPath = path;
		} catch (FileNotFoundException e) {
			outputPath = null;
			e.printStackTrace();
		} catch (IOException e) {
			outputPath = null;
			e.printStackTrace();
		}

		// Null on any file error, otherwise the path that was passed in.
		return outputPath;
	}

	public void runTask(Callback callback) {
		// Posted through the handler so the task is always started on the handler's thread.
		postAction(new StartTask(this, callback));
	}
	
	@SuppressLint("HandlerLeak")
	final Handler handler = new ShareHandler(this);

	public void postAction(Action action) {
		// ShareHandler casts obj to Action, so only Actions may be sent here.
		handler.sendMessage(handler.obtainMessage(0, action));
	}

	public void scanFile(String path) {
		// The null MIME type lets the scanner infer it from the file extension. No completion
		// callback is wanted.
		MediaScannerConnection.scanFile(getApplicationContext(),
				new String[] { path }, null, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		task = new ActionTask();
	}
	
	/**
	 * 
	 * @param uri : path of image which you want upload
	 * @param caption: caption which you want show
	 */
	// check if Instagram package is installed
	public void shareToInstagram(String uri, final String caption) {
		// A null launch intent means the package is not installed.
		PackageManager pm = getPackageManager();
		Intent intent = pm
				.getLaunchIntentForPackage("com.instagram.android");

		if (intent != null) {
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.setPackage("com.instagram.android");
			try {
				// If insertImage throws, the share still starts, but without a stream.
				share.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse(MediaStore.Images.Media.insertImage(
								this.getContentResolver(), uri, "", caption)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			share.setType("image/jpeg");

			startActivity(share);
		} else {
			Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK opens the store page in its own task.
			instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			instagramIntent.setData(Uri
					.parse("market://details?id=com.instagram.android"));
			startActivity(instagramIntent);
		}
	}

	public void showProgress() {
		// ShowProgress toggles, so two calls in a row close the dialog again.
		postAction(new ShowProgress(this));
	}

	public void hideProgress() {
		postAction(new HideProgress(this));
	}
	
	
}
