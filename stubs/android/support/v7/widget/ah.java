// Stand-in for the support library's default item animator, under its shrunk name: the stand-in list
// does not animate.
package android.support.v7.widget;

public class ah extends RecyclerView.ItemAnimator {
}
