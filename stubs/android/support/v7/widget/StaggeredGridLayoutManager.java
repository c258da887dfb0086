/*
 * Stand-in for the support library's StaggeredGridLayoutManager (android.support.v7.widget): each item
 * goes to the currently shortest of spanCount columns, laid out by the RecyclerView stand-in.
 */
package android.support.v7.widget;

import android.view.ViewGroup;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spans = Math.max(1, spanCount);
        this.orientation = orientation;
        this.staggered = true;
    }

    /** 每列最后一个（部分）可见条目的位置，该列没有时为 RecyclerView.NO_POSITION */
    public int[] findLastVisibleItemPositions(int[] into) {
        int[] out = into != null && into.length >= spans ? into : new int[spans];
        Arrays.fill(out, RecyclerView.NO_POSITION);
        for (int i = 0; recyclerView != null && i < recyclerView.itemCount(); i++) {
            if (recyclerView.isVisible(i)) {
                out[recyclerView.lanes[i]] = i;
            }
        }
        return out;
    }

    @Override
    boolean fits(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    RecyclerView.LayoutParams params(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /** 条目的布局参数，带它所在的列 */
    public static class LayoutParams extends RecyclerView.LayoutParams {

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** 所在列的序号，排好后才有效 */
        public final int getSpanIndex() {
            return span;
        }
    }
}
