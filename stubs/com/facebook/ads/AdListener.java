// Stand-in for the Facebook Audience Network listener, under its shrunk names: a(Ad) is the ad-loaded
// call, b(Ad) the click, c(Ad) the impression.
package com.facebook.ads;

public interface AdListener {

    void a(Ad ad);

    void onError(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);
}
