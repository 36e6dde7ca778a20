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
		// Shares unusedItemB with ItemSelectAndShowListener. On the first click the old and new
		// item are the same view, so it ends highlighted; reclicking the current item returns
		// early.
		if (activity.unusedItemB==null) {
			activity.unusedItemB=view;
		}else {
			if(activity.unusedItemB==view) {
				return;
			}
		}
		ImageView img = ((ImageView) (activity.unusedItemB.findViewById(R.id.imgBg)));
		img.setBackgroundColor(activity.getResources().getColor(R.color.app_backfround));
		activity.unusedItemB=view;
		ImageView img1 = ((ImageView) (activity.unusedItemB.findViewById(R.id.imgBg)));
		img1.setBackgroundColor(activity.getResources().getColor(R.color.app_square));
		activity.tipsOverlay.setVisibility(View.GONE);
		
	}

}
