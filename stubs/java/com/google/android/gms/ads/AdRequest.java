// Stand-in for the Google Mobile Ads SDK's AdRequest (stubs/): no request ever leaves the machine.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
