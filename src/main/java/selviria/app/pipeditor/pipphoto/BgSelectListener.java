/*
 * Click handler for the frame-list entry that hides the frame overlay. It shares selectedFrameItem
 * with BgSelectIndexListener, so one highlight covers all entries, and it sets frameView to GONE
 * instead of applying a frame.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;
import android.widget.ImageView;

class BgSelectListener implements View.OnClickListener{
	final PIPEditActivity activity;
	final View view;
    BgSelectListener(PIPEditActivity activity,View view) {
        this.activity = activity;
        this.view = view;
      }

	@Override
	public void onClick(View clickedView) {
		if (activity.selectedFrameItem==null) {
			activity.selectedFrameItem=view;
		}else {
			// Clicking the entry that is already highlighted returns early and leaves frameView as
			// it is.
			if(activity.selectedFrameItem==view) {
				return;
			}
		}
		ImageView oldBackground = activity.selectedFrameItem.findViewById(R.id.imgBg);
		oldBackground.setBackgroundColor(activity.getResources().getColor(R.color.app_backfround));
		activity.selectedFrameItem=view;
		ImageView newBackground = activity.selectedFrameItem.findViewById(R.id.imgBg);
		newBackground.setBackgroundColor(activity.getResources().getColor(R.color.app_square));
		activity.frameView.setVisibility(View.GONE); 
		
	}

}
