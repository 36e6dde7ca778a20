/*
 * Handles a tap on a tool in the edit screen's menu. It moves the highlight to the tapped tool,
 * closes every tool panel and settles the sticker fragment's flags and visibility. It then runs
 * whatever the tool's index selects: a panel, the filter screen, or a one-shot mirror, rotate or
 * crop toggle.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;
import android.widget.ImageView;

import selviria.app.pipinpic.photoeditor.ui.edit.EmojiStickerFragment;

class MenuClickListener implements View.OnClickListener {
    final PIPEditActivity activity;
    final View view;
    final int index;

    MenuClickListener(PIPEditActivity activity, View view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View clickedView) {
        // selectedMenuItem is null only before the first tap; after that, the previous tool's
        // background is reset before this one is marked.
        if (activity.selectedMenuItem != null) {
            ((ImageView) activity.selectedMenuItem.findViewById(R.id.imgBg)).setBackgroundColor(activity.getResources().getColor(R.color.app_backfround));
        }
        activity.selectedMenuItem = view;
        ((ImageView) view.findViewById(R.id.imgBg)).setBackgroundColor(activity.getResources().getColor(R.color.app_square));
        // All panels close first, so at most one is open once the switch below reopens the chosen
        // one.
        activity.hideBlurPanel();
        activity.hideStylePanel();
        activity.hideFramePanel();
        activity.hideTipsPanel();
        activity.hideTextPanel();
        activity.hideFontPanel();
        // A set flag makes the emoji or gradient call hide the sticker fragment: it opens only on a
        // tap of its own tool while it shows another mode or nothing, so a second tap hides it.
        boolean open = !activity.getSupportFragmentManager().findFragmentByTag("Emoji").isHidden();
        // Example: index 6 with the fragment hidden gives emojiLoaded false and emojiShown true,
        // then calls showEmojiPanel. Any index other than 5 or 6 leaves both flags true. A
        // fragment tagged Emoji must already be registered, because its hidden state is read
        // above.
        activity.emojiLoaded = index != 6 || open && EmojiStickerFragment.isEmojiMode;
        activity.emojiShown = index != 5 || open && !EmojiStickerFragment.isEmojiMode;
        if (index == 5) {
            activity.hideEmojiPanel();
        } else if (index == 6 || open) {
            activity.showEmojiPanel();
        }
        // Indices 5 and 6 are handled above and fall through to default here, as does any index
        // without a tool.
        switch (index) {
            case 0:
                activity.setBlurVisibility(View.VISIBLE);
                break;
            case 1:
                activity.setStyleVisibility(View.VISIBLE);
                break;
            case 2:
                activity.setFrameVisibility(View.VISIBLE);
                break;
            case 3:
                activity.openFilterActivity();
                break;
            case 4:
                activity.setTipsVisibility(View.VISIBLE);
                break;
            case 7:
                activity.setTextVisibility(View.VISIBLE);
                break;
            case 8:
                activity.mirrorImage();
                break;
            case 9:
                activity.rotate90();
                break;
            case 10:
                activity.toggleCropper();
                break;
            default:
                break;
        }
    }
}
