/*
 * Handles a tap on a PIP style in the edit screen. It moves the highlight to the tapped style and
 * derives the frame number and the photo box position from the index. It then rebuilds the frame
 * and PIP and applies the effect for the same frame number.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;
import android.widget.ImageView;

import selviria.app.pipinpic.photoeditor.model.PipItem;

class PipItemClickListener implements View.OnClickListener {
    final PIPEditActivity activity;
    final View view;
    final int index;

    PipItemClickListener(PIPEditActivity activity, View view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View clickedView) {
        // Reclicking the highlighted style returns without building it again.
        if (activity.selectedStyleItem == null) {
            // On the first tap nothing is highlighted yet, so the clicked view also counts as the
            // old one, and the reset below just repaints it.
            activity.selectedStyleItem = view;
        } else if (activity.selectedStyleItem == view) {
            return;
        }
        ((ImageView) activity.selectedStyleItem.findViewById(R.id.imgBg)).setBackgroundColor(activity.getResources().getColor(R.color.app_backfround));
        activity.selectedStyleItem = view;
        ((ImageView) view.findViewById(R.id.imgBg)).setBackgroundColor(activity.getResources().getColor(R.color.app_square));
        // Styles are numbered from 1, so index 0 uses frame1.png and pip1.png.
        activity.frameIndex = index + 1;
        // The box position comes from the PipItem at the same index in pipItems, so that list must
        // line up with the style views.
        activity.pipIndex = ((PipItem) activity.pipItems.get(index)).getPosition();
        activity.applyFrameAndPip(activity.frameIndex, activity.pipIndex);
        // Both calls take the same 1-based frame number stored in frameIndex.
        activity.applyEffect(activity.frameIndex);
    }
}
