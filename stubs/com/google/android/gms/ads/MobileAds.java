// Plain stand-in for the Google Mobile Ads SDK entry point (not served here; the ad service is not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * This does nothing, whereas the real MobileAds.initialize starts the Mobile Ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
