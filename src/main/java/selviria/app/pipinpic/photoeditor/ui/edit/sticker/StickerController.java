/*
 * Constructing one registers it as the layer's touch listener, so no further wiring is needed. The
 * mode lasts for one gesture: the down event picks delete, drag or pass-through by hit-testing the
 * handle first, then the bitmap through the inverse sticker matrix. Later events translate or
 * scale stickerMatrix and redraw the layer.
 */
package selviria.app.pipinpic.photoeditor.ui.edit.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import selviria.app.pipinpic.photoeditor.ui.widget.StickerLayerView;

/**
 * Moves one sticker layer by touch: one finger drags and selects it, two fingers scale it, a tap
 * on the selected layer's delete handle removes the layer. A touch that starts off the sticker
 * passes through.
 */
public class StickerController implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;
    private final StickerLayerView layer;
    private final Bitmap bitmap;
    private int mode = NONE;
    private float lastX, lastY, lastDistance;

    public StickerController(StickerLayerView layer, Bitmap bitmap) {
        this.layer = layer;
        this.bitmap = bitmap;
        layer.setOnTouchListener(this);
    }

    /**
     * The handle counts only while the layer is selected and has one. The hit area is a circle
     * around handleCenter with half the handle's larger side as radius, so a 40x30 handle is hit
     * within 20 px.
     */
    private boolean onHandle(float x, float y) {
        if (layer.handle == null || !layer.isSelected()) {
            return false;
        }
        float[] center = layer.handleCenter();
        return Math.hypot(x - center[0], y - center[1]) <= Math.max(layer.handle.getWidth(), layer.handle.getHeight()) / 2f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back through the inverse matrix tests it against the untransformed
        // bitmap. With scale 2 and offset (100, 100), a touch at (300, 200) maps to (100, 50).
        layer.stickerMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is tested first, so a touch on the handle over the sticker deletes
                // rather than drags.
                if (onHandle(event.getX(), event.getY())) {
                    mode = DELETE;
                } else if (onSticker(event.getX(), event.getY())) {
                    mode = DRAG;
                    layer.setSelected(true);
                    lastX = event.getX();
                    lastY = event.getY();
                } else {
                    // Returning false on the down event means this listener gets no more of the
                    // gesture, so it can reach other views.
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger switches to zoom, and a delete press is never turned into a
                // zoom.
                if (mode != DELETE && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    lastDistance = distance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    layer.stickerMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && lastDistance > 0) {
                    float distance = distance(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    layer.stickerMatrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    lastDistance = distance;
                }
                // Redraws after every move, including when no mode applies.
                layer.invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers left keep still until the next touch, so the sticker does not jump.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // The layer is removed only if the finger lifts while still on the handle, so
                // sliding off cancels the delete.
                if (mode == DELETE && onHandle(event.getX(), event.getY())) {
                    ((ViewGroup) layer.getParent()).removeView(layer);
                }
                mode = NONE;
                break;
            default:
                // Cancel and any other action end the gesture.
                mode = NONE;
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
