/*
 * Each instance knows one index into a shared array of sample texts. A tap copies that entry into
 * the edit screen's text input and replaces what was typed, so index must lie within data.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;

class TextSampleClickListener implements View.OnClickListener {
    final PIPEditActivity activity;
    final View view;
    final String[] data;
    final int index;

    TextSampleClickListener(PIPEditActivity activity, View view, String[] data, int index) {
        this.activity = activity;
        this.view = view;
        this.data = data;
        this.index = index;
    }

    @Override
    public void onClick(View clickedView) {
        activity.textInput.setText(data[index]);
    }
}
