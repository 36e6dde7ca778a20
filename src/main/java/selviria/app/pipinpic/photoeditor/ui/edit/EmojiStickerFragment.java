/*
 * Bottom panel for picking either an emoji sticker or a gradient, switched by the flag passed to
 * showPanel. showPanel points categories at the emoji or gradient list, rebuilds the category icon
 * bar, then calls refreshPager. refreshPager splits the selected category's stickers into pages of
 * 12, with one indicator dot each, and moves the pager to currentPage. The static currentPage and
 * isEmojiMode, plus selectedIndex, currentStickers and currentCategory, are shared with
 * IconClickListener and ItemClickHandler, which read or change them on taps. showPanel uses
 * context and the bound views, so onCreate and onCreateView must have run first.
 */
package selviria.app.pipinpic.photoeditor.ui.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.color.ColorChooserDialog;

import selviria.app.pipeditor.pipphoto.AppConfig;
import selviria.app.pipeditor.pipphoto.PIPEditActivity;
import selviria.app.pipeditor.pipphoto.R;
import selviria.app.pipinpic.photoeditor.model.StickerCategory;
import selviria.app.pipinpic.photoeditor.ui.widget.StickerGridView;

import java.util.ArrayList;
import java.util.List;

public class EmojiStickerFragment extends Fragment implements View.OnClickListener, ColorChooserDialog.ColorCallback {
    static final String LOG_TAG = EmojiStickerFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it. ItemClickHandler multiplies it by 12 to turn a grid
     * position into a sticker index, and IconClickListener resets it to 0.
     */
    static int currentPage = 0;
    /**
     * Set by showPanel. ItemClickHandler reads it to choose between adding a sticker and applying
     * a pip preview.
     */
    public static boolean isEmojiMode = true;
    LinearLayout iconContainer;
    Context context;
    ViewPager viewPager;
    /**
     * One RelativeLayout per page of up to 12 stickers, rebuilt by buildPages.
     */
    List pages = new ArrayList();
    /**
     * Index into categories of the highlighted icon; IconClickListener sets it from the tapped
     * icon's view id.
     */
    int selectedIndex = 0;
    /**
     * Sticker resource ids of the selected category, replaced on each buildPages; ItemClickHandler
     * bounds-checks taps against its size.
     */
    List currentStickers;
    public List emojiCategories = new ArrayList();
    /**
     * Category name handed to the activity together with the sticker index.
     */
    String currentCategory = "smile_emoticon";
    public List gradientCategories;
    /**
     * Holds the same list object as emojiCategories or gradientCategories, whichever showPanel
     * picked.
     */
    public List categories;
    AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
    private LinearLayout indicatorContainer;
    private StickerPagerAdapter pagerAdapter;
    private int defaultColor = Color.parseColor("#ffffff");
    private boolean visible = false;
    int[] gradientResIds = {R.mipmap.grad1, R.mipmap.grad2, R.mipmap.grad3, R.mipmap.grad4, R.mipmap.grad5, R.mipmap.grad6,
            R.mipmap.grad7, R.mipmap.grad8, R.mipmap.grad9, R.mipmap.grad10, R.mipmap.grad11, R.mipmap.grad12, R.mipmap.grad13, R.mipmap.grad14,
            R.mipmap.grad15, R.mipmap.grad16, R.mipmap.grad17, R.mipmap.grad18, R.mipmap.grad19, R.mipmap.grad20};
    int[] emojiResIds = {R.mipmap.smile_emoticon1, R.mipmap.smile_emoticon2, R.mipmap.smile_emoticon3, R.mipmap.smile_emoticon4,
            R.mipmap.smile_emoticon5, R.mipmap.smile_emoticon6, R.mipmap.smile_emoticon7, R.mipmap.smile_emoticon8, R.mipmap.smile_emoticon9,
            R.mipmap.smile_emoticon10, R.mipmap.smile_emoticon11, R.mipmap.smile_emoticon12, R.mipmap.smile_emoticon13, R.mipmap.smile_emoticon14,
            R.mipmap.smile_emoticon15, R.mipmap.smile_emoticon16, R.mipmap.smile_emoticon17, R.mipmap.smile_emoticon18};

