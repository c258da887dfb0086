/*
 * Stand-in for the support library's GridLayoutManager (android.support.v7.widget): items in rows of
 * spanCount equal columns, laid out by the RecyclerView stand-in.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spans = Math.max(1, spanCount);
    }
}
