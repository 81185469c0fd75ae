package com.garnodor.focos.bokeh.camera;

/**
 * The banner ad unit ids. These are placeholders: the ad stand-ins in stubs/ reach no ad server.
 */
public class AdUnitIds {

    public static final String ADMOB_BANNER = "ca-app-pub-0000000000000000/0000000000";
    public static final String FACEBOOK_BANNER = "000000000000000_000000000000000";
}
