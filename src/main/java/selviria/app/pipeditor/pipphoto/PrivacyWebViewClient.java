/*
 * WebView client for the privacy policy page. It dismisses the activity's progress dialog when a
 * page finishes loading and shows the error description as a short toast when loading fails.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {

	final PIPPrivacyPolicyActivity policyActivity;
	private final Activity activity;
	PrivacyWebViewClient(PIPPrivacyPolicyActivity policyActivity,Activity activity) {
		this.policyActivity = policyActivity;
		this.activity=activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The dialog is dismissed on every page finish, including later navigations inside the
		// same view.
		policyActivity.progressDialog.dismiss();
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(activity, description, Toast.LENGTH_SHORT)
		.show();
	}
}
