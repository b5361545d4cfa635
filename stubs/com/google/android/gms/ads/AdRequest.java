package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's ad request: the stand-in serves a test ad for every request. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
