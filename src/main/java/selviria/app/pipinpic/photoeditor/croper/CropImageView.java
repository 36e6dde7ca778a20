/*
 * Holds the photo inside the cropper and positions it only through its image matrix. Each new
 * bitmap and each size change resets the matrix to a centred fill. While crop is enabled, touches
 * go to a scale detector and a scroll detector, and the scroll one shifts the matrix through
 * handleScroll. Gesture start and end go to cropStateListener, which must be set before the first
 * touch.
 */
package selviria.app.pipinpic.photoeditor.croper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The photo of the cropper, drawn through its image matrix. While cropping is on, a pinch zooms it
 * and a drag moves it; the state listener hears the start and end of each gesture.
 */
public class CropImageView extends ImageView {
    float focusX;
    float focusY;
    boolean cropEnabled = false;
    CropStateListener cropStateListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector scrollDetector;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
        scrollDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    /**
     * A new picture starts centred, scaled to fill the view.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view's size is zero until layout, so the fit is redone here once real dimensions are
        // known.
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // With no drawable or before layout there is nothing to fit against.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The larger ratio makes the image cover the view and crops the overflow. Example: a
        // 500x500 image in a 1000x500 view scales by 2 to 1000x1000 and is shifted up 250 px to
        // centre it.
        float scale = Math.max((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Matrix imageMatrix = getImageMatrix();
        // Scroll distances are the previous position minus the current one, so negating them moves
        // the image with the finger.
        imageMatrix.postTranslate(-distanceX, -distanceY);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled) {
            // Returning false refuses the gesture, so the photo stays put and the touch is left to
            // other handlers.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cropStateListener.onCropStart();
        }
        // Both detectors see every event, so a pinch and a drag can act within the same gesture.
        scaleDetector.onTouchEvent(event);
        scrollDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            cropStateListener.onCropEnd();
        }
        // Consuming every event while enabled keeps the rest of the gesture coming to this view.
        return true;
    }
}
