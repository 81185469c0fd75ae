// Stand-in for the Google Mobile Ads banner sizes: the placeholder banner has one size.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
