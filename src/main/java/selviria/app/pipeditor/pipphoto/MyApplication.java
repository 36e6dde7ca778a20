/*
 * Holds two shared bitmaps and a list of font file names for the app. The setters return this, so
 * calls can be chained.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MyApplication extends Application {
	public Bitmap firstBitmap;
	public Bitmap secondBitmap;
	private ArrayList items = new ArrayList();

	public Bitmap getFirstBitmap() {
		return firstBitmap;
	}

	public MyApplication setFirstBitmap(Bitmap firstBitmap) {
		this.firstBitmap = firstBitmap;
		return this;
	}

	public Bitmap getSecondBitmap() {
		return secondBitmap;
	}

	public MyApplication setSecondBitmap(Bitmap secondBitmap) {
		this.secondBitmap = secondBitmap;
		return this;
	}

	public ArrayList getItems() {
		return items;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The font file names, read by the editor as "font/" + name.
		try {
			// If listing the asset folder throws, items stays empty.
			items.addAll(Arrays.asList(getAssets().list("font")));
		} catch (IOException e) {
		}
	}
}
