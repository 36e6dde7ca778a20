package selviria.app.pipeditor.pipphoto;

import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.u;

class DismissMainDialogCallback implements u {
    final PIPMainActivity activity;
    DismissMainDialogCallback(PIPMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(h dialog, d which) {
        // Closes the dialog whatever the value of which; the activity field is never read.
        dialog.dismiss();
    }
}
