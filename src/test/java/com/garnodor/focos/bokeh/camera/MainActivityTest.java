/*
 * Robolectric tests of the launcher's two outcomes: a picked photo opens SecondActivity with the
 * photo's file path and finishes the launcher, and a cancelled pick opens nothing and still
 * finishes it. Each test drives the activity through setup, takes the picker Intent it started and
 * answers it through receiveResult.
 */
package com.garnodor.focos.bokeh.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoOpensEditorWithItsPath() throws Exception {
        String path = Photos.jpeg(folder.getRoot(), 8, 8, Color.RED, 1);
        // setup runs onCreate with no saved state, so the picker Intent is already started when
        // get returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity hands back the started Intents one by one, so this is the picker
        // and the next call sees only what the result starts.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Photos.picked registers a "media" provider whose row holds this path, so getPathFromUri
        // can resolve the returned Uri back to the file.
        shadow.receiveResult(pick, Activity.RESULT_OK, Photos.picked(path));

        Intent editor = shadow.getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("path"));
        // The launcher must finish even after starting the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPickClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // A cancelled pick carries null data; the activity must not read it.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        // Null means nothing was started after the picker was taken, so the editor never opened.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
