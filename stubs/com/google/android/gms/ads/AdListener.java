// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it draws no ad.
package com.google.android.gms.ads;

public class AdListener {

    /** Called when the ad is closed. */
    public void onAdClosed() {
    }
}
