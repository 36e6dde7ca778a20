package selviria.app.pipeditor.pipphoto;

import android.view.View;
import android.widget.ImageView;

class ItemSelectListener implements View.OnClickListener{
	final PIPEditActivity activity;
	final View view;
    ItemSelectListener(PIPEditActivity activity,View view) {
        this.activity = activity;
        this.view = view;
      }

	@Override
	public void onClick(View clickedView) {
		// Shares selectedTipsItem with ItemSelectAndShowListener. On the first click the old and new
		// item are the same view, so it ends highlighted; reclicking the current item returns
		// early.
		if (activity.selectedTipsItem==null) {
			activity.selectedTipsItem=view;
		}else {
			if(activity.selectedTipsItem==view) {
				return;
			}
		}
		ImageView oldBackground = activity.selectedTipsItem.findViewById(R.id.imgBg);
		oldBackground.setBackgroundColor(activity.getResources().getColor(R.color.app_backfround));
		activity.selectedTipsItem=view;
		ImageView newBackground = activity.selectedTipsItem.findViewById(R.id.imgBg);
		newBackground.setBackgroundColor(activity.getResources().getColor(R.color.app_square));
		activity.tipsOverlay.setVisibility(View.GONE);
		
	}

}
