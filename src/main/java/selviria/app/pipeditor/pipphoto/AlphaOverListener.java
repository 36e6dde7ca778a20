/*
 * Maps the slider's integer value onto the edit screen's overlay alpha and applies it to the tips
 * overlay at once, so field and view stay in step.
 */
package selviria.app.pipeditor.pipphoto;

class AlphaOverListener implements com.gc.materialdesign.views.Slider.OnValueChangedListener {
    final PIPEditActivity activity;

    AlphaOverListener(PIPEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {
        // Slider values 0..100 become overlay alphas 0..1.
        activity.overlayAlpha = (float) value / 100;
        activity.tipsOverlay.setAlpha(activity.overlayAlpha);
    }
}
