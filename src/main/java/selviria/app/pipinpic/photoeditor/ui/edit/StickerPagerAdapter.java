/*
 * Supplies the sticker pager's pages from views prebuilt in fragment.pages. When the pager asks
 * for a page, its grid gets a fresh StickerAdapter over that page's 12-sticker slice of
 * currentStickers.
 */
package selviria.app.pipinpic.photoeditor.ui.edit;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import selviria.app.pipinpic.photoeditor.ui.widget.StickerGridView;

/**
 * One page per entry of fragment.pages; each page's grid shows that page's 12 stickers.
 */
class StickerPagerAdapter extends PagerAdapter {
    final EmojiStickerFragment fragment;

    StickerPagerAdapter(EmojiStickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the test.
        return view == object;
    }

    /**
     * The pages are rebuilt for each category, so every page is made anew on a data change.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout page = (RelativeLayout) fragment.pages.get(position);
        // Each page must hold its StickerGridView as the first child.
        StickerGridView gridView = (StickerGridView) page.getChildAt(0);
        StickerAdapter adapter = new StickerAdapter(fragment.context);
        // Example: 30 stickers give slices 0-12, 12-24 and 24-30 for positions 0, 1 and 2. A page
        // whose start lies past the end of the list makes subList throw, so pages must not
        // outnumber the slices.
        adapter.setStickers(fragment.currentStickers.subList(position * 12, Math.min(fragment.currentStickers.size(), position * 12 + 12)));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(fragment.itemClickListener);
        // Page views are reused, so destroyItem must have removed a page from its parent before it
        // is added here again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
