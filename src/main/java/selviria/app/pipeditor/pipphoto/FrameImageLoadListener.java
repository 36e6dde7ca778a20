/*
 * Ion completion callback that plays a 100 ms scale-in animation on a grid cell's image once its
 * load finishes.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

class FrameImageLoadListener implements com.koushikdutta.async.future.FutureCallback<ImageView> {
	final FrameImageAdapter adapter;
	private final FrameImageHolder holder;
	FrameImageLoadListener(FrameImageAdapter adapter,FrameImageHolder holder){
		this.adapter= adapter;
		this.holder= holder;
	};
	
		public void animateIn(Exception e, ImageView target) {
			// Scales from 0 to full size on both axes around the view's centre, with the pivot at
			// 0.5 of its own size. The exception and target are not checked, so failed loads
			// animate too.
			ScaleAnimation anim = new ScaleAnimation(0f,1f, 0f,1f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
			anim.setDuration(100);
			holder.image.startAnimation(anim);
			
		}

		@Override
		public void onCompleted(Exception e, ImageView target) {
			animateIn(e, (ImageView) target);
			
		}

}