    {
        // Field initializers run in textual order, and the arrays are declared above this block,
        // so both are filled before being copied into boxed Integer lists here.
        this.currentStickers = new ArrayList();
        this.categories = new ArrayList();
        this.gradientCategories = new ArrayList();
        List gradients = new ArrayList();
        for (int i : gradientResIds) {
            gradients.add(i);
        }
        // Gradient mode has one category named grad, with grad17 as its icon and all 20 gradient
        // ids as stickers.
        this.gradientCategories.add(new StickerCategory(R.mipmap.grad17, "grad", gradients));
        List emojis = new ArrayList();
        for (int i : emojiResIds) {
            emojis.add(i);
        }
        // Emoji mode has the one category smile_emoticon; a pick loads smile_emoticon<n>.png.
        this.emojiCategories.add(new StickerCategory(R.mipmap.smile_emoticon, "smile_emoticon", emojis));
    }

    /**
     * Recreates one icon per category, sized to five sixths of the bar height with the image at
     * three quarters of that. For example, barHeight 120 gives 100 px cells and 75 px images. Only
     * the icon at selectedIndex gets the app_bg background; the others are transparent.
     */
    private void buildIconBar() {
        this.iconContainer.removeAllViews();
        int iconSize = AppConfig.barHeight * 5 / 6;
        for (int k = 0; k < this.categories.size(); k++) {
            StickerCategory category = (StickerCategory) this.categories.get(k);
            View iconView = LinearLayout.inflate(this.context, R.layout.item_icon, null);
            LinearLayout sizeLayout = (LinearLayout) iconView.findViewById(R.id.llSize);
            sizeLayout.getLayoutParams().height = iconSize;
            sizeLayout.getLayoutParams().width = iconSize;
            ImageView iconImage = (ImageView) iconView.findViewById(R.id.imgIcon);
            iconImage.getLayoutParams().height = (iconSize * 3 / 4);
            iconImage.getLayoutParams().width = (iconSize * 3 / 4);
            // the view id is the category index, read back by the click listener
            iconView.setId(k);
            // A null category still gets an icon, showing the launcher image.
            if (category != null) {
                iconImage.setImageResource(category.getIconResId());
            } else {
                iconImage.setImageResource(R.mipmap.ic_launcher);
            }
            if (k == this.selectedIndex)
                iconView.setBackgroundColor(getResources().getColor(R.color.app_bg));
            else
                iconView.setBackgroundColor(getResources().getColor(R.color.app_tranparent));
            // Each icon's listener keeps its own index k.
            iconView.setOnClickListener(new IconClickListener(this, k));
            this.iconContainer.addView(iconView);
        }
    }

    /**
     * The page-change listener is attached only after setCurrentItem. Both callers clear it before
     * calling, so the jump to currentPage here reaches no listener.
     */
    final void refreshPager() {
        buildPages();
        this.pagerAdapter.notifyDataSetChanged();
        Log.d(LOG_TAG, "-- mCurrenPage = " + currentPage);
        this.viewPager.setCurrentItem(currentPage);
        updateIndicators(currentPage);
        this.viewPager.setOnPageChangeListener(new StickerPageChangeListener(this));
    }

    /**
     * Page count is the ceiling of size / 12. For example, 20 gradients give 20 / 12 + 1 = 2
     * pages, 18 emojis also give 2, 12 give 1, and an empty list gives 0 pages and no dots.
     */
    private void buildPages() {
        // stickers per page: two rows of six
        int i = 12;

        // Throws if categories is empty, since selectedIndex is at least 0.
        this.currentStickers = ((StickerCategory) this.categories.get(this.selectedIndex)).getStickers();
        int k = this.currentStickers.size();
        int j;
        if (k % i == 0) {
            j = k / i;
        } else {
            j = k / i + 1;
        }

        buildIndicators(j);

        // Old pages and pager children are dropped before the new ones are made.
        this.pages.clear();
        this.viewPager.removeAllViews();
        for (int m = 0; m < j; m++) {
            RelativeLayout page = new RelativeLayout(this.context);
            StickerGridView gridView = new StickerGridView(this.context);
            // A fully transparent selector, so tapped cells show no highlight.
            ColorDrawable selector = new ColorDrawable(0x0);
            gridView.setSelector(selector);
            gridView.setNumColumns(6);
            // Same width as the square cells StickerAdapter makes, so six columns fill the row.
            gridView.setColumnWidth(AppConfig.screenHeight / 6);
            page.addView(gridView);

            this.pages.add(page);
        }
    }

