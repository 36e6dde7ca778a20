/*
 * Builds a picture-in-picture editor: a chosen photo sits in a movable cropper box over a square
 * background made from a frame image and a blurred copy of the photo, with overlays, frames,
 * stickers and text layered on top before saving or sharing. onCreate and initViews fill
 * horizontal option rows; each row's click listener is built with this activity, the row view and
 * its position. Those listeners call back into methods here such as applyFrameAndPip,
 * setBlurLevel, setOverlay and applyEffect. Those methods share the fields originalBitmap,
 * editedBitmap, blurredBitmap and frameBitmap. loadImage and the filter result set the photo and
 * blurredBitmap, applyFrameAndPip derives frameBitmap, and later blur and effect calls read those
 * fields. Sticker lists and ids live in the static StickerState, and a picked color is routed by
 * colorTarget.
 */
package selviria.app.pipeditor.pipphoto;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.Slider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import selviria.sticker.view.StickerImageView;
import selviria.sticker.view.StickerState;
import selviria.sticker.view.StickerTextView;
import selviria.app.pipinpic.photoeditor.model.PipItem;
import selviria.app.pipinpic.photoeditor.utils.BitmapUtils;
import selviria.app.pipinpic.photoeditor.utils.ImageUtils;
import selviria.app.pipinpic.photoeditor.croper.CropperView;
import selviria.app.pipinpic.photoeditor.ui.edit.EmojiStickerFragment;
import selviria.app.pipinpic.photoeditor.ui.edit.sticker.StickerController;
import selviria.app.pipinpic.photoeditor.ui.widget.EFStrokeTextView;
import selviria.app.pipinpic.photoeditor.ui.widget.StickerLayerView;
import selviria.app.share.ShareActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Acts as the click listener for the save, share and back buttons, the four text-tool buttons and
 * rlMain. It is also the color chooser callback, whose result applyColorTarget routes by
 * colorTarget.
 */
