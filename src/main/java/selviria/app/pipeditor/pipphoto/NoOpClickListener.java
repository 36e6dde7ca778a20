/*
 * Dialog click listener built with a PIPFilterActivity; its onClick ignores both the dialog and
 * the pressed button.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    final PIPFilterActivity activity;

    NoOpClickListener(PIPFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing when clicked.
    }
}
