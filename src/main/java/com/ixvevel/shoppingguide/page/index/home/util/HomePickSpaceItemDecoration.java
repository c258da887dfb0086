/*
 * Item decoration for a two-column staggered grid. It converts the gap from dp to px once, then
 * splits it so each column gives half to the shared inner edge and nothing to the outer edges,
 * with a full gap under every item.
 */
package com.ixvevel.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ixvevel.shoppingguide.util.common.DensityUtils;

/**
 * 首页严选两列瀑布流的间距（dp）：两列之间与每行下方
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        space = DensityUtils.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items must use StaggeredGridLayoutManager layout params, otherwise this cast throws
        // ClassCastException.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        boolean left = params.getSpanIndex() == 0;
        // Example: a space of 21 px gives 10 px on each inner side, so integer division makes the
        // gap 20 px; outer edges stay at 0.
        outRect.left = left ? 0 : space / 2;
        outRect.right = left ? space / 2 : 0;
        outRect.bottom = space;
    }
}
