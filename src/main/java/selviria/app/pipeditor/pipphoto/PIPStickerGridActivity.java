/*
 * Lists sticker images from the app's assets in a grid, one asset folder at a time. Twelve buttons
 * each choose a folder from sticker/sticker1 to sticker/sticker12. loadStickers reads that
 * folder's file names, installs a fresh GalleryGridAdapter and attaches a StickerItemClickListener
 * bound to the same folder. The first folder is loaded in onCreate before the buttons get their
 * listener.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class PIPStickerGridActivity extends Activity implements
		View.OnClickListener {


	/**
	 * Names of the entries in the current folder as returned by AssetManager.list, relative to
	 * that folder.
	 */
	String[] tattooFiles;
	GridView tattooGrid;

	ImageButton backButton,tattooButton1,
			tattooButton2,
			tattooButton3,
			tattooButton4,
			tattooButton5,
			tattooButton6,
			tattooButton7,
			tattooButton8,
			tattooButton9,
			tattooButton10,
			tattooButton11,tattooButton12;

	/**
	 * Asset folder shown now; set before each loadStickers call.
	 */
	String currentFolder;

	TextView titleText;
	HorizontalScrollView tattooScroll;

	/**
	 * Must run right after setContentView, since onCreate uses titleText, the grid and the buttons
	 * straight away.
	 */
	private void bindViews(){
		tattooGrid = (GridView)findViewById(R.id.tattooGrid);
		backButton = (ImageButton)findViewById(R.id.btnBack);

		tattooButton1 = (ImageButton)findViewById(R.id.btn_sticker1);
		tattooButton2 = (ImageButton)findViewById(R.id.btn_sticker2);

		tattooButton3 = (ImageButton)findViewById(R.id.btn_sticker3);
		tattooButton4 = (ImageButton)findViewById(R.id.btn_sticker4);

		tattooButton5 = (ImageButton)findViewById(R.id.btn_sticker5);
		tattooButton6 = (ImageButton)findViewById(R.id.btn_sticker6);

		tattooButton7 = (ImageButton)findViewById(R.id.btn_sticker7);
		tattooButton8 = (ImageButton)findViewById(R.id.btn_sticker8);

		tattooButton9 = (ImageButton)findViewById(R.id.btn_sticker9);
		tattooButton10 = (ImageButton)findViewById(R.id.btn_sticker10);

		tattooButton11 = (ImageButton)findViewById(R.id.btn_sticker11);
		tattooButton12 = (ImageButton)findViewById(R.id.btn_sticker12);

		titleText = (TextView) findViewById(R.id.txt_title);
		tattooScroll = (HorizontalScrollView)findViewById(R.id.hlv_stickers);
	}

	/**
	 * AssetManager.list returns the entries directly under path; an empty array means the folder
	 * is empty or absent.
	 */
	private String[] listStickers(String path) throws IOException {
		return getAssets().list(path);
	}

	private void loadStickers(String folder){
		// On IOException the trace is printed and tattooFiles keeps the array from the previous
		// folder.
		try {
			tattooFiles = listStickers(folder);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The names are copied into an ArrayList and passed along with the folder name.
		GalleryGridAdapter gridAdapter = new GalleryGridAdapter(getApplicationContext(),
				new ArrayList<>(Arrays.asList(tattooFiles)),folder);

		tattooGrid.setAdapter(gridAdapter);
        // A new listener is made for each load so its folder matches the grid's contents.
        tattooGrid.setOnItemClickListener(new StickerItemClickListener(PIPStickerGridActivity.this,folder));
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public void onClick(View v) {
		// Each sticker button sets currentFolder to its own numbered folder and reloads the grid;
		// btnBack leaves the screen.
		switch (v.getId()){

			case R.id.btnBack:
				onBackPressed();
				break;

			case R.id.btn_sticker1:
				currentFolder = "sticker/sticker1";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker2:
				currentFolder = "sticker/sticker2";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker3:
				currentFolder = "sticker/sticker3";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker4:
				currentFolder = "sticker/sticker4";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker5:
				currentFolder = "sticker/sticker5";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker6:
				currentFolder = "sticker/sticker6";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker7:
				currentFolder = "sticker/sticker7";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker8:
				currentFolder = "sticker/sticker8";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker9:
				currentFolder = "sticker/sticker9";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker10:
				currentFolder = "sticker/sticker10";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker11:
				currentFolder = "sticker/sticker11";
				loadStickers(currentFolder);
				break;

			case R.id.btn_sticker12:
				currentFolder = "sticker/sticker12";
				loadStickers(currentFolder);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tattoo_grid);
		bindViews();

try {
	AdRequest adRequest = new AdRequest.Builder()
			.build();

	AdView adView = (AdView) findViewById(R.id.adView);
	adView.loadAd(adRequest);
}catch (Exception e){

}

		// Folder 1 is shown by default.
		currentFolder = "sticker/sticker1";
		titleText.setText("Sticker");

		loadStickers(currentFolder);

		// All twelve sticker buttons and the back button share this activity's onClick.
		tattooButton1.setOnClickListener(this);
		tattooButton2.setOnClickListener(this);
		tattooButton3.setOnClickListener(this);
		tattooButton4.setOnClickListener(this);
		tattooButton5.setOnClickListener(this);
		tattooButton6.setOnClickListener(this);
		tattooButton7.setOnClickListener(this);
		tattooButton8.setOnClickListener(this);
		tattooButton9.setOnClickListener(this);
		tattooButton10.setOnClickListener(this);
		tattooButton11.setOnClickListener(this);
		tattooButton12.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
}
