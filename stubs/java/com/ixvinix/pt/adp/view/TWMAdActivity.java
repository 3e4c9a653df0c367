// Stand-in for the TWM ad SDK's full-screen ad player (stubs/): no ad is ever played.
package com.ixvinix.pt.adp.view;

import android.app.Activity;

public class TWMAdActivity extends Activity {

    static void launchAdActivity(String txId) {
    }
}
