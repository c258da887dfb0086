/*
 * Stand-in for the design library's CoordinatorLayout (android.support.design.widget): a vertical
 * LinearLayout that stacks its children (an AppBarLayout above the scrolling content). As the parent of
 * nested scrolling, it lets a list dragged up collapse the AppBarLayout first, and a list dragged down
 * at its top expand it again. Overlays (e.g. a float button) belong outside it.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CoordinatorLayout extends LinearLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private AppBarLayout appBar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppBarLayout) {
                return (AppBarLayout) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0 && appBar() != null;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        AppBarLayout bar = appBar();
        if (dy > 0 && bar != null) {
            // 向上拖：先收起顶栏
            int before = bar.getOffset();
            bar.setOffset(before - dy);
            consumed[1] = before - bar.getOffset();
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        AppBarLayout bar = appBar();
        if (dyUnconsumed < 0 && bar != null) {
            // 列表已到顶仍向下拖：展开顶栏
            bar.setOffset(bar.getOffset() - dyUnconsumed);
        }
    }
}
