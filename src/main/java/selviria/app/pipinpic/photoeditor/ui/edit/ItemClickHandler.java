/*
 * Turns a tap on a sticker cell into an action on PIPEditActivity. The page-relative position
 * becomes an absolute index, any frame selection is cleared, and the index with the current
 * category name either adds an emoji sticker or applies a gradient pip preview.
 */
package selviria.app.pipinpic.photoeditor.ui.edit;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import selviria.app.pipeditor.pipphoto.PIPEditActivity;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final EmojiStickerFragment fragment;

    ItemClickHandler(EmojiStickerFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // With no stickers loaded, the tap is ignored before the activity is touched.
        if ((this.fragment.currentStickers == null) || (this.fragment.currentStickers.isEmpty())) {
            return;
        }

        // position is relative to the current page of 12 stickers
        int i = position + EmojiStickerFragment.currentPage * 12;

        PIPEditActivity activity = (PIPEditActivity) this.fragment.getActivity();
        Log.e("ABC", "aaaaaa v6 = " + i);
        activity.clearFrameSelection();
        // Taps past the list end still clear the selection but add nothing. For example, position
        // 7 on page 1 of the 18 emojis gives 19.
        if (i < this.fragment.currentStickers.size()) {
            if (EmojiStickerFragment.isEmojiMode) {
                activity.addStickerView(this.fragment.currentCategory, i);
            } else {
                activity.applyPipPreview(this.fragment.currentCategory, i);
            }
        }
    }

}
