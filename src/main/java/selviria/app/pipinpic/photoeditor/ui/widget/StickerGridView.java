package selviria.app.pipinpic.photoeditor.ui.widget;

import android.content.Context;
import android.widget.GridView;

/**
 * The grid on one page of the sticker pager.
 */
public class StickerGridView extends GridView {
    public StickerGridView(Context context) {
        super(context);
    }
}
