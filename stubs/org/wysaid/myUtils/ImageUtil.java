// Stand-in for the CGE library's image file helper: saves a bitmap as a new
// JPEG file under external storage and returns its path, or null when it can't be written.
package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public static String saveBitmap(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), "libCGE");
        folder.mkdirs();
        try {
            File file = File.createTempFile("image_", ".jpg", folder);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("libCGE_java", "saving the image failed", e);
            return null;
        }
    }
}
