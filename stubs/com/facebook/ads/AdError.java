// Stand-in for the Facebook Audience Network error: the stand-in banner fails only for an empty id.
package com.facebook.ads;

public class AdError {
}
