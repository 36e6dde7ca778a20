/*
 * Text sticker: the typeface, text and colour setters all pass straight to the wrapped TextView,
 * while dragging and the selection frame come from DraggableSticker.
 */
package selviria.sticker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text sticker on the canvas.
 */
public class StickerTextView extends DraggableSticker {
    private final TextView label;

    public StickerTextView(Context context) {
        // Creating the TextView as the this(...) argument lets one instance be both the
        // superclass's content child and the label field.
        this(context, new TextView(context));
    }

    private StickerTextView(Context context, TextView label) {
        super(context, label);
        this.label = label;
    }

    public void setTypeFace(Typeface typeface) {
        label.setTypeface(typeface);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
