package com.google.android.gms.ads.nativead;

/** Stand-in for the Mobile Ads SDK's native ad: a test ad with no assets. */
public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
