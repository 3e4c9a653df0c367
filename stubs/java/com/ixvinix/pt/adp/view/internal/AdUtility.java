// Stand-in for the TWM ad SDK's request helpers (stubs/): a fired request is marked in flight
// ("adsing") and sent nowhere, so no ad server answers it.
package com.ixvinix.pt.adp.view.internal;

import android.app.Activity;
import android.content.Context;

import com.ixvinix.pt.adp.view.TWMAdRequest;

import java.util.Map;

public class AdUtility {

    /** Video ads play full screen, so they need a running activity. */
    public static boolean isActivitySettingValid(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    public static void fireAdRequest(Context context, String adId, Map<String, String> extras, TWMAdRequest request, BaseVolleyListener listener, boolean video, String adType) {
        AdManager.getInstance().put("adsing", Boolean.TRUE);
    }
}
