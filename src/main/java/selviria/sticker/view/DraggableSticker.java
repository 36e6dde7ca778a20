/*
 * Base of the canvas stickers: a subclass hands its content view to the constructor, which wraps
 * it with 4 px padding and starts it selected. A touch-down reselects it, move events drag it by
 * the finger's raw delta, and dispatchDraw outlines it while it is selected.
 */
package selviria.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A sticker on the canvas: its content can be dragged with a finger, and while selected it has a
 * frame drawn round it.
 */
public abstract class DraggableSticker extends FrameLayout {
    private final Paint framePaint = new Paint();
    private float lastX, lastY;

    DraggableSticker(Context context, View content) {
        super(context);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
        // The padding keeps the 2 px frame, drawn one pixel in from each edge, clear of the
        // content.
        setPadding(4, 4, 4, 4);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setSelected(true);
    }

    /** Hides the selection frame. */
    public void deselect() {
        setSelected(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setSelected(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates are used because the view itself moves; a touch at raw (100,
            // 200) moving to (110, 195) shifts the sticker 10 right and 5 up.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // Stored on every event, ACTION_DOWN included, so the first move's delta is measured from
        // the touch-down point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true claims the gesture, so the later MOVE events reach this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The frame is drawn after the children so it lies on top of the content.
        super.dispatchDraw(canvas);
        if (isSelected()) {
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
        }
    }
}
