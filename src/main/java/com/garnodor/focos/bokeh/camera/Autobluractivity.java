package com.garnodor.focos.bokeh.camera;

/**
 * Shows the auto-blurred image, whose file path is in the "path1" extra.
 */
public class Autobluractivity extends BlurActivity {
}
