/*
 * Second MaterialDialog button callback built with a PIPMainActivity; it closes the dialog passed
 * to onClick.
 */
package selviria.app.pipeditor.pipphoto;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissMainDialogCallbackAlt implements MaterialDialog.SingleButtonCallback {
    final PIPMainActivity activity;
    DismissMainDialogCallbackAlt(PIPMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Acts the same for POSITIVE, NEGATIVE or NEUTRAL, since which is ignored.
        dialog.dismiss();
    }
}
