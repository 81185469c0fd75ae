package com.garnodor.focos.bokeh.camera.autoblur;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;

import org.wysaid.myUtils.ImageUtil;

/**
 * Blurs the photo at the "path" extra, saves the result as a new JPEG and sends the in-app broadcast
 * "PotraitFinished" with its path in "myimage". No person-segmentation model can be had, so the whole
 * photo is blurred.
 */
public class PotraitBlurService extends IntentService {

    public PotraitBlurService() {
        super("PotraitBlurService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bitmap photo = BitmapFactory.decodeFile(intent.getStringExtra("path"));
        // Scaling down to a sixteenth and back up with filtering spreads each pixel over its neighbours.
        Bitmap small = Bitmap.createScaledBitmap(photo,
                Math.max(1, photo.getWidth() / 16), Math.max(1, photo.getHeight() / 16), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, photo.getWidth(), photo.getHeight(), true);

        Intent finished = new Intent("PotraitFinished");
        finished.putExtra("myimage", ImageUtil.saveBitmap(blurred));
        LocalBroadcastManager.getInstance(this).sendBroadcast(finished);
    }
}
