/*
 * Keeps the frame container and image view of one gallery cell so a recycled cell does not need
 * findViewById.
 */
package selviria.app.pipeditor.pipphoto;

import android.widget.FrameLayout;
import android.widget.ImageView;

class GalleryGridHolder{
	 final GalleryGridAdapter adapter;
	GalleryGridHolder(GalleryGridAdapter adapter){
		this.adapter= adapter;
	};	
    ImageView imageView;
    FrameLayout frame;
}
