package selviria.app.pipinpic.photoeditor.ui.edit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of one cell of the sticker grid (item_list_sticker).
 */
public class StickerView extends ImageView {
    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
