/*
 * Handles a tap on a blur level in the edit screen: it moves the highlight from the previously
 * selected level to this one and asks the activity to apply the level by its index.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;
import android.widget.ImageView;

class BlurItemClickListener implements View.OnClickListener {
    final PIPEditActivity activity;
    final View view;
    final int index;

    BlurItemClickListener(PIPEditActivity activity, View view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View clickedView) {
        // Reclicking the highlighted level returns without blurring again.
        if (activity.selectedBlurItem == null) {
            // On the first tap nothing is highlighted yet, so the clicked item also counts as the
            // old one, and the reset below simply repaints it before it is marked.
            activity.selectedBlurItem = view;
        } else if (activity.selectedBlurItem == view) {
            return;
        }
        ((ImageView) activity.selectedBlurItem.findViewById(R.id.imgBg)).setBackgroundColor(activity.getResources().getColor(R.color.app_backfround));
        activity.selectedBlurItem = view;
        ((ImageView) view.findViewById(R.id.imgBg)).setBackgroundColor(activity.getResources().getColor(R.color.app_square));
        activity.setBlurLevel(index);
    }
}
