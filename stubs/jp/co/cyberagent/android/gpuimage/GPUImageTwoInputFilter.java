// Stand-in for GPUImage's GPUImageTwoInputFilter: setBitmap gives the second picture, which is
// drawn scaled over the first with paint (normal alpha compositing unless a blend mode is set).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap second;
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public void setBitmap(Bitmap bitmap) {
        second = bitmap;
    }

    @Override
    Bitmap apply(Bitmap bitmap) {
        Bitmap result = super.apply(bitmap);
        if (second != null) {
            new Canvas(result).drawBitmap(second, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        }
        return result;
    }
}
