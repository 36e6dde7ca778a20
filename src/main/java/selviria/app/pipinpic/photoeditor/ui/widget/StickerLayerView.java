package selviria.app.pipinpic.photoeditor.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

/**
 * One sticker on the picture: its bitmap drawn through stickerMatrix and, while the layer is
 * selected, the delete handle centred on the sticker's top-right corner.
 */
public class StickerLayerView extends View {
    public final Matrix stickerMatrix = new Matrix();
    public Bitmap sticker;
    public Bitmap handle;
    private boolean placed = false;

    public StickerLayerView(Context context) {
        super(context);
    }

    public void setContent(Bitmap sticker, Bitmap handle) {
        this.sticker = sticker;
        this.handle = handle;
        setSelected(true);
        invalidate();
    }

    /**
     * Where the handle is centred: the sticker's top-right corner as drawn.
     */
    public float[] handleCenter() {
        float[] point = {sticker.getWidth(), 0};
        stickerMatrix.mapPoints(point);
        return point;
    }

    /**
     * The first size puts the sticker in the middle; one larger than the view shrinks to half its
     * shorter side.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && sticker != null && w > 0 && h > 0) {
            int side = Math.max(sticker.getWidth(), sticker.getHeight());
            float scale = side > Math.min(w, h) ? Math.min(w, h) / 2f / side : 1f;
            stickerMatrix.setScale(scale, scale);
            stickerMatrix.postTranslate((w - sticker.getWidth() * scale) / 2, (h - sticker.getHeight() * scale) / 2);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker == null) {
            return;
        }
        canvas.drawBitmap(sticker, stickerMatrix, null);
        if (handle != null && isSelected()) {
            float[] point = handleCenter();
            canvas.drawBitmap(handle, point[0] - handle.getWidth() / 2f, point[1] - handle.getHeight() / 2f, null);
        }
    }
}
