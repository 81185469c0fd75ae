// Stand-in for the support library's LinearLayoutManager: RecyclerView's stand-in is always a
// horizontal row, so this only scrolls it; e(int) brings a position into view.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public void e(int position) {
        recyclerView.scrollToPosition(position);
    }
}
