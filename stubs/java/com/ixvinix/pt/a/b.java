// Stand-in for the TWM ad SDK's device helper (stubs/).
package com.ixvinix.pt.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class b {

    /** The user agent that ad requests name. */
    public static String a(Context context) {
        return System.getProperty("http.agent");
    }

    /** Whether the device is online. */
    public static boolean c(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
