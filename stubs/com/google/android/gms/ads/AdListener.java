package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): serves no ad. */
public abstract class AdListener {
    /**
     * Lacks onAdLoaded, among others.
     */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