    private void bindViews(View view) {
        this.viewPager = ((ViewPager) view.findViewById(R.id.vpSticker));
        // The pager is two rows of sixth-width cells; AppConfig.setup keeps the screen's width in
        // screenHeight. For example, a 1080 px wide screen gives 2 * 180 = 360 px.
        this.viewPager.getLayoutParams().height = (2 * (AppConfig.screenHeight / 6));

        this.indicatorContainer = ((LinearLayout) view.findViewById(R.id.llIndicator));
        this.iconContainer = ((LinearLayout) view.findViewById(R.id.llIcon));
        // Same as the icon cell size in buildIconBar.
        this.iconContainer.getLayoutParams().height = (5 * AppConfig.barHeight / 6);
        this.pagerAdapter = new StickerPagerAdapter(this);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Attached here once; later refreshes remove and re-attach it.
        this.viewPager.setOnPageChangeListener(new StickerPageChangeListener(this));

    }

    /**
     * Adds one dot per page, wrap-content sized with the padding dimension as left and right
     * margins; the first dot starts selected.
     */
    private void buildIndicators(int count) {
        this.indicatorContainer.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = ((int) this.context.getResources().getDimension(R.dimen.sticker_indicator_padding));
        layoutParams.rightMargin = ((int) this.context.getResources().getDimension(R.dimen.sticker_indicator_padding));
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(this.context);
            indicator.setLayoutParams(layoutParams);
            if (i == 0)
                indicator.setBackgroundResource(R.mipmap.indicator_selected);
            else
                indicator.setBackgroundResource(R.mipmap.indicator_unselected);
            this.indicatorContainer.addView(indicator);
        }
    }

    /**
     * Only the dot at index page is selected; a page past the last dot leaves every dot
     * unselected.
     */
    void updateIndicators(int page) {
        int i = this.indicatorContainer.getChildCount();
        for (int j = 0; j < i; j++) {
            if (page != j)
                ((ImageView) this.indicatorContainer.getChildAt(j)).setBackgroundResource(R.mipmap.indicator_unselected);
            else
                ((ImageView) this.indicatorContainer.getChildAt(j)).setBackgroundResource(R.mipmap.indicator_selected);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emojisticker_container, container, false);
        // If inflation yields null, the base Fragment view is returned and no views are bound.
        if (view == null) {
            view = super.onCreateView(inflater, container, savedInstanceState);
            return view;
        } else {
            bindViews(view);
            return view;
        }
    }

    public void hidePanel() {
        this.visible = false;
        FragmentTransaction transaction = ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction();
        // 8194 is FragmentTransaction.TRANSIT_FRAGMENT_CLOSE.
        transaction.setTransition(8194);
        transaction.hide(this);
        transaction.commit();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity; showPanel and hidePanel cast it to FragmentActivity.
        this.context = getActivity();
    }

    /**
     * Forwards the picked color to the host, which must be a PIPEditActivity.
     */
    public void onColorSelection(ColorChooserDialog dialog, int color) {
        ((PIPEditActivity) getActivity()).setBackgroundColorFilter(color);
    }

    public void onColorChooserDismissed(ColorChooserDialog dialog) {
    }

    /**
     * Always starts on the first category of the chosen mode. It rebuilds the icon bar and pager,
     * then shows the fragment with the 4097 (TRANSIT_FRAGMENT_OPEN) transition.
     */
    public void showPanel(boolean emojiMode) {
        this.visible = true;
        this.selectedIndex = 0;
        isEmojiMode = emojiMode;
        if (isEmojiMode) {
            this.categories = this.emojiCategories;
            this.currentCategory = "smile_emoticon";
        } else {
            this.categories = this.gradientCategories;
            this.currentCategory = "grad";
        }
        // Because selectedIndex was just set to 0, this is true only when the chosen list is
        // empty; it then also resets currentPage.
        if (this.selectedIndex > this.categories.size() - 1) {
            this.selectedIndex = 0;
            currentPage = 0;
        }
        buildIconBar();
        this.viewPager.setOnPageChangeListener(null);
        refreshPager();
        FragmentTransaction transaction = ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction();
        transaction.setTransition(4097);
        transaction.show(this);
        transaction.commit();
    }

    public void onClick(View view) {
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
