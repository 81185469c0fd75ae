// Stand-in for the Google Mobile Ads listener: a() is the ad-loaded call.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
