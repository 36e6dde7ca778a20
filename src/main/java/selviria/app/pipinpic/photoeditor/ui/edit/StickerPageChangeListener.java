/*
 * On each page change, writes the position to the static currentPage, which all
 * EmojiStickerFragment instances share, and has the fragment refresh its page indicators.
 */
package selviria.app.pipinpic.photoeditor.ui.edit;

import android.support.v4.view.ViewPager;

/**
 * The page shown becomes currentPage, and its indicator is marked.
 */
class StickerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final EmojiStickerFragment fragment;

    StickerPageChangeListener(EmojiStickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        EmojiStickerFragment.currentPage = position;
        fragment.updateIndicators(position);
    }
}
