package com.google.android.ads.nativetemplates;

/** Stand-in for the native ad templates' style: the plain default look. */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
