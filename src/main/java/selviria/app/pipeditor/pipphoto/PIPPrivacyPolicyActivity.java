/*
 * Shows the privacy policy in a WebView with JavaScript enabled. It loads a page bundled in the
 * app's assets when the connectivity check fails and a remote page otherwise. A non-cancelable
 * progress dialog is shown before either load and is dismissed here only if loadUrl throws. The
 * web view client receives this activity both as the context and as the owner.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class PIPPrivacyPolicyActivity extends Activity {

    WebView webView;
    ImageView backButton;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_activity_privacy_policy);

        // The second argument is a dialog theme id passed straight to the ProgressDialog
        // constructor.
        progressDialog= new ProgressDialog(PIPPrivacyPolicyActivity.this, 5);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        backButton = (ImageView) findViewById(R.id.fback);
        webView = (WebView) findViewById(R.id.webView1);
        backButton.setOnClickListener(new PrivacyBackListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrivacyWebViewClient(PIPPrivacyPolicyActivity.this,this));

        ConnectivityChecker connectivityChecker = ConnectivityChecker.getInstance(getApplicationContext());
        // Offline fallback: the local asset page is loaded and a toast asks for a connection.
        if(!connectivityChecker.checkConnectivity(getApplicationContext())) {
            progressDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            }catch (Exception e){
                progressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(),"Please connect to internet! ",Toast.LENGTH_LONG).show();
        }
        else {
            progressDialog.show();
            try {
                webView.loadUrl("http://appmaker.example/privacy_policy.html");
            }catch (Exception e){
                progressDialog.dismiss();
            }
        }

    }


}
