/*
 * Click handler for an overlay entry on the edit screen. It moves the shared highlight to its own
 * view, shows tipsOverlay and applies overlay number index+1.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;
import android.widget.ImageView;

class ItemSelectAndShowListener implements View.OnClickListener{
	final PIPEditActivity activity;
	final View view;
	final int index;
    ItemSelectAndShowListener(PIPEditActivity activity,View view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
      }

	@Override
	public void onClick(View clickedView) {
		// Shares selectedTipsItem with ItemSelectListener, so one highlight covers both kinds of item.
		// Reclicking the current item returns before the overlay is applied again.
		if (activity.selectedTipsItem==null) {
			activity.selectedTipsItem=view;
		}else {
			if(activity.selectedTipsItem==view) {
				return;
			}
		}
		// The previously highlighted entry gets the app background colour back before this view is
		// recorded as selected.
		ImageView oldBackground = activity.selectedTipsItem.findViewById(R.id.imgBg);
		oldBackground.setBackgroundColor(activity.getResources().getColor(R.color.app_backfround));
		activity.selectedTipsItem=view;
		ImageView newBackground = activity.selectedTipsItem.findViewById(R.id.imgBg);
		newBackground.setBackgroundColor(activity.getResources().getColor(R.color.app_square));
		// tipsOverlay is made visible before the overlay is set, undoing the GONE that
		// ItemSelectListener leaves.
		activity.tipsOverlay.setVisibility(View.VISIBLE);
		// The number is stored on the activity as well as passed on, and list position 0 sets
		// overlay 1.
		activity.overlayIndex =index+1;
		activity.setOverlay(activity.overlayIndex);
	}

}
