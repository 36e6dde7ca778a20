// Stand-in for a GPUImage two-input blend filter, under the name the app calls: screen-blends the
// second picture over the first (its dark parts leave the photo as it is, light parts brighten it).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class i extends GPUImageTwoInputFilter {
    {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    }
}
