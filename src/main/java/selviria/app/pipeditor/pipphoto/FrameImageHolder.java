/*
 * Keeps the image view of one frame grid cell for reuse across recycled rows.
 */
package selviria.app.pipeditor.pipphoto;

import android.widget.ImageView;

class FrameImageHolder {
    final FrameImageAdapter adapter;
    FrameImageHolder(FrameImageAdapter adapter){
        this.adapter= adapter;
    };

    ImageView image;
}
