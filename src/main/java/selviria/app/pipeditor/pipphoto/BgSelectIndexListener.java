/*
 * Click handler for one entry in the edit screen's frame list. It moves the highlight from the
 * previously selected entry to this one and applies the frame numbered index+1.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;
import android.widget.ImageView;

class BgSelectIndexListener implements View.OnClickListener{
	final PIPEditActivity activity;
	final View view;
	final int index;
    BgSelectIndexListener(PIPEditActivity activity,View view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
      }

	@Override
	public void onClick(View clickedView) {
		// On the first click there is no selection yet, so the old and new entry are the same view
		// and the recolouring below just highlights it. A repeat click on the selected entry
		// returns without applying the frame again.
		if (activity.selectedFrameItem==null) {
			activity.selectedFrameItem=view;
		}else {
			if(activity.selectedFrameItem==view) {
				return;
			}
		}
		ImageView oldBackground = activity.selectedFrameItem.findViewById(R.id.imgBg);
		oldBackground.setBackgroundColor(activity.getResources().getColor(R.color.app_backfround));
		activity.selectedFrameItem=view;
		ImageView newBackground = activity.selectedFrameItem.findViewById(R.id.imgBg);
		newBackground.setBackgroundColor(activity.getResources().getColor(R.color.app_square));
		// The list position is zero-based and setChristmasFrame receives index+1, so position 0
		// passes 1.
		activity.setChristmasFrame(index+1);
	}

}
