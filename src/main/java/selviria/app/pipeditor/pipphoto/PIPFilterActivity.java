/*
 * Lets the user restyle the first bitmap held by MyApplication and hand the result back. onCreate
 * sets up AppConfig, loads an ad and calls initViews, which binds views, sizes the layouts, lists
 * two thumbnail asset folders and scales the bitmap to fit, pointing every working bitmap field at
 * that one scaled copy. onClick shows thumbnail lists, seek bars or a color picker, and gives each
 * listener object a reference to this activity. applyColorOverlay renders editBitmap through a
 * GPUImage filter into filteredBitmap, while adjustContrast, adjustBrightness, adjustSaturation
 * and stackBlur each build a new bitmap from the one passed in. Saving copies whatever the image
 * view currently shows back into the application and finishes with RESULT_OK.
 */
package selviria.app.pipeditor.pipphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meetme.android.horizontallistview.HorizontalListView;

import selviria.app.share.ShareActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Filter screen for the first bitmap held by the application. It applies overlays and brightness,
 * contrast, saturation and blur edits, and then saves the bitmap on display as the first bitmap.
 */
public class PIPFilterActivity extends ShareActivity implements
        View.OnClickListener {

    /**
     * Created once in initViews and reused for every overlay render; each render replaces its
     * filter first.
     */
    GPUImage gpuImage;
    /**
     * Static, so the last picked color outlives this activity instance and becomes the picker's
     * starting color the next time it opens.
     */
    public static int selectedColor = Color.WHITE;
    /**
     * Layout unit computed in initViews from AppConfig screen sizes; the action bar and filter
     * strip heights are derived from it.
     */
    private int cellSize;
    private MyApplication app;
    private int screenWidth;

    private RelativeLayout imageFilterLayout;
    private RelativeLayout actionBarLayout;
    private RelativeLayout filterLayout;

    private ImageView backButton;
    private ImageView saveButton;

    HorizontalListView bokehList;
    HorizontalListView effectList;

    ImageButton originalButton;
    ImageButton btnBokeh, btnEffect, btnEdit, btnBrightness,
            btnContrast, btnSaturation, btnBlur, btnColorEffect, btnClose;
    AssetManager assets;

    String[] bokehThumbNames;
    FrameImageAdapter thumbAdapter;
    ImageView filterImageView;
    /**
     * scaleOriginalBitmap points all of these at the same scaled bitmap, so until something
     * reassigns one, they share a single pixel buffer.
     */
    Bitmap baseBitmap, currentBitmap, sourceBitmap, previewBitmap, originalBitmap,
            filteredBitmap;
    LinearLayout bottomLayout, bottomEditLayout;
    SeekBar saturationSeek, contrastSeek, brightnessSeek, blurSeek;
    jp.co.cyberagent.android.gpuimage.y effectFilter;
    jp.co.cyberagent.android.gpuimage.i filter;
    /**
     * Input for applyColorOverlay: the scaled original at start or after the original button, and
     * the latest filteredBitmap after the edit button.
     */
    Bitmap editBitmap;
    int pendingIndex;
    String[] effectThumbNames;

    /**
     * Builds a solid bitmap of the chosen color at originalBitmap's size, hands it to a new
     * filter, renders editBitmap through that filter and shows the result. Stores the color first
     * so the picker reopens on it.
     */
    void applyColorOverlay(int color) {
        selectedColor = color;
        // A new filter and a new overlay bitmap are made on every call; nothing is kept from the
        // previous color.
        filter = new jp.co.cyberagent.android.gpuimage.i();
        Bitmap colorOverlay = Bitmap.createBitmap(originalBitmap.getWidth(),
                originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas overlayCanvas = new Canvas(colorOverlay);
        overlayCanvas.drawColor(color);
        filter.setBitmap(colorOverlay);
        gpuImage.setFilter(filter);
        // The result replaces filteredBitmap, so a later press of the edit button makes this
        // rendered image the base for further edits.
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(editBitmap);
        filterImageView.setImageBitmap(filteredBitmap);
    }

    /**
     * Returns the entry names inside the given assets folder; an IOException from the asset
     * manager goes to the caller.
     */
    private String[] listAssets(String folder) throws IOException {
        String[] list;
        list = getAssets().list(folder);
        return list;
    }

    /**
     * Fetches the application's first bitmap and scales it so its longer side equals screenWidth,
     * keeping the aspect ratio. If the application holds no bitmap, nothing is set and every
     * bitmap field stays null.
     */
    private void scaleOriginalBitmap() {
        originalBitmap = app.getFirstBitmap();
        if (originalBitmap != null) {
            int newHeight = 0, newWidth = 0;
            // Square images take this branch. Example with screenWidth 1080: a 4000x3000 image
            // becomes 1080x810, and a 3000x4000 one takes the else branch and becomes 810x1080.
            if (originalBitmap.getWidth() >= originalBitmap.getHeight()) {
                newWidth = screenWidth;
                // Multiplying before dividing keeps the integer result exact to the pixel;
                // dividing first would truncate the ratio to 0 or 1.
                newHeight = screenWidth * originalBitmap.getHeight()
                        / originalBitmap.getWidth();
            } else {
                newHeight = screenWidth;
                newWidth = screenWidth * originalBitmap.getWidth()
                        / originalBitmap.getHeight();
            }
            // Filtered scaling; the image view is then sized to exactly these dimensions so the
            // bitmap is shown without further scaling.
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth,
                    newHeight, true);
            filterImageView.getLayoutParams().width = newWidth;
            filterImageView.getLayoutParams().height = newHeight;
            filterImageView.setImageBitmap(originalBitmap);
            // Every working bitmap starts as the scaled original, so any edit or save before other
            // actions works on this copy.
            baseBitmap = originalBitmap;
            currentBitmap = originalBitmap;
            editBitmap = originalBitmap;
            previewBitmap = originalBitmap;
            filteredBitmap = originalBitmap;
            sourceBitmap = originalBitmap;
        }
    }

    /**
     * Must run after setContentView, since it looks up views, and after AppConfig.setup, since it
     * reads the screen sizes.
     */
    private void initViews() {

        assets = getAssets();
        gpuImage = new GPUImage(this);

        // Half the difference between the screen halves, halved again with integer division at
        // each step.
        cellSize = (AppConfig.screenWidth / 2 - AppConfig.screenHeight / 2) / 2;
        actionBarLayout = (RelativeLayout) findViewById(R.id.llActionbar);
        // Divides before multiplying, so the fraction truncates: a cellSize of 100 gives 100/6 =
        // 16, then 16*5 = 80.
        actionBarLayout.getLayoutParams().height = cellSize / 6 * 5;

        filterLayout = (RelativeLayout) findViewById(R.id.layoutFilter);
        filterLayout.getLayoutParams().height = 2 * cellSize;

        imageFilterLayout = (RelativeLayout) findViewById(R.id.rlImgFilter);
        filterImageView = (ImageView) imageFilterLayout
                .findViewById(R.id.imageFilter);

        backButton = (ImageView) findViewById(R.id.btnBackMain);
        backButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.btnSaveFilterMain);
        saveButton.setOnClickListener(this);
        bokehList = (HorizontalListView) findViewById(R.id.hstiker);
        effectList = (HorizontalListView) findViewById(R.id.hstiker);

        bottomLayout = (LinearLayout) findViewById(R.id.lbottom);
        bottomEditLayout = (LinearLayout) findViewById(R.id.lbottomedit);
        saturationSeek = (SeekBar) findViewById(R.id.seeksaturation);
        // Each seek bar's range is set here; the blur bar keeps whatever maximum the layout gives
        // it.
        saturationSeek.setMax(255);
        contrastSeek = (SeekBar) findViewById(R.id.seekcontrast);
        contrastSeek.setMax(155);
        brightnessSeek = (SeekBar) findViewById(R.id.seekbrightness);
        brightnessSeek.setMax(155);
        blurSeek = (SeekBar) findViewById(R.id.seekblur);

        btnBokeh = (ImageButton) findViewById(R.id.btnbokhe);
        btnEffect = (ImageButton) findViewById(R.id.btneffect);
        btnEdit = (ImageButton) findViewById(R.id.btnedit);
        btnBrightness = (ImageButton) findViewById(R.id.btnbrightness);
        btnContrast = (ImageButton) findViewById(R.id.btncontrast);
        btnSaturation = (ImageButton) findViewById(R.id.btnsaturation);
        btnBlur = (ImageButton) findViewById(R.id.btnblur);
        btnColorEffect = (ImageButton) findViewById(R.id.btncoloreffect);
        originalButton = (ImageButton) findViewById(R.id.btnoriginal);
        btnClose = (ImageButton) findViewById(R.id.btnclose);

        btnBokeh.setOnClickListener(this);
        btnEffect.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnBrightness.setOnClickListener(this);
        btnContrast.setOnClickListener(this);
        btnSaturation.setOnClickListener(this);
        btnBlur.setOnClickListener(this);
        btnColorEffect.setOnClickListener(this);
        originalButton.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // On failure the trace is printed and the name arrays stay null; the thumbnail buttons
        // later read these arrays.
        try {
            bokehThumbNames = listAssets("thumb");
            effectThumbNames = listAssets("thumb2");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs last, once filterImageView has been found, because scaling resizes and fills that
        // view.
        scaleOriginalBitmap();

    }

    /**
     * Stores the bitmap shown right now, not filteredBitmap, so a result from a seek bar listener
     * or the original button is saved as displayed.
     */
    private void saveAndFinish() {
        Bitmap shareBitmap;
        try {
            // If the drawable is not a BitmapDrawable or is null, the cast or call throws; the
            // exception is printed and the activity still returns RESULT_OK with the application
            // bitmap unchanged.
            shareBitmap = ((BitmapDrawable) (filterImageView.getDrawable())).getBitmap();
            app.setFirstBitmap(shareBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each case only toggles visibility, swaps adapters
        // or listeners, or reassigns bitmap fields.
        switch (v.getId()) {
            case R.id.btnBackMain:
                // Finishes without setting a result, so the caller sees the platform default
                // RESULT_CANCELED and the application bitmap is not touched.
                finish();
                break;
            case R.id.btnSaveFilterMain:
                saveAndFinish();
                break;
            case R.id.btnbokhe:
                bokehList.setVisibility(View.VISIBLE);
                // A fresh adapter over the bokeh thumbnail names is built on each press, with the
                // folder name it loads them from.
                thumbAdapter = new FrameImageAdapter(getApplicationContext(),
                        new ArrayList<String>(Arrays.asList(bokehThumbNames)), "thumb");
                bokehList.setAdapter(thumbAdapter);
                bokehList.setOnItemClickListener(new BokehItemClickListener(this));
                break;
            case R.id.btneffect:
                effectList.setVisibility(View.VISIBLE);
                thumbAdapter = new FrameImageAdapter(getApplicationContext(),
                        new ArrayList<String>(Arrays.asList(effectThumbNames)), "thumb2");
                effectList.setAdapter(thumbAdapter);
                effectList.setOnItemClickListener(new EffectItemClickListener(this));
                break;
            case R.id.btnedit:
                // Freezes the current overlay result as the base for later overlay renders.
                editBitmap = filteredBitmap;
                bottomLayout.setVisibility(View.GONE);
                bottomEditLayout.setVisibility(View.VISIBLE);
                bokehList.setVisibility(View.GONE);
                break;
            case R.id.btnclose:
                bottomLayout.setVisibility(View.VISIBLE);
                bottomEditLayout.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                blurSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                break;
            case R.id.btnoriginal:
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                blurSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                // Shows the scaled original again and makes it the edit base; filteredBitmap keeps
                // its last value until the next overlay.
                filterImageView.setImageBitmap(originalBitmap);
                editBitmap = originalBitmap;
                break;
            case R.id.btnbrightness:
                // Only one seek bar is visible at a time; each tool case hides the other three.
                brightnessSeek.setVisibility(View.VISIBLE);
                contrastSeek.setVisibility(View.GONE);
                blurSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                // A new listener is attached on every press, replacing the one set before.
                brightnessSeek
                        .setOnSeekBarChangeListener(new BrightnessSeekListener(this));
                break;
            case R.id.btncontrast:
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.VISIBLE);
                blurSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                contrastSeek.setOnSeekBarChangeListener(new ContrastSeekListener(this));
                break;
            case R.id.btnsaturation:
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                blurSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.VISIBLE);
                saturationSeek
                        .setOnSeekBarChangeListener(new SaturationSeekListener(this));
                break;
            case R.id.btnblur:
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                blurSeek.setVisibility(View.VISIBLE);
                saturationSeek.setVisibility(View.GONE);
                blurSeek.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
                break;
            case R.id.btncoloreffect:
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                blurSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                // Seek bars are hidden first so only the dialog is active; the chosen color is
                // handled by ColorListCallback.
                showColorPicker();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before initViews, which reads the screen sizes it sets.
        AppConfig.setup(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        app = (MyApplication) getApplicationContext();
        // Every scaling and layout decision later in this class uses this value.
        screenWidth = AppConfig.screenHeight;
        // Ad failures are swallowed so the editor still opens without an ad.
        try {
            AdRequest ad = new AdRequest.Builder().build();
            ((AdView) findViewById(R.id.adView)).loadAd(ad);
        } catch (Exception ex) {
        }
        initViews();
    }

    /**
     * Returns a new bitmap where each color channel is pushed away from mid-gray by ((100 +
     * contrast) / 100) squared; alpha is copied unchanged.
     */
    public Bitmap adjustContrast(double contrast, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Same size and config as the source; the draw below fills it, then the loop overwrites
        // every pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, source.getConfig());
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        Paint paint = new Paint(Color.BLACK);

        canvas.drawBitmap(source, 0, 0, paint);

        // Example: contrast 50 gives 1.5 squared = 2.25; contrast 0 gives 1; contrast -100 gives
        // 0, which turns every channel to 127.5 and then 127 after truncation.
        contrast = Math.pow((100 + contrast) / 100, 2);
        int A, R, G, B;
        double redValue, greenValue, blueValue;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {

                final int color = source.getPixel(x, y);

                A = Color.alpha(color);

                redValue = Color.red(color) / 255.0;
                // Centers the channel at 0.5, scales it, then moves it back. With factor 2.25, red
                // 200 becomes about 290 and is clamped to 255, while red 100 becomes about 65.
                redValue = (((redValue - 0.5) * contrast) + 0.5) * 255.0;
                if (redValue < 0)
                    redValue = 0;
                else if (redValue > 255)
                    redValue = 255;

                greenValue = Color.green(color) / 255.0;
                greenValue = (((greenValue - 0.5) * contrast) + 0.5) * 255.0;
                if (greenValue < 0)
                    greenValue = 0;
                else if (greenValue > 255)
                    greenValue = 255;

                blueValue = Color.blue(color) / 255.0;
                blueValue = (((blueValue - 0.5) * contrast) + 0.5) * 255.0;
                if (blueValue < 0)
                    blueValue = 0;
                else if (blueValue > 255)
                    blueValue = 255;

                // The casts truncate toward zero; values are already clamped to 0..255 so they fit
                // Color.argb.
                R = (int) redValue;
                G = (int) greenValue;
                B = (int) blueValue;

                bitmap.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }

        return bitmap;

    }

    /**
     * Returns a new bitmap with value added to each of R, G and B, clamped to 0..255; a negative
     * value darkens.
     */
    public Bitmap adjustBrightness(int value, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, source.getConfig());
        int A, R, G, B;
        // Each pixel is handled independently, so the column-first loop order does not change the
        // result.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {

                // get one pixel
                int color = source.getPixel(x, y);

                // get color on each channel
                A = Color.alpha(color);
                R = Color.red(color);
                G = Color.green(color);
                B = Color.blue(color);

                // increase/decrease each channel
                R += value;
                // Example with value 40: a channel of 230 reaches 270 and is clamped to 255; with
                // value -40 a channel of 20 reaches -20 and becomes 0.
                if (R > 255) {
                    R = 255;
                } else if (R < 0) {
                    R = 0;
                }

                G += value;
                if (G > 255) {
                    G = 255;
                } else if (G < 0) {
                    G = 0;
                }

                B += value;
                if (B > 255) {
                    B = 255;
                } else if (B < 0) {
                    B = 0;
                }

                bitmap.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }

        return bitmap;
    }

    /**
     * Draws the source through a saturation color matrix into a new ARGB_8888 bitmap; 0 gives
     * grayscale, 1 leaves colors as they are, and values above 1 strengthen them.
     */
    public Bitmap adjustSaturation(Bitmap sourceBitmap, float value) {
        Bitmap bmpSaturation = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bmpSaturation);
        Paint paint = new Paint();
        ColorMatrix colorMatrixSaturation = new ColorMatrix();
        colorMatrixSaturation.setSaturation(value);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrixSaturation));
        canvasResult.drawBitmap(sourceBitmap, 0, 0, paint);
        return bmpSaturation;
    }

    // Stack blur over the RGB channels, keeping alpha; returns null when range is below 1.
    public Bitmap stackBlur(Bitmap source, int range) {
        // The copy is always ARGB_8888 whatever the source config, and it is the bitmap that
        // receives the blurred pixels.
        Bitmap original = Bitmap.createBitmap(source.getWidth(),
                source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(original);
        canvas.drawBitmap(source, 0, 0, null);
        if (range >= 1) {
            int widthOrig = original.getWidth();
            int heightOrig = original.getHeight();
            int[] pix = new int[widthOrig * heightOrig];

            Log.e("pix", widthOrig + " " + heightOrig + " " + pix.length);
            // Reads directly from the source into a buffer sized for the copy, which has the same
            // dimensions.
            source.getPixels(pix, 0, widthOrig, 0, 0, widthOrig, heightOrig);

            int wm = widthOrig - 1;
            int hm = heightOrig - 1;
            int wh = widthOrig * heightOrig;
            // Window size: range 2 gives 5 pixels, the center plus two on each side.
            int div = range + range + 1;

            int r[] = new int[wh];
            int g[] = new int[wh];
            int b[] = new int[wh];
            int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
            int vmin[] = new int[Math.max(widthOrig, heightOrig)];

            // divsum becomes (range + 1) squared, the total of the triangle weights 1, 2, ...,
            // range + 1, ..., 2, 1. For range 2 the weights are 1,2,3,2,1 and sum to 9.
            int divsum = (div + 1) >> 1;
            divsum *= divsum;
            // Lookup table from weighted sum to average. The largest sum is 255 * divsum, so 256 *
            // divsum entries always cover it; for range 2 that is 2304 entries.
            int dv[] = new int[256 * divsum];
            for (i = 0; i < 256 * divsum; i++) {
                dv[i] = (i / divsum);
            }

            // Circular buffer of the RGB values of the pixels currently in the window, one row per
            // window slot.
            int[][] kernel = new int[div][3];

            int[] entry;

            int rinsum, ginsum, binsum, routsum, goutsum, boutsum;
            int rr, gr, br;

            yw = yi = 0;

            // Horizontal pass: blurs each row of pix into the r, g and b arrays.
            for (y = 0; y < heightOrig; y++) {
                rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
                rsum = gsum = bsum = 0;
                // Fills the window for x = 0. Positions left of the edge reuse pixel 0, because
                // the index is clamped to 0..wm.
                for (i = -range; i <= range; i++) {
                    p = pix[yi + Math.min(wm, Math.max(i, 0))];

                    entry = kernel[i + range];

                    // The masks pick the red, green and blue bytes; alpha is not blurred.
                    entry[0] = (p & 16711680) >> 16;
                    entry[1] = (p & 65280) >> 8;
                    entry[2] = (p & 255);
                    rr = entry[0];
                    gr = entry[1];
                    br = entry[2];
                    // Triangle weight of this slot, highest at the center.
                    int rbs = range + 1 - Math.abs(i);
                    rsum += rr * rbs;
                    gsum += gr * rbs;
                    bsum += br * rbs;
                    // outsum holds the center and left half and insum the right half; together
                    // they let the weighted sum slide one pixel with additions instead of a full
                    // recount.
                    if (i > 0) {
                        rinsum += rr;
                        ginsum += gr;
                        binsum += br;
                    } else {
                        routsum += rr;
                        goutsum += gr;
                        boutsum += br;
                    }
                }
                // stackpointer marks the kernel slot holding the window's center pixel.
                int stackpointer = range;

                for (x = 0; x < widthOrig; x++) {
                    // Writes the average for the current x before the window moves on.
                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];
                    // Subtracting outsum lowers every left-side weight by one, then the oldest
                    // slot is dropped from outsum and reused for the incoming pixel.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    // Adding div before the modulo keeps the index non-negative; with range 2 and
                    // stackpointer 0 the slot is (0 - 2 + 5) % 5 = 3.
                    int stackstart = stackpointer - range + div;
                    entry = kernel[stackstart % div];
                    routsum -= entry[0];
                    goutsum -= entry[1];
                    boutsum -= entry[2];

                    // The incoming column index is the same for every row, so it is computed on
                    // the first row only and cached.
                    if (y == 0) {
                        vmin[x] = Math.min(x + range + 1, wm);
                    }
                    // Pixel entering on the right, clamped to the last column so the right edge
                    // repeats.
                    p = pix[yw + vmin[x]];

                    entry[0] = (p & 16711680) >> 16;
                    entry[1] = (p & 65280) >> 8;
                    entry[2] = (p & 255);
                    rr = entry[0];
                    gr = entry[1];
                    br = entry[2];
                    rinsum += rr;
                    ginsum += gr;
                    binsum += br;
                    // Adding insum raises every right-side weight by one, completing the slide.
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    // The next slot becomes the center, so its values move from the right half to
                    // the left half.
                    stackpointer = (stackpointer + 1) % div;
                    entry = kernel[stackpointer % div];
                    routsum += entry[0];
                    goutsum += entry[1];
                    boutsum += entry[2];
                    rinsum -= entry[0];
                    ginsum -= entry[1];
                    binsum -= entry[2];
                    yi++;
                }
                yw += widthOrig;
            }
            // Vertical pass: blurs each column of the r, g and b arrays back into pix, the same
            // way as the horizontal pass.
            for (x = 0; x < widthOrig; x++) {
                rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
                rsum = gsum = bsum = 0;
                // yp starts range rows above the top; Math.max clamps those rows to row 0.
                yp = -range * widthOrig;
                for (i = -range; i <= range; i++) {
                    yi = Math.max(0, yp) + x;

                    entry = kernel[i + range];

                    entry[0] = r[yi];
                    entry[1] = g[yi];
                    entry[2] = b[yi];
                    int rbs = range + 1 - Math.abs(i);
                    rsum += r[yi] * rbs;
                    gsum += g[yi] * rbs;
                    bsum += b[yi] * rbs;
                    if (i > 0) {
                        rinsum += entry[0];
                        ginsum += entry[1];
                        binsum += entry[2];
                    } else {
                        routsum += entry[0];
                        goutsum += entry[1];
                        boutsum += entry[2];
                    }

                    // Stops advancing past the last row, so on short images window rows below the
                    // bottom repeat the last row.
                    if (i < hm) {
                        yp += widthOrig;
                    }
                }
                // yi walks down column x, one width at a time.
                yi = x;
                int stackpointer = range;
                for (y = 0; y < heightOrig; y++) {
                    // Keeps the source pixel's alpha byte and replaces R, G and B with the
                    // averaged values.
                    pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16)
                            | (dv[gsum] << 8) | dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;

                    int stackstart = stackpointer - range + div;
                    entry = kernel[stackstart % div];

                    routsum -= entry[0];
                    goutsum -= entry[1];
                    boutsum -= entry[2];

                    // Caches the row offset of the incoming row on the first column; vmin was
                    // sized to the larger dimension so it can serve both passes.
                    if (x == 0) {
                        vmin[y] = Math.min(y + (i = range + 1), hm) * widthOrig;
                    }
                    // Index into the horizontal results of the pixel entering at the bottom of the
                    // window.
                    p = x + vmin[y];

                    entry[0] = r[p];
                    entry[1] = g[p];
                    entry[2] = b[p];

                    rinsum += entry[0];
                    ginsum += entry[1];
                    binsum += entry[2];

                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;

                    // stackpointer is already reduced modulo div, so it indexes the kernel
                    // directly.
                    stackpointer = (stackpointer + 1) % div;
                    entry = kernel[stackpointer];

                    routsum += entry[0];
                    goutsum += entry[1];
                    boutsum += entry[2];

                    rinsum -= entry[0];
                    ginsum -= entry[1];
                    binsum -= entry[2];

                    yi += widthOrig;
                }
            }

            Log.e("pix", widthOrig + " " + heightOrig + " " + pix.length);
            // Writes the blurred buffer into the ARGB_8888 copy, which is returned instead of the
            // source.
            original.setPixels(pix, 0, widthOrig, 0, 0, widthOrig, heightOrig);
            return original;
        } else {
            // A range below 1 gives no blur and null instead of the copy, so callers must check
            // the result.
            return null;
        }
    }

    /**
     * Opens a circular color wheel dialog that starts at selectedColor and allows typing a color;
     * ok is handled by ColorListCallback and cancel by NoOpClickListener, both given this
     * activity.
     */
    @SuppressLint("InlinedApi")
    public void showColorPicker() {

        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(this)
                .setTitle("Choose color").initialColor(selectedColor)
                .wheelType(com.flask.colorpicker.ColorPickerView.WheelType.CIRCLE).density(12)
                .setPositiveButton("ok", new ColorListCallback(this))
                .setNegativeButton("cancel", new NoOpClickListener(this))
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
                .build().show();
    }

}
