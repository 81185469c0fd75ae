package com.garnodor.focos.bokeh.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: mvn -q test -Dtest=Start -Dphoto=/path/to/photo.jpg
 * The launcher opens as Android's launcher opens it, its pick is answered with the photo as a gallery
 * would, the editor opens from the intent that MainActivity starts, and its screen is written to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowActivity launcher = shadowOf(Robolectric.buildActivity(MainActivity.class, launch).setup().get());
        String photo = new File(System.getProperty("photo")).getAbsolutePath();
        launcher.receiveResult(launcher.getNextStartedActivity(), Activity.RESULT_OK, Photos.picked(photo));

        SecondActivity editor = Robolectric.buildActivity(SecondActivity.class, launcher.getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = editor.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The editor's screen: " + file.getAbsolutePath());
    }
}
