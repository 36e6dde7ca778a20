/*
 * Reports whether the device has an active network that is both available and connected, through
 * one shared instance created when the class loads.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker { 
    private static ConnectivityChecker instance = new ConnectivityChecker();
    static Context appContext;
    ConnectivityManager connectivityManager;
    boolean connected = false;
    /**
     * Every call returns the same instance and stores ctx in the static appContext, replacing any
     * context stored before.
     */
    public static ConnectivityChecker getInstance(Context ctx) {
        appContext = ctx;
        return instance;
    }
    /**
     * Asks ConnectivityManager for the active network on each call, and a null result means no
     * network and gives false. If an exception is thrown, connected is not updated, so the call
     * returns the previous check's result, or false if no check has succeeded yet.
     */
    public boolean checkConnectivity(Context context) {
               try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null
                    && networkInfo.isAvailable()
                    && networkInfo.isConnected()) {
            	  connected =true ;
            } else {
                connected = false;
               
            }
            
        }
         catch(Exception e){
        	 System.out.println("CheckConnectivity Exception: " + e.getMessage());
             Log.v("connectivity", e.toString());
        }
		return connected ;

}
}
