/*
 * Stacks a CropImageView and a CropGridView at full size and passes the bitmap and the crop switch
 * through to the image view.
 */
package selviria.app.pipinpic.photoeditor.croper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The PIP photo: a CropImageView under a grid overlay. Cropping is off until enableCrop.
 */
public class CropperView extends FrameLayout {
    final CropImageView imageView;
    final CropGridView cropView;

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new CropImageView(context);
        // GridVisibilityListener is handed this container, so the image's gesture start and end
        // callbacks reach it.
        imageView.cropStateListener = new GridVisibilityListener(this);
        cropView = new CropGridView(context);
        // -1 is MATCH_PARENT. The grid is added second so it draws over the photo.
        addView(imageView, new LayoutParams(-1, -1));
        addView(cropView, new LayoutParams(-1, -1));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void enableCrop() {
        // Only the flag changes here; the image view's onTouchEvent reads it on the next touch.
        imageView.cropEnabled = true;
    }

    public void disableCrop() {
        imageView.cropEnabled = false;
    }
}
