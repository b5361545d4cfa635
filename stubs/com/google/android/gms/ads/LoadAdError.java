package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's load error; the stand-in's loads do not fail. */
public class LoadAdError extends AdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
