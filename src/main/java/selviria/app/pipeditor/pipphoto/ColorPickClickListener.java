package selviria.app.pipeditor.pipphoto;

import android.view.View;

/**
 * Points the edit screen's color target at the overlay, then opens the color picker. The target is
 * set first so it is in place before the picker runs.
 */
class ColorPickClickListener implements View.OnClickListener {
    final PIPEditActivity activity;

    ColorPickClickListener(PIPEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View clickedView) {
        // Target 2 sends the picked color to the overlay.
        activity.colorTarget = 2;
        activity.openColorPicker();
    }
}
