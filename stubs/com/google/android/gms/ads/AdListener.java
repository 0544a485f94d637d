// Plain stand-in for the Google Mobile Ads listener (not served here; the ad service is not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
