/*
 * Draws two white vertical and two white horizontal lines splitting the view into thirds, but only
 * while showGrid is set.
 */
package selviria.app.pipinpic.photoeditor.croper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The overlay of the cropper: a 3x3 grid, drawn only while shown.
 */
class CropGridView extends View {
    private final Paint paint = new Paint();
    private boolean showGrid = false;

    CropGridView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
    }

    void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        // invalidate asks for a redraw, so the grid appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showGrid) {
            // i of 1 and 2 place the lines at a third and two thirds: in a 300 px wide view, at x
            // = 100 and 200.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(getWidth() * i / 3f, 0, getWidth() * i / 3f, getHeight(), paint);
                canvas.drawLine(0, getHeight() * i / 3f, getWidth(), getHeight() * i / 3f, paint);
            }
        }
    }
}
