// Stand-in for the support library's EXIF reader, under its shrunk name: hands on to the framework's
// ExifInterface.
package android.support.e;

import android.media.ExifInterface;

import java.io.FileNotFoundException;
import java.io.IOException;

public class a {

    private final ExifInterface exif;

    public a(String filename) throws FileNotFoundException {
        try {
            exif = new ExifInterface(filename);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw (FileNotFoundException) new FileNotFoundException(filename).initCause(e);
        }
    }

    public int a(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
