/*
 * Stand-in for the design library's AppBarLayout (android.support.design.widget): a vertical
 * LinearLayout at the top of a CoordinatorLayout that collapses by moving up by its offset (a negative
 * top margin) and reports the offset (0 = expanded, -height = collapsed) to its listeners.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    private int offset;
    private Integer reported;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** 展开（偏移 0）或收起（偏移 -高度）；这里不做动画 */
    public void setExpanded(boolean expanded, boolean animate) {
        setOffset(expanded ? 0 : -getHeight());
    }

    /** 当前偏移：0 为完全展开，负数为向上收起的像素 */
    int getOffset() {
        return offset;
    }

    /** 移到给定偏移（限制在 -高度..0 之间），通知监听者 */
    void setOffset(int newOffset) {
        offset = Math.max(-getHeight(), Math.min(0, newOffset));
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = offset;
            requestLayout();
        }
        dispatchOffset();
    }

    private void dispatchOffset() {
        if (reported != null && reported == offset) {
            return;
        }
        reported = offset;
        for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) {
            listener.onOffsetChanged(this, offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 布好后也报一次当前偏移（首次为 0）
        dispatchOffset();
    }

    /** 偏移变化的监听 */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
