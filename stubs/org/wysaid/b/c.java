// Stand-in for the CGE library's message helper, under its shrunk name: shows the text as a toast.
package org.wysaid.b;

import android.content.Context;
import android.widget.Toast;

public class c {

    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
