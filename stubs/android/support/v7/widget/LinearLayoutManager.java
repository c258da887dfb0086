/*
 * Stand-in for the support library's LinearLayoutManager (android.support.v7.widget): one row or
 * column of items (reverseLayout is not supported: every caller passes false), laid out by the
 * RecyclerView stand-in.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /** 第一个（部分）可见条目的位置，没有时为 RecyclerView.NO_POSITION */
    public int findFirstVisibleItemPosition() {
        for (int i = 0; recyclerView != null && i < recyclerView.itemCount(); i++) {
            if (recyclerView.isVisible(i)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /** 最后一个（部分）可见条目的位置，没有时为 RecyclerView.NO_POSITION */
    public int findLastVisibleItemPosition() {
        for (int i = recyclerView == null ? -1 : recyclerView.itemCount() - 1; i >= 0; i--) {
            if (recyclerView.isVisible(i)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
