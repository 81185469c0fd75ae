/*
 * Robolectric tests of two rules in SecondActivity that need no screen: applyExifOrientation,
 * which turns or mirrors a bitmap by the EXIF orientation in a file, and FilterParam.mapIntensity,
 * which maps a slider fraction onto a parameter's range.
 */
package com.garnodor.focos.bokeh.camera;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exifOrientationTurnsAndFlipsThePixels() throws Exception {
        // orientation, then the size and the place where the red top-left pixel of a 4 x 2 image lands
        int[][] cases = { {1, 4, 2, 0, 0}, {3, 4, 2, 3, 1}, {6, 2, 4, 1, 0}, {8, 2, 4, 0, 3},
                {2, 4, 2, 3, 0}, {4, 4, 2, 0, 1} };
        // Each case marks the top-left pixel red on a blue 4 x 2 image and follows it; for
        // orientation 6, a quarter turn clockwise, the image becomes 2 x 4 and the red pixel lands
        // at (1, 0).
        for (int[] c : cases) {
            Bitmap image = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.BLUE);
            image.setPixel(0, 0, Color.RED);
            // The file is read only for its EXIF tag; the pixels turned are those of image, not
            // the JPEG's.
            String file = Photos.jpeg(folder.getRoot(), 4, 2, Color.BLUE, c[0]);

            Bitmap turned = SecondActivity.applyExifOrientation(image, file);
            String orientation = "orientation " + c[0];
            assertEquals(orientation, c[1], turned.getWidth());
            assertEquals(orientation, c[2], turned.getHeight());
            assertEquals(orientation, Color.RED, turned.getPixel(c[3], c[4]));
        }
    }

    @Test
    public void sliderMapsThroughMinDefaultAndMax() {
        // filterParams[1] is the one the test treats as contrast, with minimum 0.1, default 1 and
        // maximum 3.
        SecondActivity.FilterParam contrast = new SecondActivity().filterParams[1];
        // 0 gives the minimum, 0.5 the default and 1 the maximum; the two halves are linear, so
        // 0.25 gives 0.1 + (1 - 0.1) / 2 = 0.55 and 0.75 gives 1 + (3 - 1) / 2 = 2. Inputs outside
        // 0..1, here -0.5 and 1.5, clamp to the ends.
        float[][] slider = { {-0.5f, 0.1f}, {0f, 0.1f}, {0.25f, 0.55f}, {0.5f, 1f}, {0.75f, 2f}, {1f, 3f}, {1.5f, 3f} };
        for (float[] pair : slider) {
            assertEquals("slider " + pair[0], pair[1], contrast.mapIntensity(pair[0]), 1e-6);
        }
    }
}
