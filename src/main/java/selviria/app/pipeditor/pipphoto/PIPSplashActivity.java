/*
 * Shows a splash layout and posts SplashRunnable to run after 4000 ms; pressing back first removes
 * the pending runnable so it does not fire after the user leaves.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class PIPSplashActivity extends Activity {
    Handler handler;
    Runnable splashRunnable;

    @Override
    public void onBackPressed() {
        try{
            handler.removeCallbacks(splashRunnable);
        }catch (Exception e){

        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler = new Handler();
        splashRunnable = new SplashRunnable(this);
        handler.postDelayed(splashRunnable, 4000);
    }

}
