/*
 * Converts the gap from dp to pixels once in the constructor, then sets offsets by adapter
 * position on every layout pass. Types other than the three it handles leave the rect untouched.
 */
package com.ixvevel.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvevel.shoppingguide.util.common.DensityUtils;

/**
 * 列表间距：10010 横向列表项间距，10018 纵向列表行间距，10024 两列网格的行列间距；其他类型不加间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int GRID_GUTTER_DP = 5;

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int space) {
        this.type = type;
        // Type 10024 ignores the space argument and uses 5 dp.
        this.space = DensityUtils.dp2px(type == 10024 ? GRID_GUTTER_DP : space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (type == 10010) {
            // The last item gets no gap: with 5 items, positions 0 to 3 get space and position 4
            // gets 0.
            outRect.right = position < count - 1 ? space : 0;
        } else if (type == 10018) {
            outRect.bottom = position < count - 1 ? space : 0;
        } else if (type == 10024) {
            // The gutter is split in half: if space is 10 px, even positions get right 5 and odd
            // ones get left 5, so the columns sit 10 px apart.
            outRect.left = position % 2 == 0 ? 0 : space / 2;
            outRect.right = position % 2 == 0 ? space / 2 : 0;
            outRect.bottom = space;
        }
    }
}
