// Stand-in for the Facebook Audience Network error: the stand-in banner fails for an empty id or with
// no network.
package com.facebook.ads;

public class AdError {
}
