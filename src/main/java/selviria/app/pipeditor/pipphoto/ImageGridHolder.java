/*
 * Keeps the thumbnail view of one image cell for reuse when rows are recycled.
 */
package selviria.app.pipeditor.pipphoto;

import android.widget.ImageView;

class ImageGridHolder{
	final ImageGridAdapter adapter;
	ImageGridHolder(ImageGridAdapter adapter){
		this.adapter= adapter;
	};		
	ImageView thumb;
}
