/*
 * Starts the app by opening the system image picker and, once a photo comes back, opens the editor
 * SecondActivity with that photo's file path as the "path" extra. The returned content Uri is
 * turned into a path by SecondActivity.getPathFromUri before the editor starts. filterConfigs is a
 * package-wide static table that the editor reads by position. Every result, picked or not, ends
 * with finish, so this screen never stays behind the editor.
 */
package com.garnodor.focos.bokeh.camera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher screen: asks for a photo and opens the editor with its file path. Cancelling the pick
 * closes the app.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the result in onActivityResult to the pick started in onCreate;
     * results with any other code skip the editor.
     */
    private final static int PICK_IMAGE = 1;

    /**
     * The filter list's CGE configs by position; 0 is the original. The editor's category buttons
     * group them: 0-20 basic adjustments, 21-40 curves, 41-60 tones, 61-80 moods, 81 on art styles.
     */
    static String[] filterConfigs = new String[] {

            "",
            "@adjust brightness 0.15", "@adjust brightness -0.15", "@adjust contrast 1.3",
            "@adjust contrast 0.75", "@adjust saturation 1.5", "@adjust saturation 0.5",
            "@adjust saturation 0", "@adjust exposure 0.4", "@adjust exposure -0.4",
            "@adjust hue 30", "@adjust hue -30", "@adjust sharpen 1.5",
            "@adjust shadowhighlight -100 50", "@adjust shadowhighlight 60 -60",
            "@adjust whitebalance 0.3 1", "@adjust whitebalance -0.3 1", "@adjust level 0.1 0.9 1",
            "@adjust level 0 1 1.4", "@adjust hsl 0.02 -0.3 0",
            "@adjust brightness 0.1 @adjust contrast 1.2 @adjust saturation 1.2",

            "@curve RGB(0,0)(128,160)(255,255)", "@curve RGB(0,0)(128,100)(255,255)",
            "@curve RGB(0,0)(64,48)(192,208)(255,255)", "@curve RGB(0,30)(255,230)",
            "@curve R(0,0)(128,150)(255,255)", "@curve G(0,0)(128,150)(255,255)",
            "@curve B(0,0)(128,150)(255,255)", "@curve R(0,0)(128,105)(255,255)",
            "@curve G(0,0)(128,105)(255,255)", "@curve B(0,0)(128,105)(255,255)",
            "@curve R(0,20)(255,255) B(0,0)(255,220)", "@curve R(0,0)(255,220) B(0,20)(255,255)",
            "@curve G(0,15)(255,240) B(0,30)(255,230)", "@curve RGB(0,0)(96,72)(255,255) R(0,10)(255,255)",
            "@curve RGB(0,255)(255,0)", "@curve RGB(0,0)(128,192)(255,255) B(0,0)(255,200)",
            "@curve R(0,0)(64,80)(255,255) G(0,0)(192,180)(255,255)",
            "@curve RGB(0,40)(128,128)(255,215) R(0,0)(255,240)",
            "@curve RGB(0,0)(32,64)(224,192)(255,255)", "@curve RGB(0,0)(128,128)(200,255)(255,255)",

            "@adjust saturation 0 @curve R(0,30)(255,240) G(0,20)(255,225) B(0,0)(255,200)",
            "@adjust saturation 0 @adjust contrast 1.4", "@adjust saturation 0 @adjust brightness 0.1",
            "@adjust hsl -0.05 0.2 0.05", "@adjust hsl 0.08 -0.2 0",
            "@adjust colorbalance 0.2 0 -0.2", "@adjust colorbalance -0.2 0 0.2",
            "@adjust colorbalance 0 0.2 0", "@adjust colorbalance 0.1 0.1 -0.1",
            "@adjust whitebalance 0.5 1.1", "@adjust whitebalance -0.5 0.9",
            "@adjust saturation 0.3 @adjust whitebalance 0.3 1", "@adjust saturation 0.3 @adjust whitebalance -0.3 1",
            "@adjust hue 90", "@adjust hue 180", "@adjust hue 270",
            "@adjust exposure 0.2 @adjust saturation 1.3", "@adjust exposure -0.2 @adjust saturation 0.7",
            "@adjust level 0.15 0.85 0.8", "@adjust shadowhighlight 100 -100 @adjust saturation 1.2",

            "@vignette 0.2 0.8", "@vignette 0.1 0.6", "@vignette 0.2 0.8 @adjust contrast 1.2",
            "@vignette 0.2 0.8 @adjust saturation 0", "@vignette 0.3 0.9 @adjust exposure 0.2",
            "@blur lerp 0.2", "@blur lerp 0.5", "@blur lerp 0.3 @vignette 0.2 0.8",
            "@adjust exposure 0.3 @adjust contrast 0.8", "@adjust exposure -0.3 @adjust contrast 1.3",
            "@adjust brightness -0.1 @curve B(0,20)(255,255)", "@adjust brightness 0.1 @curve R(0,20)(255,255)",
            "@adjust saturation 1.6 @vignette 0.2 0.8", "@adjust saturation 0.6 @curve RGB(0,40)(255,220)",
            "@adjust hue 15 @adjust saturation 1.3", "@adjust hue -15 @adjust saturation 1.3",
            "@curve RGB(0,20)(255,235) @vignette 0.1 0.7", "@adjust sharpen 2 @adjust contrast 1.2",
            "@adjust whitebalance 0.4 1 @vignette 0.2 0.8", "@adjust whitebalance -0.4 1 @vignette 0.2 0.8",

            "@style edge 1 2", "@style edge 2 4", "@style emboss 1 2 2", "@style emboss 2 4 4",
            "@style halftone 1.2", "@style halftone 3", "@style sketch 1", "@style sketch 0.5",
            "@style crosshatch 0.01 0.003", "@style crosshatch 0.03 0.006",
            "@style haze 0.5 -0.14 1 0.8 1", "@style haze 0.3 0.1 0.9 0.9 1",
            "@style max", "@style min", "@style mid",
            "@style edge 1 2 @adjust saturation 0", "@style emboss 1 2 2 @adjust saturation 0",
            "@style halftone 1.2 @adjust saturation 0", "@style sketch 1 @curve RGB(0,40)(255,255)",
            "@style max @adjust contrast 1.3"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first creation: when the activity is recreated with saved state, the picker is
        // already up and its result still returns here, so a second picker is not opened.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        }
    }

    /**
     * Called with the picker's answer. The data Intent is only read inside the success branch,
     * because a cancelled pick may return it as null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks must hold; a cancel or an unknown request code goes straight to finish.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, SecondActivity.class);
            intent.putExtra("path", SecondActivity.getPathFromUri(this, data.getData()));
            startActivity(intent);
        }
        // Runs for every result after the editor has been started, so the launcher leaves the back
        // stack and Back from the editor exits the app.
        finish();
    }
}