public class PIPEditActivity extends ShareActivity implements View.OnClickListener,
        com.afollestad.materialdialogs.color.ColorChooserDialog.ColorCallback, Slider.OnValueChangedListener {
    private static final String TAG = PIPEditActivity.class.getSimpleName();
    /**
     * Must stay equal to the case 245 label in onActivityResult, which handles the filter screen's
     * result; changing one without the other drops the filtered photo.
     */
    public final int filterRequestCode = 245;
    int backgroundType = 1;
    /**
     * Opacity from 0 to 1 applied to tipsOverlay both when an overlay image is set and when a flat
     * tint color is picked.
     */
    float overlayAlpha = 0.5f;

    /**
     * Filled by populatePipStyles from buildPipList; a row's position in styleList equals its
     * index here.
     */
    ArrayList pipItems = new ArrayList();
    private String imagePath = "";
    private RelativeLayout tipsPanel;
    private RelativeLayout frameLayout;
    private RelativeLayout blurLayout;
    private RelativeLayout styleLayout;
    private RelativeLayout topLayout;
    private RelativeLayout textLayout;
    /**
     * Base height unit derived from screen size in initViews; menu bars, option panels and row
     * thumbnails are all sized as fractions or multiples of it.
     */
    private int menuUnit;
    private LinearLayout bottomLayout;
    private LinearLayout menuList;
    private LinearLayout tooltextLayout;
    private LinearLayout styleList;
    private LinearLayout frameList;
    private LinearLayout blurList;
    private LinearLayout tipsList;
    private LinearLayout textList;
    /**
     * The menu row treated as active; clearFrameSelection resets its background and nulls it, and
     * does nothing while it is already null.
     */
    View selectedMenuItem;
    /**
     * Each of these holds the row currently drawn with the app_square highlight in its list, so a
     * new pick can clear the old one.
     */
    View selectedFrameItem;
    View selectedBlurItem;
    View selectedStyleItem;
    View unusedItemA;
    View selectedTipsItem;
    private MyApplication app;

    private EmojiStickerFragment emojiFragment;
    /**
     * Names under the "sticker" asset folder, read at the end of onCreate; it stays null when
     * listing the folder throws.
     */
    String[] stickerNames;

    public void setBlurVisibility(int blurVisibility) {
        blurLayout.setVisibility(blurVisibility);
    }

    /**
     * When true, showEmojiPanel calls hidePanel instead of showing. resetEmojiState and
     * clearFrameSelection set it to true; it starts false, so the first call looks up the fragment
     * by tag.
     */
    boolean emojiLoaded = false;
    /**
     * When true, hideEmojiPanel calls hidePanel; otherwise it refetches the fragment and calls
     * showPanel(false). Set together with emojiLoaded.
     */
    boolean emojiShown = false;

    /**
     * Tints the background view with the given color; the other methods pass 0, which is fully
     * transparent, to clear an earlier tint.
     */
    public void setBackgroundColorFilter(int shadowColor) {
        backgroundBlur.setColorFilter(shadowColor);
    }

    public void setTextVisibility(int textVisibility) {
        textLayout.setVisibility(textVisibility);
    }

    /**
     * onClick passes 0, which is View.VISIBLE, to open the font row; fontList is only set in
     * populateFontList, so this needs initViews to have run.
     */
    public void setFontVisibility(int visible) {
        fontList.setVisibility(visible);
    }

    boolean unusedFlag = false;
    /**
     * Set by exportImage to a new file path just before the save task starts.
     */
    String currentSavePath = "";

    /**
     * Decodes the file at path. On success it scales the bitmap against screenHeight, keeps it in
     * the application object as the second bitmap and shows the background and cropper views. It
     * then derives blurredBitmap with cropToSquare and draws frame 1 with a centered photo box.
     * When decoding returns null, only a toast appears and all earlier bitmaps and views stay as
     * they were.
     */
    public void loadImage(String path) {
        Bitmap bm;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            bitmap = scaleBitmap(bitmap, AppConfig.screenHeight);
            app.setSecondBitmap(bitmap);
            backgroundBlur.setVisibility(View.VISIBLE);
            cropper.setVisibility(View.VISIBLE);

            cropper.setImageBitmap(bitmap);

            bm = cropToSquare(bitmap);

            // The scaled photo becomes the base for rotate, mirror, effects and the filter screen,
            // while the cropToSquare result feeds only the blurred background.
            originalBitmap = bitmap;
            blurredBitmap = bm;
            // Frame 1 and position 2 (centered) match the defaults held in frameIndex and
            // pipIndex.
            applyFrameAndPip(1, 2);
        } else {
            Toast.makeText(this, "Images error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Box position reused when the filter screen returns; 1 is left, 2 is centered and 3 is right,
     * as applyFrameAndPip reads it.
     */
    int pipIndex = 2;

    /**
     * Combines the frame asset for the current frameIndex with a preview asset and shows the
     * result in the background view; both are resized to a screenHeight square so they line up.
     * The index is zero-based while file names start at 1, so index 0 with prefix "p" loads
     * previewFolder + "p1.png".
     */
    public void applyPipPreview(String prefix, int index) {
        Bitmap bitmap = AppConfig.combineBitmaps(
                ImageUtils.resize(((BitmapDrawable) AppConfig.loadDrawable(
                        this, AppConfig.resourceFolder + "frame" + frameIndex + ".png")).getBitmap(), AppConfig.screenHeight, AppConfig.screenHeight),
                ImageUtils.resize(((BitmapDrawable) AppConfig.loadDrawable(
                        this,
                        AppConfig.previewFolder + prefix + (index + 1) + ".png")).getBitmap(), AppConfig.screenHeight,
                        AppConfig.screenHeight));
        // Clears any tint before the new image appears, so a color picked earlier does not stay
        // over the preview.
        backgroundBlur.setColorFilter(0);
        backgroundBlur.setImageBitmap(bitmap);
    }

    /**
     * Redraws the background from blurredBitmap at the given level, and does nothing before a
     * photo has loaded. A value of 0 shows blurredBitmap unchanged instead of asking for a
     * zero-level blur.
     */
    @Override
    public void onValueChanged(int i) {
        if (this.blurredBitmap != null) {
            backgroundBlur.setColorFilter(0);
            if (i == 0) {
                backgroundBlur.setImageBitmap(this.blurredBitmap);
                return;
            }
            backgroundBlur.setImageBitmap(AppConfig.blurBitmap(this, this.blurredBitmap, i));
        }
    }

    /**
     * Finds and sizes every panel, wires the buttons and fills the option rows. It must run after
     * setContentView, and before loadImage because that method uses the cropper and background
     * views.
     */
    private void initViews() {
        // Height unit shared by the menu bars and item lists
        this.menuUnit = (AppConfig.screenWidth / 2 - AppConfig.screenHeight / 2) / 2;
        this.topLayout = (RelativeLayout) findViewById(R.id.layoutTop);
        // Each bar height divides before it multiplies. With screenWidth 1920 and screenHeight
        // 1080, menuUnit is (960 - 540) / 2 = 210, so the bar is (210 / 6) * 5 = 175 pixels.
        this.topLayout.getLayoutParams().height = (this.menuUnit / 6) * 5;
        this.bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        this.bottomLayout.getLayoutParams().height = (this.menuUnit / 6) * 5;
        this.menuList = (LinearLayout) findViewById(R.id.llListMenuBot);
        this.backgroundBlur = (ImageView) findViewById(R.id.ivBackgroundBlur);
        this.cropper = (CropperView) findViewById(R.id.ivBackground);
        this.pipView = (ImageView) findViewById(R.id.ivPIP);
        this.frameLayout = (RelativeLayout) findViewById(R.id.layoutFrame);
        // Option panels are menuUnit plus a third of it, so 210 + 70 = 280 pixels in the 1920 by
        // 1080 example.
        this.frameLayout.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
        this.frameList = (LinearLayout) findViewById(R.id.llListFrame);
        this.frameView = (ImageView) findViewById(R.id.ivFrame);
        this.frameView.setVisibility(View.GONE);
        this.blurLayout = (RelativeLayout) findViewById(R.id.layoutBlur);
        this.blurLayout.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
        this.blurList = (LinearLayout) this.blurLayout.findViewById(R.id.llListBlur);
        this.styleLayout = (RelativeLayout) findViewById(R.id.layoutStlye);
        this.styleLayout.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
        this.styleList = (LinearLayout) this.styleLayout.findViewById(R.id.llListStyle);
        this.tipsPanel = (RelativeLayout) findViewById(R.id.layoutTips);
        this.tipsPanel.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
        this.tipsList = (LinearLayout) this.tipsPanel.findViewById(R.id.llListTips);
        this.alphaOverSlider = (Slider) findViewById(R.id.sliderAlphaOver);
        this.alphaOverSlider.getLayoutParams().height = this.menuUnit / 2;
        // Field initializers run before onCreate, so textMaxValue is already 100 here and the
        // overlay slider starts at 100 / 4 = 25.
        this.alphaOverSlider.setValue(this.textMaxValue / 4);
        this.alphaOverSlider.setOnValueChangedListener(new AlphaOverListener(this));
        this.textLayout = (RelativeLayout) findViewById(R.id.layoutComments);
        // The text panel is four units tall, 840 pixels when menuUnit is 210, to hold the input
        // field, sample row and font row.
        this.textLayout.getLayoutParams().height = this.menuUnit * 4;
        this.tooltextLayout = (LinearLayout) findViewById(R.id.lltooltext);
        this.tooltextLayout.getLayoutParams().height = (this.menuUnit / 6) * 5;
        this.textList = (LinearLayout) this.textLayout.findViewById(R.id.llListText);
        this.textInput = (EditText) findViewById(R.id.edtMain);
        // Loaded once and reused for the input field and every row built by populateTextList,
        // which therefore must run after this line.
        this.mainTypeface = Typeface.createFromAsset(getAssets(), "font/ERASBD.TTF");
        this.textInput.setTypeface(this.mainTypeface);
        this.alphaTextSlider = (Slider) findViewById(R.id.sliderAlphaText);
        this.alphaTextSlider.setOnValueChangedListener(createAlphaTextListener());
        this.alphaTextSlider.setValue(this.textMaxValue);
        this.btnFont = (ImageView) findViewById(R.id.imgSetFont);
        this.btnColor = (ImageView) findViewById(R.id.imgSetColor);
        this.btnFinish = (ImageView) findViewById(R.id.imgSetFinish);
        this.btnCancel = (ImageView) findViewById(R.id.imgSetCancel);

        this.btnFont.setOnClickListener(this);
        this.btnColor.setOnClickListener(this);
        this.btnFinish.setOnClickListener(this);
        this.btnCancel.setOnClickListener(this);

        this.btnSave = (ImageView) findViewById(R.id.btnSave);
        this.btnSave.setOnClickListener(this);
        this.btnBackMain = (ImageView) findViewById(R.id.btnBackMain);
        this.btnBackMain.setOnClickListener(this);
        this.btnShare = (ImageView) findViewById(R.id.btnShare);
        this.btnShare.setOnClickListener(this);

        // Both stay hidden until loadImage decodes a photo and makes them visible.
        this.backgroundBlur.setVisibility(View.GONE);
        this.cropper.setVisibility(View.GONE);

        titleText = (EFStrokeTextView) findViewById(R.id.tvTitle);
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "font/ERASBD.TTF"));
        titleText.setStrokeWidth(2);
        titleText.setStrokeColor(Color.parseColor("#ffffff"));


        // populateMenu opens the style panel through setStyleVisibility, which needs styleLayout
        // found above. The population order only matters for that and for the typeface and text
        // layout each method reads.
        populateMenu();

        populatePipStyles();

        populateColorAndEmptyItems();
        populateBlurList();

        populateTextList();
        populateFontList();

        populateFrameList();
    }

    /**
     * Parallel to blurLevels: the blur row at position i applies blurLevels[i] through
     * setBlurLevel, so both arrays need the same length, six here.
     */
    int[] blurIcons = new int[]{R.mipmap.blur_zero, R.mipmap.blur_p1, R.mipmap.blur_p2, R.mipmap.blur_p3, R.mipmap.blur_p4, R.mipmap.blur_p5};
    /**
     * Highlights the last row, level 25, which matches the fixed level applyFrameAndPip uses when
     * it first builds the background.
     */
    int defaultBlurIndex = 5;
    int[] blurLevels = new int[]{0, 5, 10, 15, 20, 25};

    /**
     * Adds one row per blur icon to blurList, with the number label hidden, and highlights the
     * default row.
     */
    private void populateBlurList() {
        for (int i = 0; i < this.blurIcons.length; i++) {

            View convertView = View.inflate(this, R.layout.item_style, null);
            ImageView imgBg = (ImageView) convertView.findViewById(R.id.imgBg);
            // Rows are a sixth of screenHeight wide, 180 pixels at a height of 1080, and the
            // thumbnail sits one third of a unit shorter than its background.
            imgBg.getLayoutParams().width = AppConfig.screenHeight / 6;
            imgBg.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
            ImageView imgStyle = (ImageView) convertView.findViewById(R.id.imgStyle);
            imgStyle.setImageResource(this.blurIcons[i]);
            imgStyle.getLayoutParams().width = AppConfig.screenHeight / 6;
            imgStyle.getLayoutParams().height = this.menuUnit;
            ((TextView) convertView.findViewById(R.id.txtNumber)).setVisibility(View.GONE);
            if (i == this.defaultBlurIndex) {
                this.selectedBlurItem = convertView;
                ((ImageView) this.selectedBlurItem.findViewById(R.id.imgBg))
                        .setBackgroundColor(getResources().getColor(R.color.app_square));
            }
            // The listener gets the row and its zero-based position, which lines up with the
            // blurLevels index.
            convertView.setOnClickListener(new BlurItemClickListener(this, convertView, i));

            this.blurList.addView(convertView);
        }
        this.blurList.invalidate();
    }

    /**
     * Returns the style entries in display order. The second argument is always 1, 2 or 3 here,
     * the same range applyFrameAndPip accepts as a box position.
     */
    private ArrayList buildPipList() {
        ArrayList pipList = new ArrayList();
        pipList.add(new PipItem(R.mipmap.pip1, 2));
        pipList.add(new PipItem(R.mipmap.pip2, 1));
        pipList.add(new PipItem(R.mipmap.pip3, 2));
        pipList.add(new PipItem(R.mipmap.pip4, 3));
        pipList.add(new PipItem(R.mipmap.pip5, 1));
        pipList.add(new PipItem(R.mipmap.pip6, 1));
        pipList.add(new PipItem(R.mipmap.pip7, 1));
        pipList.add(new PipItem(R.mipmap.pip8, 3));
        pipList.add(new PipItem(R.mipmap.pip9, 1));

        pipList.add(new PipItem(R.mipmap.pip10, 2));
        pipList.add(new PipItem(R.mipmap.pip11, 2));
        pipList.add(new PipItem(R.mipmap.pip12, 2));
        pipList.add(new PipItem(R.mipmap.pip13, 1));
        pipList.add(new PipItem(R.mipmap.pip14, 1));
        pipList.add(new PipItem(R.mipmap.pip15, 1));
        pipList.add(new PipItem(R.mipmap.pip16, 1));
        pipList.add(new PipItem(R.mipmap.pip17, 3));
        pipList.add(new PipItem(R.mipmap.pip18, 3));
        pipList.add(new PipItem(R.mipmap.pip19, 3));
        pipList.add(new PipItem(R.mipmap.pip20, 1));
        pipList.add(new PipItem(R.mipmap.pip21, 1));
        pipList.add(new PipItem(R.mipmap.pip22, 3));
        pipList.add(new PipItem(R.mipmap.pip23, 3));
        pipList.add(new PipItem(R.mipmap.pip24, 1));

        pipList.add(new PipItem(R.mipmap.pip25, 1));
        pipList.add(new PipItem(R.mipmap.pip26, 1));
        pipList.add(new PipItem(R.mipmap.pip27, 1));
        pipList.add(new PipItem(R.mipmap.pip28, 1));
        pipList.add(new PipItem(R.mipmap.pip29, 1));
        pipList.add(new PipItem(R.mipmap.pip30, 2));
        pipList.add(new PipItem(R.mipmap.pip31, 1));
        pipList.add(new PipItem(R.mipmap.pip32, 1));
        pipList.add(new PipItem(R.mipmap.pip33, 1));
        pipList.add(new PipItem(R.mipmap.pip34, 1));
        pipList.add(new PipItem(R.mipmap.pip35, 2));
        pipList.add(new PipItem(R.mipmap.pip36, 1));
        pipList.add(new PipItem(R.mipmap.pip37, 1));
        pipList.add(new PipItem(R.mipmap.pip38, 1));
        pipList.add(new PipItem(R.mipmap.pip39, 1));
        return pipList;
    }

    /**
     * Replaces pipItems with a fresh list and adds one row per entry to styleList, highlighting
     * row 0 as the starting choice.
     */
    private void populatePipStyles() {
        this.pipItems = this.buildPipList();
        for (int i = 0; i < this.pipItems.size(); i++) {
            View convertView = View.inflate(this, R.layout.item_style, null);
            ImageView imgBg = (ImageView) convertView.findViewById(R.id.imgBg);
            imgBg.getLayoutParams().width = AppConfig.screenHeight / 6;
            imgBg.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
            ImageView imgStyle = (ImageView) convertView.findViewById(R.id.imgStyle);
            imgStyle.setImageResource(((PipItem) this.pipItems.get(i)).getResourceId());
            imgStyle.getLayoutParams().width = AppConfig.screenHeight / 6;
            imgStyle.getLayoutParams().height = this.menuUnit;
            TextView txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
            txtNumber.getLayoutParams().width = AppConfig.screenHeight / 6;
            txtNumber.getLayoutParams().height = this.menuUnit;
            // The number label is sized like the thumbnail but kept hidden.
            txtNumber.setVisibility(View.GONE);
            if (i == 0) {
                this.selectedStyleItem = convertView;
                ((ImageView) this.selectedStyleItem.findViewById(R.id.imgBg))
                        .setBackgroundColor(getResources().getColor(R.color.app_square));
            }
            convertView.setOnClickListener(new PipItemClickListener(this, convertView, i));

            this.styleList.addView(convertView);
        }
        this.styleList.invalidate();
    }

    /**
     * Fills the tips row with a color-pick row first, then a no-image row, then one row per
     * overlay icon. Overlay i therefore sits at list position i + 2 while its listener receives i.
     */
    private void populateColorAndEmptyItems() {
        View convertView = View.inflate(this, R.layout.item_style, null);
        ImageView imgBg = (ImageView) convertView.findViewById(R.id.imgBg);
        imgBg.getLayoutParams().width = AppConfig.screenHeight / 6;
        imgBg.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
        ImageView imgStyle = (ImageView) convertView.findViewById(R.id.imgStyle);
        imgStyle.setImageResource(R.mipmap.pick_color);
        imgStyle.getLayoutParams().width = AppConfig.screenHeight / 6;
        imgStyle.getLayoutParams().height = this.menuUnit;
        ((TextView) convertView.findViewById(R.id.txtNumber)).setVisibility(View.GONE);
        // The color-pick row has no highlight handling here; its listener gets only the activity.
        convertView.setOnClickListener(new ColorPickClickListener(this));

        this.tipsList.addView(convertView);
        View convertView2 = View.inflate(this, R.layout.item_style, null);
        ImageView imgBg2 = (ImageView) convertView2.findViewById(R.id.imgBg);
        imgBg2.getLayoutParams().width = AppConfig.screenHeight / 6;
        imgBg2.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
        ImageView imgStyle2 = (ImageView) convertView2.findViewById(R.id.imgStyle);
        imgStyle2.setImageResource(R.mipmap.no_image_grid);
        imgStyle2.getLayoutParams().width = AppConfig.screenHeight / 6;
        imgStyle2.getLayoutParams().height = this.menuUnit;
        ((TextView) convertView2.findViewById(R.id.txtNumber)).setVisibility(View.GONE);
        // The no-image row's listener gets the row but no index, since it selects no overlay
        // image.
        convertView2.setOnClickListener(new ItemSelectListener(this, convertView2));
        this.tipsList.addView(convertView2);
        for (int i = 0; i < this.overlayIcons.length; i++) {
            View convertView3 = View.inflate(this, R.layout.item_style, null);
            ImageView imgBg3 = (ImageView) convertView3.findViewById(R.id.imgBg);
            imgBg3.getLayoutParams().width = AppConfig.screenHeight / 6;
            imgBg3.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
            ImageView imgStyle3 = (ImageView) convertView3.findViewById(R.id.imgStyle);
            imgStyle3.setImageResource(this.overlayIcons[i]);
            imgStyle3.getLayoutParams().width = AppConfig.screenHeight / 6;
            imgStyle3.getLayoutParams().height = this.menuUnit;
            ((TextView) convertView3.findViewById(R.id.txtNumber)).setVisibility(View.GONE);
            convertView3.setOnClickListener(new ItemSelectAndShowListener(this, convertView3, i));

            this.tipsList.addView(convertView3);
        }
    }

    /**
     * Fills the frame row with a no-frame entry first, selected by default to match frameView
     * being hidden in initViews, then one row per frame thumbnail.
     */
    private void populateFrameList() {
        View convertView = View.inflate(this, R.layout.item_style, null);
        ImageView imgBg = (ImageView) convertView.findViewById(R.id.imgBg);
        imgBg.getLayoutParams().width = AppConfig.screenHeight / 6;
        imgBg.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
        ImageView imgStyle = (ImageView) convertView.findViewById(R.id.imgStyle);
        imgStyle.setImageResource(R.mipmap.no_image_grid);
        imgStyle.getLayoutParams().width = AppConfig.screenHeight / 6;
        imgStyle.getLayoutParams().height = this.menuUnit;
        ((TextView) convertView.findViewById(R.id.txtNumber)).setVisibility(View.GONE);
        this.selectedFrameItem = convertView;
        ((ImageView) this.selectedFrameItem.findViewById(R.id.imgBg))
                .setBackgroundColor(getResources().getColor(R.color.app_square));
        convertView.setOnClickListener(new BgSelectListener(this, convertView));

        this.frameList.addView(convertView);
        for (int i = 0; i < this.christmasFrameIds.length; i++) {
            View convertView2 = View.inflate(this, R.layout.item_style, null);
            ImageView imgBg2 = (ImageView) convertView2.findViewById(R.id.imgBg);
            imgBg2.getLayoutParams().width = AppConfig.screenHeight / 6;
            imgBg2.getLayoutParams().height = this.menuUnit + (this.menuUnit / 3);
            ImageView imgStyle2 = (ImageView) convertView2.findViewById(R.id.imgStyle);
            imgStyle2.setImageResource(this.christmasFrameIds[i]);
            imgStyle2.getLayoutParams().width = AppConfig.screenHeight / 6;
            imgStyle2.getLayoutParams().height = this.menuUnit;
            ((TextView) convertView2.findViewById(R.id.txtNumber)).setVisibility(View.GONE);
            // The listener gets the zero-based position in christmasFrameIds, not the list
            // position, which is one higher because of the no-frame row.
            convertView2.setOnClickListener(new BgSelectIndexListener(this, convertView2, i));

            this.frameList.addView(convertView2);
        }
    }

    /**
     * Loads stickerFolder + prefix + (index + 1) + ".png", so index 0 with prefix "s" reads
     * "s1.png". The bitmap is resized against screenWidth and wrapped in a full-size
     * StickerLayerView added to mainLayout with a StickerController. Any exception before addView
     * only logs, so no layer is added.
     */
    public void addStickerView(String prefix, int index) {
        StickerLayerView stickerLayerView = new StickerLayerView(this);
        try {
            Bitmap resized = BitmapUtils.resizeBitmap(((BitmapDrawable) AppConfig.loadDrawable(this,
                    AppConfig.stickerFolder + prefix + (index + 1) + ".png")).getBitmap(), AppConfig.screenWidth);

            stickerLayerView.setContent(resized, ImageUtils.loadDefault(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            mainLayout.addView(stickerLayerView, params);
            // The controller is built for its effect on the layer view; no reference to it is kept
            // here.
            new StickerController(stickerLayerView, resized);
        } catch (Exception e) {
            Log.d(TAG, "-- error resize bitmap  in addStickerView function");
        }

    }


    public void setStyleVisibility(int styleVisibility) {
        styleLayout.setVisibility(styleVisibility);
    }

    /**
     * Read by applyPipPreview as a frame number and, in the color and filter paths, passed to
     * applyEffect as the effect number.
     */
    int frameIndex = 1;
    /**
     * Frame thumbnails shown in populateFrameList; the full images are loaded by name in
     * setChristmasFrame.
     */
    private int[] christmasFrameIds = new int[]{R.mipmap.christmas_frame1, R.mipmap.christmas_frame2, R.mipmap.christmas_frame3, R.mipmap.christmas_frame4, R.mipmap.christmas_frame5, R.mipmap.christmas_frame6, R.mipmap.christmas_frame7, R.mipmap.christmas_frame8};
    /**
     * Overlay thumbnails, 25 of them; setOverlay loads the full image by an index-based file name.
     */
    int[] overlayIcons = new int[]{R.mipmap.over1, R.mipmap.over2, R.mipmap.over3, R.mipmap.over4, R.mipmap.over5, R.mipmap.over6, R.mipmap.over7, R.mipmap.over8, R.mipmap.over9, R.mipmap.over10, R.mipmap.over11, R.mipmap.over12, R.mipmap.over13, R.mipmap.over14, R.mipmap.over15, R.mipmap.over16, R.mipmap.over17, R.mipmap.over18, R.mipmap.over19, R.mipmap.over20, R.mipmap.over21, R.mipmap.over22, R.mipmap.over23, R.mipmap.over24, R.mipmap.over25};

    private ImageView backgroundBlur;
    private CropperView cropper;
    private ImageView pipView;
    /**
     * The working photo: loaded or filtered, then rotated or mirrored in place, and copied by
     * applyEffect as its starting point.
     */
    Bitmap originalBitmap;
    /**
     * The photo with an effect applied; null until applyEffect first runs. Once set, rotate90 and
     * mirrorImage transform it and originalBitmap together.
     */
    private Bitmap editedBitmap;
    /**
     * The cropToSquare result of the photo; it feeds the background built in applyFrameAndPip and
     * onValueChanged.
     */
    private Bitmap blurredBitmap;


    /**
     * The frame and blurred-photo combination built by applyFrameAndPip; setBlurLevel reblurs from
     * it, and it stays null until a photo is framed.
     */
    private Bitmap frameBitmap;

    public void setFrameVisibility(int frameVisibility) {
        frameLayout.setVisibility(frameVisibility);
    }

    /**
     * Shows the photo in the cropper and places the cropper as a bottom-aligned square at
     * pipPosition. It then rebuilds frameBitmap from the frame asset and blurredBitmap, shows a
     * level-25 blur of it behind the photo, and loads the matching pip image. framePosition picks
     * both the frame and the pip asset file.
     */
    void applyFrameAndPip(int framePosition, int pipPosition) {
        try {
            cropper.setImageBitmap(originalBitmap);

            // The photo box is five eighths of the square canvas. With screenHeight 1080, eighth is
            // 135 and the box is 675 by 675, pinned to the bottom edge.
            int eighth = AppConfig.screenHeight / 8;

            // WRAP_CONTENT is only a starting value; explicit width and height are set below.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            int height = eighth * 5;
            int width = eighth * 5;

            layoutParams.height = height;
            layoutParams.width = width;

            // 1 = left, 2 = centered, 3 = right
            if (pipPosition == 1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            } else if (pipPosition == 2) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            } else if (pipPosition == 3) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }

            cropper.setLayoutParams(layoutParams);

            // Both images are resized to a screenHeight square before they are combined, so the
            // frame and the photo share one coordinate space.
            BitmapDrawable drawable = (BitmapDrawable) AppConfig.loadDrawable(this,
                    AppConfig.resourceFolder + "frame" + framePosition + ".png");
            frameBitmap = AppConfig.combineBitmaps(
                    ImageUtils.resize(drawable.getBitmap(), AppConfig.screenHeight, AppConfig.screenHeight),
                    ImageUtils.resize(blurredBitmap, AppConfig.screenHeight, AppConfig.screenHeight));

            backgroundBlur.setColorFilter(0);
            // Level 25 equals blurLevels[5], the row populateBlurList highlights by default.
            backgroundBlur.setImageBitmap(AppConfig.blurBitmap(this, frameBitmap, 25));

            // The same framePosition names the pip image, so frame and pip assets are numbered in
            // pairs.
            drawable = (BitmapDrawable) AppConfig.loadDrawable(this,
                    AppConfig.resourceFolder + "pip" + framePosition + ".png");
            pipView.setImageBitmap(drawable.getBitmap());
        } catch (Exception e) {
            // Any failure, such as a missing asset or a null bitmap, shows only the requested
            // frame number; views already updated keep their new state.
            Toast.makeText(getApplicationContext(), framePosition + "", Toast.LENGTH_LONG).show();


        }

    }

    /**
     * Each hide method only acts when its panel is visible, so clearFrameSelection can call all of
     * them in any state.
     */
    public void hideBlurPanel() {
        if (blurLayout.getVisibility() == View.VISIBLE) {
            setBlurVisibility(View.GONE);
        }
    }

    public void hideStylePanel() {
        if (styleLayout.getVisibility() == View.VISIBLE) {
            setStyleVisibility(View.GONE);
        }
    }

    public void hideFramePanel() {
        if (frameLayout.getVisibility() == View.VISIBLE) {
            setFrameVisibility(View.GONE);
        }
    }

    public void hideTipsPanel() {
        if (tipsPanel.getVisibility() == View.VISIBLE) {
            setTipsVisibility(View.GONE);
        }
    }

    /**
     * Flips between enabling and disabling crop mode on each call, starting from disabled.
     */
    final void toggleCropper() {
        if (this.cropperToggled) {
            this.cropper.disableCrop();
        } else {
            this.cropper.enableCrop();
        }
        this.cropperToggled = !this.cropperToggled;
        // rlMain lies over the photo; while cropping it lets touches through to the cropper.
        this.mainLayout.setClickable(!this.cropperToggled);
    }

    /**
     * Turns the photo a quarter turn per call, so four calls return it to the start. When an
     * effect exists, both bitmaps turn so a later applyEffect, which copies originalBitmap, starts
     * from the turned photo.
     */
    final void rotate90() {
        if (this.editedBitmap != null) {
            this.originalBitmap = AppConfig.rotateBitmap(this.originalBitmap, 90.0f);
            this.editedBitmap = AppConfig.rotateBitmap(this.editedBitmap, 90.0f);
            this.cropper.setImageBitmap(this.editedBitmap);
        } else if (this.originalBitmap != null) {
            this.originalBitmap = AppConfig.rotateBitmap(this.originalBitmap, 90.0f);
            this.cropper.setImageBitmap(this.originalBitmap);
        }
    }

    /**
     * Mirrors in the same way as rotate90: both bitmaps change when an effect exists, so a second
     * call restores the original orientation.
     */
    final void mirrorImage() {
        if (this.editedBitmap != null) {
            this.originalBitmap = AppConfig.mirrorBitmap(this.originalBitmap);
            this.editedBitmap = AppConfig.mirrorBitmap(this.editedBitmap);
            this.cropper.setImageBitmap(this.editedBitmap);
        } else if (this.originalBitmap != null) {
            this.originalBitmap = AppConfig.mirrorBitmap(this.originalBitmap);
            this.cropper.setImageBitmap(this.originalBitmap);
        }
    }

    /**
     * Hands the photo to the filter screen through the application object rather than the Intent;
     * onActivityResult reads the result back from the same place under filterRequestCode.
     */
    final void openFilterActivity() {
        Intent intent = new Intent(this, PIPFilterActivity.class);
        app.setFirstBitmap(this.originalBitmap);
        startActivityForResult(intent, this.filterRequestCode);
    }

    /**
     * Loads decorFolder + "over" + index + ".png" as the overlay's background image. The file
     * numbers start at 1, which is why onCreate passes overlayIndex 1.
     */
    final void setOverlay(int index) {
        Bitmap bitmap = ((BitmapDrawable) AppConfig.loadDrawable(this,
                AppConfig.decorFolder + "over" + index + ".png")).getBitmap();
        tipsOverlay.setAlpha(this.overlayAlpha);


        // View.setBackground exists only from API level 16; older devices use the deprecated
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= 16) {
            setViewBackground(tipsOverlay, bitmap);
        } else {
            setViewBackgroundLegacy(tipsOverlay, bitmap);
        }
    }

    @TargetApi(16)
    private void setViewBackground(View v, Bitmap bitmap) {
        v.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    private void setViewBackgroundLegacy(View v, Bitmap bitmap) {
        //noinspection deprecation
        v.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * Stores the picked color for one target and applies it. Mode 0 sets the effect color and
     * rebuilds the effect, mode 1 tints the background, mode 2 replaces the overlay image with a
     * flat color at overlayAlpha, and mode 3 colors the input text. Other modes, such as the
     * starting colorTarget of 100, do nothing.
     */
    private void applyColorTarget(int color, int mode) {
        switch (mode) {
            case 0:
                this.shadowColor = color;
                // Effects 3 and 4 read shadowColor, so rebuilding with frameIndex makes a new
                // color visible right away.
                applyEffect(this.frameIndex);
                return;
            case 1:
                this.backgroundColorFilter = color;
                setBackgroundColorFilter(this.backgroundColorFilter);
                return;
            case 2:
                this.tipsColor = color;
                this.tipsOverlay.setVisibility(View.VISIBLE);
                this.tipsOverlay.setBackgroundColor(this.tipsColor);
                this.tipsOverlay.setAlpha(this.overlayAlpha);
                return;
            case 3:
                this.textColor = color;
                this.textInput.setTextColor(this.textColor);
                return;
            default:
                return;
        }
    }

    /**
     * Shows progress, then builds a path under external storage from appFolder, fileNamePrefix and
     * the current time in milliseconds. Saves in different milliseconds therefore get different
     * names. The share argument, "SHARE" or "SAVE" from onClick, goes to SaveShareTask.
     */
    private void exportImage(String share) {
        showProgress();
        this.currentSavePath = Environment.getExternalStorageDirectory() + AppConfig.appFolder + "/" + AppConfig.fileNamePrefix + System.currentTimeMillis() + ".png";
        runTask(new SaveShareTask(this, share));
    }

    /**
     * Always starts from originalBitmap, so effects never stack: applying effect 2 twice gives one
     * grayscale pass. Effects 1 to 4 each produce a new bitmap, and any other number shows the
     * photo without an effect. A null originalBitmap makes createBitmap throw, so this needs a
     * loaded photo.
     */
    void applyEffect(int effect) {
        Bitmap bitmap = Bitmap.createBitmap(this.originalBitmap);
        this.editedBitmap = bitmap;
        switch (effect) {
            case 1:
                this.editedBitmap = AppConfig.addBorder(this.editedBitmap, this.editedBitmap.getHeight(), this.editedBitmap.getWidth(), R.color.app_black, 5, 5.0f, 5.0f);
                break;
            case 2:
                this.editedBitmap = AppConfig.grayscaleBitmap(this.editedBitmap);
                break;
            case 3:
                this.editedBitmap = AppConfig.applyTint(this.editedBitmap, 10, this.shadowColor);
                break;
            case 4:
                this.editedBitmap = AppConfig.applyGlow(this.editedBitmap, 10, this.shadowColor);
                break;
        }
        this.cropper.setImageBitmap(this.editedBitmap);
    }

    /**
     * Level is a row index, not a blur amount: level 3 reblurs frameBitmap at blurLevels[3] = 15,
     * and only 0 to 5 are valid. Level 0 shows frameBitmap unblurred, and nothing happens before
     * applyFrameAndPip has built it.
     */
    final void setBlurLevel(int level) {
        if (this.frameBitmap != null) {
            this.backgroundBlur.setColorFilter(0);
            if (level == 0) {
                this.backgroundBlur.setImageBitmap(this.frameBitmap);
                return;
            }
            this.backgroundBlur.setImageBitmap(AppConfig.blurBitmap(this, this.frameBitmap, this.blurLevels[level]));
        }
    }

    /**
     * Shows the frame view over the photo and loads decorFolder + "christmas_frame" + index +
     * ".png" into it.
     */
    final void setChristmasFrame(int index) {
        this.frameView.setVisibility(View.VISIBLE);
        this.frameView.setImageBitmap(((BitmapDrawable) AppConfig.loadDrawable(this,
                AppConfig.decorFolder + "christmas_frame" + index + ".png")).getBitmap());
    }

    /**
     * Returns 14 labels: four fixed strings followed by ten formatted from one timestamp, so every
     * time and date label agrees on the same moment.
     */
    private String[] buildTextSamples() {
        String[] samples = new String[]{"#ExampleCrew", "#Quickeditor", "Merry Christmas", "Happy New Year"};

        long tm = System.currentTimeMillis();

        samples = new String[]{
                samples[0],
                samples[1],
                samples[2],
                samples[3],
                DateFormat.format(this.timeFormat, new Date(tm)).toString(),
                DateFormat.format(this.timeAmFormat, new Date(tm)).toString(),
                DateFormat.format(this.timeSecondFormat, new Date(tm)).toString(),
                DateFormat.format(this.dateDayFirstFormat, new Date(tm)).toString(),
                DateFormat.format(this.dateSlashFormat, new Date(tm)).toString(),
                DateFormat.format(this.dateMonthShortFormat, new Date(tm)).toString(),
                DateFormat.format(this.dateMonthLongFormat, new Date(tm)).toString(),
                DateFormat.format(this.dateDayMonthLongFormat, new Date(tm)).toString(),
                DateFormat.format(this.weekdayShortFormat, new Date(tm)).toString(),
                DateFormat.format(this.weekdayLongFormat, new Date(tm)).toString()
        };

        return samples;
    }

    /**
     * Adds one row per sample label in the main typeface; each listener gets the whole array and
     * its index so it can read the chosen text.
     */
    private void populateTextList() {
        String[] data = buildTextSamples();
        for (int i = 0; i < data.length; i++) {
            View convertView = View.inflate(this, R.layout.item_text, null);
            ImageView imgBg = (ImageView) convertView.findViewById(R.id.imgBg);
            imgBg.getLayoutParams().height = (this.menuUnit / 6) * 5;
            TextView txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
            txtNumber.getLayoutParams().height = (this.menuUnit / 6) * 5;
            txtNumber.setText(data[i]);
            txtNumber.setTypeface(this.mainTypeface);
            convertView.setOnClickListener(new TextSampleClickListener(this, convertView, data, i));

            this.textList.addView(convertView);
        }
    }

    /**
     * Builds one row per font file name from the application's item list, loading each from
     * "font/" + name in assets. This also assigns fontList, which setFontVisibility and
     * hideFontPanel need.
     */
    private void populateFontList() {
        ArrayList fonts = this.app.getItems();
        this.fontList = ((LinearLayout) this.textLayout.findViewById(R.id.llListFont));
        this.fontList.getLayoutParams().height = (this.menuUnit / 6) * 5;
        for (int i = 0; i < fonts.size(); i++) {
            View row = View.inflate(this, R.layout.row_typeface, null);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/" + fonts.get(i));
            TextView nameView = (TextView) row.findViewById(R.id.txt_name);
            nameView.setTypeface(typeface);
            // Multiplying first differs from the bars' (menuUnit / 6) * 5 when menuUnit is not a
            // multiple of 6: 200 gives 166 here but 165 there.
            nameView.getLayoutParams().height = this.menuUnit * 5 / 6;
            nameView.getLayoutParams().width = this.menuUnit * 5 / 6;
            nameView.setOnClickListener(new FontClickListener(this, typeface));
            fontList.addView(row);
        }
    }

    /**
     * Creates and requests an interstitial ad with the unit id from the string resources; any
     * exception is dropped, which can leave interstitialAd null.
     */
    private void loadAds() {
        try {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Reads the image path sent under PIPMainActivity.EXTRA_URI; with no extra nothing loads and
     * the photo views stay hidden.
     */
    private void readIntentImage() {
        Intent data = getIntent();
        if (data != null) {
            imagePath = data.getStringExtra(PIPMainActivity.EXTRA_URI);
            if (imagePath != null) {
                loadImage(imagePath);
            }
        }
    }

    @Override
    public void onColorSelection(com.afollestad.materialdialogs.color.ColorChooserDialog colorChooserDialog, int i) {
        // The picked color goes to whichever target colorTarget names when the dialog returns.
        applyColorTarget(i, this.colorTarget);
    }

    @Override
    public void onColorChooserDismissed(com.afollestad.materialdialogs.color.ColorChooserDialog colorChooserDialog) {
    }

    /**
     * The overlay opacity slider is shown and hidden together with the tips panel.
     */
    public void setTipsVisibility(int backgroundVisibility) {
        this.tipsPanel.setVisibility(backgroundVisibility);
        this.alphaOverSlider.setVisibility(backgroundVisibility);
    }

    /**
     * Adds a hidden emoji fragment to fgEdit under the tag "Emoji", which showEmojiPanel and
     * hideEmojiPanel later look up.
     */
    public void showEmojiFragment() {
        this.emojiFragment = new EmojiStickerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fgEdit, this.emojiFragment, "Emoji");
        transaction.hide(this.emojiFragment);
        transaction.commit();
    }

    /**
     * With emojiLoaded true this hides the panel. Otherwise it refetches the fragment by its tag
     * and calls showPanel(true).
     */
    public void showEmojiPanel() {
        if (this.emojiLoaded) {
            this.emojiFragment.hidePanel();
        } else {
            this.emojiFragment = ((EmojiStickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji"));
            this.emojiFragment.showPanel(true);
        }
    }

    /**
     * With emojiShown true this calls hidePanel. Otherwise it refetches the fragment and calls
     * showPanel(false).
     */
    public void hideEmojiPanel() {
        if (this.emojiShown) {
            this.emojiFragment.hidePanel();
        } else {
            this.emojiFragment = ((EmojiStickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji"));
            this.emojiFragment.showPanel(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are passed to super with no change here.
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK results reach these cases; codes other than 111, 245 and 300 fall to
            // default.
            switch (requestCode) {
                case 111: {
                    // Adds the chosen image sticker to the canvas
                    StickerImageView imageSticker = new StickerImageView(getApplicationContext());
                    try {
                        // The chosen image path comes from AppData.stickerPath; an IOException
                        // prints a stack trace and adds no sticker.
                        InputStream in = getAssets().open(AppData.stickerPath);
                        imageSticker.setImageBitmap(BitmapFactory.decodeStream(in));
                        in.close();
                        // The id is raised before use, so each new sticker gets the next id after
                        // any earlier sticker.
                        StickerState.lastId++;
                        imageSticker.setId(StickerState.lastId);
                        StickerState.imageStickers.add(imageSticker);
                        // An alpha of 255 is fully opaque; the alpha list is added to in step with
                        // imageStickers.
                        StickerState.imageAlphas.add(Integer.valueOf(255));
                        mainAllLayout.addView(imageSticker);
                        StickerState.currentMode = 0;
                        deselectStickers();
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                case 245:
                    // Back from the filter screen
                    originalBitmap = app.getFirstBitmap();
                    // The filtered photo replaces both the base and its background source, then
                    // the box and effect are redrawn at the current frame and position.
                    blurredBitmap = cropToSquare(originalBitmap);
                    applyFrameAndPip(frameIndex, pipIndex);
                    applyEffect(frameIndex);
                    break;
                case 300: {
                    // Adds a text sticker built from the shared sticker state
                    StickerTextView textSticker = new StickerTextView(this);
                    // Font path, text and color all come from StickerState rather than the Intent.
                    textSticker.setTypeFace(Typeface.createFromAsset(getAssets(), StickerState.fontPath));
                    textSticker.setText(StickerState.text);
                    textSticker.setTextColor(StickerState.textColor);
                    StickerState.lastId++;
                    textSticker.setId(StickerState.lastId);
                    StickerState.textStickers.add(textSticker);
                    StickerState.currentMode = 0;
                    deselectStickers();
                    mainAllLayout.addView(textSticker);
                    break;
                }
                default:
                    break;
            }
        }
        // Runs for every result, including cancelled ones and codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the ad only if it has loaded; any exception, including a null ad after loadAds failed,
     * is ignored so back navigation always goes ahead.
     */
    @Override
    public void onBackPressed() {
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBackMain:
                onBackPressed();
                break;
            case R.id.btnShare:
                exportImage("SHARE");
                break;
            case R.id.btnSave:
                exportImage("SAVE");
                // Save also clears sticker selection, while share does not.
                deselectStickers();
                break;
            case R.id.rlMain:
                deselectStickers();
                break;
            case R.id.imgSetCancel:
                clearFrameSelection();
                break;
            case R.id.imgSetFont:
                // 0 is View.VISIBLE.
                setFontVisibility(0);
                break;
            case R.id.imgSetColor:
                // Target 3 makes the picked color go to the input text in applyColorTarget.
                colorTarget = 3;
                openColorPicker();
                break;
            case R.id.imgSetFinish:
                // Turns the typed text into a sticker layer first, then closes the panels.
                finishText();
                clearFrameSelection();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // AppConfig.setup runs first because the screen sizes it provides are used throughout.
        // tipsOverlay must be found before setOverlay. initViews must run before readIntentImage
        // because loadImage uses the cropper and background views. showEmojiFragment registers the
        // "Emoji" tag that the emoji panel methods look up.
        AppConfig.setup(this);
        // AppConfig.setup even runs before super.onCreate.
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        app = (MyApplication) getApplicationContext();
        mainAllLayout = (RelativeLayout) findViewById(R.id.rlMainALl);
        // The editing area is square, with each side equal to screenHeight.
        mainAllLayout.getLayoutParams().width = AppConfig.screenHeight;
        mainAllLayout.getLayoutParams().height = AppConfig.screenHeight;
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        mainLayout.setOnClickListener(this);
        tipsOverlay = (RelativeLayout) findViewById(R.id.rlTips);
        setOverlay(overlayIndex);
        initViews();
        loadAds();
        showEmojiFragment();
        readIntentImage();
        try {
            // Any IOException leaves stickerNames null.
            stickerNames = getAssets().list("sticker");
        } catch (IOException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Preselects textColor whatever the target is; the chosen color comes back through
     * onColorSelection.
     */
    public void openColorPicker() {
        new com.afollestad.materialdialogs.color.ColorChooserDialog.Builder(this, R.string.color_palette).titleSub(R.string.colors).preselect(textColor).accentMode(false).show(this);
    }

    /**
     * Eleven tool icons, one menu row each; a row's position is passed to MenuClickListener.
     */
    int[] toolIcons = new int[]{R.drawable.blur_xml, R.drawable.pip_xml, R.drawable.frame_xml, R.drawable.filter_xml, R.drawable.color_xml, R.drawable.gradient_xml, R.drawable.emoji_xml, R.drawable.text_xml, R.drawable.mirror_xml, R.drawable.rotate_xml, R.drawable.sqare_xml};

    /**
     * Builds the bottom tool menu. Row 1 starts as the active item and opens the style panel, so
     * the style list is visible on first load.
     */
    public void populateMenu() {
        for (int i = 0; i < this.toolIcons.length; i++) {
            View convertView = View.inflate(this, R.layout.item_style, null);
            ImageView imgBg = (ImageView) convertView.findViewById(R.id.imgBg);
            imgBg.getLayoutParams().width = AppConfig.screenHeight / 6;
            imgBg.getLayoutParams().height = (this.menuUnit / 6) * 5;
            ImageView imgStyle = (ImageView) convertView.findViewById(R.id.imgStyle);
            imgStyle.setImageResource(this.toolIcons[i]);
            imgStyle.getLayoutParams().width = AppConfig.screenHeight / 6;
            imgStyle.getLayoutParams().height = (this.menuUnit / 6) * 4;
            TextView txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
            txtNumber.getLayoutParams().width = AppConfig.screenHeight / 6;
            txtNumber.getLayoutParams().height = (this.menuUnit / 6) * 5;
            txtNumber.setVisibility(View.GONE);
            if (i == 1) {
                // 0 is View.VISIBLE.
                setStyleVisibility(0);
                this.selectedMenuItem = convertView;
            }
            convertView.setOnClickListener(new MenuClickListener(this, convertView, i));


            this.menuList.addView(convertView);
        }
        this.menuList.invalidate();
    }

    /**
     * Makes the next showEmojiPanel and hideEmojiPanel calls both go to hidePanel.
     */
    public void resetEmojiState() {
        this.emojiLoaded = true;
        this.emojiShown = true;
    }

    /**
     * Acts only while a menu item is active. It clears that item's highlight, sets both emoji
     * flags and closes every option panel, including the font row. A second call in a row does
     * nothing.
     */
    public void clearFrameSelection() {
        if (this.selectedMenuItem != null) {
            ((ImageView) this.selectedMenuItem.findViewById(R.id.imgBg)).setBackgroundColor(getResources().getColor(R.color.app_backfround));
            this.selectedMenuItem = null;
            this.emojiLoaded = true;
            this.emojiShown = true;
            hideBlurPanel();
            hideStylePanel();
            hideFramePanel();
            hideTipsPanel();
            hideTextPanel();
            hideFontPanel();
        }
    }

    public void hideTextPanel() {
        if (this.textLayout.getVisibility() == View.VISIBLE) {
            setTextVisibility(View.GONE);
        }
    }




    /**
     * Builds a fresh listener bound to this activity, used for the text opacity slider.
     */
    public Slider.OnValueChangedListener createAlphaTextListener() {
        return new AlphaChangeListener(this);
    }

    public void hideFontPanel() {
        if (this.fontList.getVisibility() == View.VISIBLE) {
            setFontVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for empty text. Otherwise it removes the field's background, cursor, selection
     * and error so none of them appear in the snapshot, draws the field into a bitmap of its
     * current size and adds that bitmap as a movable layer. The layer copies the field's alpha so
     * it keeps the transparency set by the text slider.
     */
    public void finishText() {
        if (this.textInput.getText().toString().length() != 0) {
            this.textInput.setBackgroundColor(getResources().getColor(R.color.app_tranparent));
            this.textInput.setCursorVisible(false);
            this.textInput.setSelectAllOnFocus(false);
            this.textInput.setError(null);
            this.textInput.setSelected(false);
            this.textInput.clearComposingText();
            Bitmap bitmap = Bitmap.createBitmap(this.textInput.getWidth(), this.textInput.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Lays the field out at origin 0,0 with its current size so the drawing lands in the
            // bitmap's top-left corner.
            this.textInput.layout(0, 0, this.textInput.getWidth(), this.textInput.getHeight());
            this.textInput.draw(canvas);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            StickerLayerView stickerLayerView = new StickerLayerView(this);
            stickerLayerView.setContent(bitmap, ImageUtils.loadDefault(this));
            stickerLayerView.setAlpha(this.textInput.getAlpha());
            mainLayout.addView(stickerLayerView, params);
            new StickerController(stickerLayerView, bitmap);
        }

    }

    /**
     * Clears selection on every sticker in three places: text stickers and image stickers in
     * StickerState, then StickerLayerView children of mainLayout. The outer loop runs once because
     * of the break at its end.
     */
    public void deselectStickers() {
        Iterator iterator = StickerState.textStickers.iterator();

        while (true) {
            while (iterator.hasNext()) {
                StickerTextView textSticker = (StickerTextView) iterator.next();
                textSticker.deselect();
            }

            iterator = StickerState.imageStickers.iterator();
            while (iterator.hasNext()) {
                StickerImageView imageSticker = (StickerImageView) iterator.next();
                imageSticker.deselect();


            }
            break;
        }

        // Layers from addStickerView and finishText live in mainLayout, while onActivityResult
        // adds its stickers to mainAllLayout; both kinds must be cleared.
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            if (mainLayout.getChildAt(i) instanceof StickerLayerView) {
                mainLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Stays null if loadAds threw before assigning it.
     */
    InterstitialAd interstitialAd;

    ImageView frameView;

    /**
     * Tracks crop mode for toggleCropper; false means crop is currently disabled.
     */
    private boolean cropperToggled = false;

    /**
     * File number of the overlay shown at start; setOverlay expects numbers from 1.
     */
    int overlayIndex = 1;

    /**
     * mainAllLayout is the square root area that holds image and text stickers. mainLayout,
     * rlMain, holds sticker layers and clears selection when tapped. tipsOverlay carries the
     * overlay image or color.
     */
    RelativeLayout mainAllLayout;
    RelativeLayout mainLayout;
    RelativeLayout tipsOverlay;

    private EFStrokeTextView titleText;

    /**
     * Background tint used by applyColorTarget mode 1; the text, effect and overlay colors below
     * start with the same value and change on their own.
     */
    private int backgroundColorFilter = Color.parseColor("#C2185B");

    private int textColor = Color.parseColor("#C2185B");

    private int shadowColor = Color.parseColor("#C2185B");

    EditText textInput;

    Typeface mainTypeface;

    private ImageView btnCancel;

    private ImageView btnFinish;

    private ImageView btnColor;

    private ImageView btnFont;
    private Slider alphaTextSlider;

    private Slider alphaOverSlider;

    /**
     * Pattern strings for Android DateFormat used by buildTextSamples; "HH" is the 24-hour clock,
     * "a" the am/pm marker, and "EEE" and "EEEE" the short and long weekday.
     */
    private String timeFormat = "HH:mm";
    private String timeAmFormat = "HH:mm a";
    private String timeSecondFormat = "HH:mm:ss";

    private String dateSlashFormat = "MM/dd/yyyy";
    private String dateDayFirstFormat = "dd/MM/yyyy";
    private String dateMonthShortFormat = "MMM dd, yyyy";
    private String dateMonthLongFormat = "MMMM dd, yyyy";
    private String dateDayMonthLongFormat = "dd MMMM yyyy";
    private String weekdayShortFormat = "EEE";
    private String weekdayLongFormat = "EEEE";

    private int tipsColor = Color.parseColor("#C2185B");

    /**
     * Chooses where a picked color goes in applyColorTarget; 100 matches no case, so a color
     * picked before any target is set is ignored.
     */
    int colorTarget = 100;

    private LinearLayout fontList;
    private ImageView btnSave;
    private ImageView btnBackMain;
    private ImageView btnShare;
    private final int modeBackground = 0;
    private final int modeFrame = 1;
    private final int modeText = 2;
    private final int modeTips = 3;
    /**
     * Top value for the two sliders: the text opacity slider starts here and the overlay slider
     * starts at a quarter of it.
     */
    int textMaxValue = 100;


}
