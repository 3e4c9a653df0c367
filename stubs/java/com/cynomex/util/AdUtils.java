// Stand-in for the CynoMex ad SDK's helpers (stubs/). Its close-button images are plain grey
// placeholders: dark when pressed, light otherwise.
package com.cynomex.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.cynomex.CynoMexTargeting;
import com.cynomex.net.AdRequest;

public class AdUtils {

    public static void initialize(Context context) {
    }

    public static Drawable loadDrawable(String name) {
        return new ColorDrawable(name.contains("_click") ? Color.DKGRAY : Color.LTGRAY);
    }

    public static int dpToPx(int dp, float scale) {
        return (int) (dp * scale + 0.5f);
    }

    /** 1 is the full-screen interstitial; anything else a banner. */
    public static String adFormat(int format) {
        return format == 1 ? "interstitial" : "banner";
    }

    /** Names the placement, the format, the app and the screen that asks for the ad. */
    public static void fillRequest(Context context, AdRequest request, String placementId, String format, String screen, CynoMexTargeting targeting) {
        request.addParam("pid", placementId);
        request.addParam("fmt", format);
        request.addParam("app", context.getPackageName());
        request.addParam("scr", screen);
    }
}
