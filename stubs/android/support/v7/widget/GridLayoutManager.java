/*
 * Stand-in for the support library's GridLayoutManager (android.support.v7.widget): items in rows of
 * spanCount equal columns (or columns of rows when horizontal), laid out by the RecyclerView stand-in.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spans = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return spans;
    }
}
