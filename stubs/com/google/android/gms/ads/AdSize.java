/*
 * Carries no dimensions.
 */
package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): serves no ad. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
