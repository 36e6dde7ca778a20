/*
 * Checks that the privacy screen chooses its page by connectivity. When online it loads an http
 * URL into `webView1` while a progress dialog shows, and it closes that dialog when its
 * `WebViewClient` reports the page finished. When offline it loads the bundled
 * `Privacypolicy.html` asset and shows a toast. The back view finishes the activity.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PIPPrivacyPolicyActivityTest {

    private PIPPrivacyPolicyActivity start() {
        return Robolectric.buildActivity(PIPPrivacyPolicyActivity.class).setup().get();
    }

    @Test
    public void onlineLoadsTheHostedPageAndClosesTheDialogWhenItFinishesAndBackFinishes() {
        PIPPrivacyPolicyActivity policy = start();
        WebView web = policy.findViewById(R.id.webView1);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure shows what was actually loaded.
        assertTrue(url, url.startsWith("http"));
        assertNull(ShadowToast.getTextOfLatestToast());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Robolectric's `WebView` fetches nothing, so the activity's own client is called directly
        // to finish the load; that is what must hide the progress dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(progress.isShowing());
        policy.findViewById(R.id.fback).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void offlineLoadsTheBundledPageWithAToast() throws Exception {
        // Clearing the active network makes the activity take its offline branch at creation.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PIPPrivacyPolicyActivity policy = start();
        WebView web = policy.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // `read` returns -1 on an empty stream, so this confirms that the bundled page exists and
        // holds at least one byte.
        assertTrue(policy.getAssets().open("Privacypolicy.html").read() >= 0);
    }
}
