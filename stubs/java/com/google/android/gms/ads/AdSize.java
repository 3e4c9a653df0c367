// Stand-in for the Google Mobile Ads SDK's AdSize (stubs/).
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the library's 320 by 50 dp banner.
     */
    public static final AdSize BANNER = new AdSize();
}
