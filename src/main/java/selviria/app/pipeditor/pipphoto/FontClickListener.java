package selviria.app.pipeditor.pipphoto;

import android.graphics.Typeface;
import android.view.View;

/**
 * Each instance carries one typeface, and a tap applies it to the edit screen's text input, so one
 * listener is made per font entry.
 */
class FontClickListener implements View.OnClickListener {
    final PIPEditActivity activity;
    final Typeface typeface;

    FontClickListener(PIPEditActivity activity, Typeface typeface) {
        this.activity = activity;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View clickedView) {
        activity.textInput.setTypeface(typeface);
    }
}
