/*
 * Applies slider changes from the edit screen to the text input's transparency and records the raw
 * value.
 */
package selviria.app.pipeditor.pipphoto;

class AlphaChangeListener implements com.gc.materialdesign.views.Slider.OnValueChangedListener {
	final PIPEditActivity activity;
    AlphaChangeListener(PIPEditActivity activity) {
        this.activity = activity;
      }

	@Override
	public void onValueChanged(int value) {
		
		activity.textMaxValue = value;
		// The slider value is read as a percentage: 50 becomes 0.5f alpha. The float cast comes
		// before the division so 50/100 does not truncate to 0.
		float val = (float) value/100;
		activity.textInput.setAlpha(val);
	}

}
