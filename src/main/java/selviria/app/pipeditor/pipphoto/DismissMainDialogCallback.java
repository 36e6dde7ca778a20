/*
 * Button callback for a MaterialDialog that closes the dialog it is attached to.
 */
package selviria.app.pipeditor.pipphoto;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissMainDialogCallback implements MaterialDialog.SingleButtonCallback {
    final PIPMainActivity activity;
    DismissMainDialogCallback(PIPMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The pressed DialogAction is not checked, so any button wired to this callback dismisses.
        dialog.dismiss();
    }
}
