package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): serves no ad. */
public final class AdRequest {
    /**
     * Builder has no setters here.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
