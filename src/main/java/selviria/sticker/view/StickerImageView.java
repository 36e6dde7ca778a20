/*
 * Image sticker: the wrapped ImageView shows the bitmap, while dragging and the selection frame
 * come from DraggableSticker.
 */
package selviria.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image sticker on the canvas.
 */
public class StickerImageView extends DraggableSticker {
    private final ImageView image;

    public StickerImageView(Context context) {
        // Building the ImageView as the this(...) argument lets one instance go both to the
        // superclass constructor and into the field, since nothing can be assigned before super
        // runs.
        this(context, new ImageView(context));
    }

    private StickerImageView(Context context, ImageView image) {
        super(context, image);
        this.image = image;
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
