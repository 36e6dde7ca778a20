package selviria.app.pipeditor.pipphoto;

import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.u;

class DismissMainDialogCallbackAlt implements u {
    final PIPMainActivity activity;
    DismissMainDialogCallbackAlt(PIPMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(h dialog, d which) {
        // Same body as DismissMainDialogCallback: closes the dialog regardless of which, and
        // activity is unused.
        dialog.dismiss();
    }
}
