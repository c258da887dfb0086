/*
 * Stand-in for the support library's StaggeredGridLayoutManager (android.support.v7.widget): each item
 * goes to the currently shortest of spanCount columns, laid out by the RecyclerView stand-in;
 * b(int[]) is the code's name for findLastVisibleItemPositions.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spans = Math.max(1, spanCount);
        this.orientation = orientation;
        this.staggered = true;
    }

    public int getSpanCount() {
        return spans;
    }

    /** 每列第一个（部分）可见条目的位置，该列没有时为 RecyclerView.NO_POSITION */
    public int[] findFirstVisibleItemPositions(int[] into) {
        return visible(into, true);
    }

    /** 每列最后一个（部分）可见条目的位置，该列没有时为 RecyclerView.NO_POSITION */
    public int[] findLastVisibleItemPositions(int[] into) {
        return visible(into, false);
    }

    /** findLastVisibleItemPositions */
    public int[] b(int[] into) {
        return findLastVisibleItemPositions(into);
    }

    private int[] visible(int[] into, boolean first) {
        int[] out = into != null && into.length >= spans ? into : new int[spans];
        Arrays.fill(out, RecyclerView.NO_POSITION);
        for (int i = 0; recyclerView != null && i < recyclerView.itemCount(); i++) {
            int lane = recyclerView.lanes[i];
            if (recyclerView.isVisible(i) && (!first || out[lane] == RecyclerView.NO_POSITION)) {
                out[lane] = i;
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

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** 所在列的序号，排好后才有效 */
        public final int getSpanIndex() {
            return span;
        }

        public boolean isFullSpan() {
            return false;
        }
    }
}
