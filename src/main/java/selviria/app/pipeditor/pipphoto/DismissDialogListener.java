/*
 * OK-button listener for MessageDialogFragment that closes the fragment it was built with.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MessageDialogFragment dialog;
    DismissDialogListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // this.dialog is the fragment field, not the clicked DialogInterface parameter of the same
        // name.
        this.dialog.dismiss();
    }
}
