// Stand-in for the support library's compat activity base, under its shrunk name: a plain framework Activity.
package android.support.v7.app;

public class c extends android.app.Activity {
}
