/*
 * Handles a tap on a category icon. It selects that category by the icon's view id, goes back to
 * page 0 and rebuilds the pager, then clears every icon's background and highlights the tapped
 * one.
 */
package selviria.app.pipinpic.photoeditor.ui.edit;

import android.view.View;
import android.widget.LinearLayout;

import selviria.app.pipeditor.pipphoto.R;
import selviria.app.pipinpic.photoeditor.model.StickerCategory;

class IconClickListener implements View.OnClickListener {
    final EmojiStickerFragment fragment;
    final int index;

    IconClickListener(EmojiStickerFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public void onClick(View view) {
        // buildIconBar set each icon's id to its category index, so the id is a valid index.
        this.fragment.selectedIndex = view.getId();
        EmojiStickerFragment.currentPage = 0;
        this.fragment.viewPager.setOnPageChangeListener(null);
        this.fragment.refreshPager();
        for (int i = 0; i < this.fragment.categories.size(); i++) {
            LinearLayout iconContainer = this.fragment.iconContainer;
            // findViewById(i) finds icon i only because ids equal category indexes.
            iconContainer.findViewById(i).setBackgroundColor(this.fragment.getResources().getColor(R.color.app_tranparent));
        }
        this.fragment.currentCategory = ((StickerCategory) this.fragment.categories.get(this.index)).getName();
        view.setBackgroundColor(this.fragment.getResources().getColor(R.color.app_bg));
    }
}
