package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads SDK's entry point: nothing to set up for the test ads. */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
