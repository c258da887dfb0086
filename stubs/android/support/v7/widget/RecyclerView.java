/*
 * Stand-in for the support library's RecyclerView (android.support.v7.widget), which Maven Central
 * serves only as an AAR. It makes and binds one holder per adapter item (no recycling), lets its
 * LayoutManager's settings (orientation, spans, staggered) place them, applies the decorations'
 * offsets, scrolls along the manager's axis (scrollToPosition, smoothScrollToPosition, drags) and
 * tells its scroll listeners.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attaches a view for every adapter item at once: rebuild takes a holder per position, reusing old
 * ones of the same view type, and binds them all, unlike the library, which creates and binds only
 * the items near the screen and recycles the rest. onMeasure places every child itself from the
 * LayoutManager's orientation, spans and staggered flag, storing frames, lanes, box starts and the
 * content length. onLayout and the scroll paths then only shift those frames by scrollOffset.
 * Scrolls come from scrollToPosition, posted smooth-scroll steps and touch drags shared with
 * nested-scrolling parents, and each move reaches the scroll listeners.
 */
public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layout;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private final int touchSlop;

    /** 各条目（与子 View 同序）在内容中的位置，未滚动 */
    Rect[] frames = new Rect[0];
    /** 各条目所在的列（行） */
    int[] lanes = new int[0];
    /** 各条目连同装饰偏移在滚动方向上的起点 */
    private int[] boxStarts = new int[0];
    /** 内容在滚动方向上的总长度（含内边距） */
    private int contentLength;
    private int scrollOffset;
    private int scrollState = SCROLL_STATE_IDLE;
    private int pendingPosition = NO_POSITION;
    private boolean dataChanged;
    private boolean dragging;
    private int lastTouch;
    private Runnable smoothScroll;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setNestedScrollingEnabled(true);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layout != null) {
            layout.recyclerView = null;
        }
        layout = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        scrollOffset = 0;
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.hosts.remove(this);
        }
        this.adapter = adapter;
        holders.clear();
        scrollOffset = 0;
        if (adapter != null) {
            adapter.hosts.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** 条目尺寸不随内容变化：这里每次都完整重排，所以不必记下 */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).holder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.position;
    }

    /** 按适配器当前的数据重建全部条目：同类型的旧 holder 拿来复用，其余新建，然后全部重新绑定 */
    void rebuild() {
        Map<Integer, ArrayDeque<ViewHolder>> free = new HashMap<>();
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
            free.computeIfAbsent(holder.viewType, k -> new ArrayDeque<>()).add(holder);
        }
        holders.clear();
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        state.itemCount = count;
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ArrayDeque<ViewHolder> pool = free.get(type);
            ViewHolder holder = pool != null && !pool.isEmpty() ? pool.poll() : adapter.onCreateViewHolder(this, type);
            holder.viewType = type;
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView);
            ((LayoutParams) holder.itemView.getLayoutParams()).holder = holder;
        }
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    private boolean vertical() {
        return layout == null || layout.orientation == LinearLayoutManager.VERTICAL;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            frames = new Rect[0];
            lanes = new int[0];
            boxStarts = new int[0];
            contentLength = 0;
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        boolean vertical = vertical();
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainStartPad = vertical ? getPaddingTop() : getPaddingLeft();
        int mainPad = mainStartPad + (vertical ? getPaddingBottom() : getPaddingRight());
        int crossStartPad = vertical ? getPaddingLeft() : getPaddingTop();
        int crossPad = crossStartPad + (vertical ? getPaddingRight() : getPaddingBottom());
        int crossMode = MeasureSpec.getMode(crossSpec);
        int cross = crossMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);
        int viewport = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED ? -1
                : MeasureSpec.getSize(mainSpec) - mainPad;

        int spans = Math.max(1, layout.spans);
        int laneSize = cross < 0 ? -1 : cross / spans;
        int n = getChildCount();
        frames = new Rect[n];
        lanes = new int[n];
        boxStarts = new int[n];
        int[] ends = new int[spans];
        Arrays.fill(ends, mainStartPad);
        int rowStart = mainStartPad;
        int widestLane = 0;
        Rect insets = new Rect();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            int lane = 0;
            if (layout.staggered) {
                for (int s = 1; s < spans; s++) {
                    if (ends[s] < ends[lane]) {
                        lane = s;
                    }
                }
            } else {
                lane = i % spans;
                if (lane == 0) {
                    for (int end : ends) {
                        rowStart = Math.max(rowStart, end);
                    }
                }
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.span = lane;
            itemInsets(child, insets);
            int insetMainStart = vertical ? insets.top : insets.left;
            int insetMain = insetMainStart + (vertical ? insets.bottom : insets.right);
            int insetCrossStart = vertical ? insets.left : insets.top;
            int insetCross = insetCrossStart + (vertical ? insets.right : insets.bottom);
            int lpMain = vertical ? lp.height : lp.width;
            int lpCross = vertical ? lp.width : lp.height;
            int childCross = childSpec(laneSize < 0 ? -1 : laneSize - insetCross, lpCross);
            int childMain = childSpec(lpMain == LayoutParams.MATCH_PARENT && viewport > 0 ? viewport - insetMain : -1, lpMain);
            child.measure(vertical ? childCross : childMain, vertical ? childMain : childCross);
            int measuredMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int measuredCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();

            int start = layout.staggered ? ends[lane] : rowStart;
            int mainPos = start + insetMainStart;
            int crossPos = crossStartPad + (laneSize < 0 ? 0 : lane * laneSize) + insetCrossStart;
            frames[i] = vertical ? new Rect(crossPos, mainPos, crossPos + measuredCross, mainPos + measuredMain)
                    : new Rect(mainPos, crossPos, mainPos + measuredMain, crossPos + measuredCross);
            lanes[i] = lane;
            boxStarts[i] = start;
            ends[lane] = start + insetMain + measuredMain;
            widestLane = Math.max(widestLane, insetCross + measuredCross);
        }
        // 横向尺寸未知时，各列按最宽的条目排开
        if (laneSize < 0 && spans > 1) {
            for (int i = 0; i < n; i++) {
                frames[i].offset(vertical ? lanes[i] * widestLane : 0, vertical ? 0 : lanes[i] * widestLane);
            }
        }
        int end = mainStartPad;
        for (int e : ends) {
            end = Math.max(end, e);
        }
        contentLength = end + mainPad - mainStartPad;

        int usedCross = (laneSize < 0 ? widestLane * spans : Math.min(cross, widestLane * spans)) + crossPad;
        int measuredCross = resolve(crossSpec, usedCross);
        int measuredMain = resolve(mainSpec, contentLength);
        setMeasuredDimension(vertical ? measuredCross : measuredMain, vertical ? measuredMain : measuredCross);
    }

    private static int resolve(int spec, int wanted) {
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return MeasureSpec.getSize(spec);
            case MeasureSpec.AT_MOST:
                return Math.min(MeasureSpec.getSize(spec), wanted);
            default:
                return wanted;
        }
    }

    /** 可用尺寸为负表示未知 */
    private static int childSpec(int available, int lpSize) {
        if (lpSize >= 0) {
            return MeasureSpec.makeMeasureSpec(lpSize, MeasureSpec.EXACTLY);
        }
        if (available < 0) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(available, lpSize == LayoutParams.MATCH_PARENT
                ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    /** 各装饰给出的偏移之和，加上条目自己的外边距 */
    private void itemInsets(View child, Rect out) {
        out.set(0, 0, 0, 0);
        Rect one = new Rect();
        for (ItemDecoration decoration : decorations) {
            one.set(0, 0, 0, 0);
            decoration.getItemOffsets(one, child, this, state);
            out.left += one.left;
            out.top += one.top;
            out.right += one.right;
            out.bottom += one.bottom;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        out.left += lp.leftMargin;
        out.top += lp.topMargin;
        out.right += lp.rightMargin;
        out.bottom += lp.bottomMargin;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int before = scrollOffset;
        if (pendingPosition != NO_POSITION && pendingPosition < boxStarts.length) {
            scrollOffset = offsetOf(pendingPosition);
        }
        pendingPosition = NO_POSITION;
        scrollOffset = clamp(scrollOffset);
        placeChildren();
        if (dataChanged || before != scrollOffset) {
            dataChanged = false;
            int moved = scrollOffset - before;
            dispatchScrolled(vertical() ? 0 : moved, vertical() ? moved : 0);
        }
    }

    private void placeChildren() {
        boolean vertical = vertical();
        for (int i = 0; i < frames.length && i < getChildCount(); i++) {
            Rect f = frames[i];
            int dx = vertical ? 0 : -scrollOffset;
            int dy = vertical ? -scrollOffset : 0;
            getChildAt(i).layout(f.left + dx, f.top + dy, f.right + dx, f.bottom + dy);
        }
        invalidate();
    }

    private int extent() {
        return vertical() ? getHeight() : getWidth();
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(offset, contentLength - extent()));
    }

    private int offsetOf(int position) {
        return boxStarts[position] - (vertical() ? getPaddingTop() : getPaddingLeft());
    }

    /** 条目是否（部分）落在可见区域内 */
    boolean isVisible(int position) {
        if (position < 0 || position >= frames.length || getChildCount() != frames.length) {
            return false;
        }
        Rect f = frames[position];
        int start = vertical() ? f.top : f.left;
        int end = vertical() ? f.bottom : f.right;
        return end > scrollOffset && start < scrollOffset + extent();
    }

    int itemCount() {
        return frames.length;
    }

    /** 沿滚动方向滚动 delta 像素（受内容范围限制），返回实际滚动的距离 */
    private int scrollMain(int delta) {
        int target = clamp(scrollOffset + delta);
        int moved = target - scrollOffset;
        if (moved == 0) {
            return 0;
        }
        scrollOffset = target;
        placeChildren();
        dispatchScrolled(vertical() ? 0 : moved, vertical() ? moved : 0);
        return moved;
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (layout == null || position < 0) {
            return;
        }
        if (isLaidOut() && !isLayoutRequested() && position < boxStarts.length) {
            scrollMain(offsetOf(position) - scrollOffset);
        } else {
            pendingPosition = position;
            requestLayout();
        }
    }

    /** 分几步滚到该条目，每步在主线程上排队；完成后回到静止状态 */
    public void smoothScrollToPosition(final int position) {
        stopScroll();
        if (layout == null || position < 0 || position >= boxStarts.length || !isLaidOut()) {
            scrollToPosition(position);
            return;
        }
        final int target = clamp(offsetOf(position));
        // Each posted step covers an eighth of the starting distance, so a smooth scroll is
        // roughly eight main-thread messages rather than the library's timed animation.
        final int step = Math.max(1, Math.abs(target - scrollOffset) / 8);
        setScrollState(SCROLL_STATE_SETTLING);
        smoothScroll = new Runnable() {
            @Override
            public void run() {
                int left = target - scrollOffset;
                scrollMain(Integer.signum(left) * Math.min(Math.abs(left), step));
                if (scrollOffset == clamp(target) && smoothScroll == this) {
                    smoothScroll = null;
                    setScrollState(SCROLL_STATE_IDLE);
                } else if (smoothScroll == this) {
                    handler.post(this);
                }
            }
        };
        handler.post(smoothScroll);
    }

    public void stopScroll() {
        if (smoothScroll != null) {
            handler.removeCallbacks(smoothScroll);
            smoothScroll = null;
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        return vertical() ? scrollOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        // With a horizontal manager or no manager, range and extent both give the view's height,
        // where the library reports 0 for both when the list cannot scroll vertically.
        return vertical() && layout != null ? contentLength : getHeight();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    private int touchMain(MotionEvent e) {
        return (int) (vertical() ? e.getRawY() : e.getRawX());
    }

    /** 拖动超过触摸阈值后由列表接管：先交给嵌套滚动的父布局，余下的自己滚 */
    private void drag(MotionEvent e) {
        int pos = touchMain(e);
        if (!dragging && Math.abs(pos - lastTouch) > touchSlop) {
            dragging = true;
            lastTouch = pos;
            getParent().requestDisallowInterceptTouchEvent(true);
            startNestedScroll(vertical() ? SCROLL_AXIS_VERTICAL : SCROLL_AXIS_HORIZONTAL);
            setScrollState(SCROLL_STATE_DRAGGING);
        } else if (dragging) {
            int delta = lastTouch - pos;
            lastTouch = pos;
            int[] consumed = new int[2];
            boolean v = vertical();
            if (dispatchNestedPreScroll(v ? 0 : delta, v ? delta : 0, consumed, null)) {
                delta -= v ? consumed[1] : consumed[0];
            }
            int moved = scrollMain(delta);
            dispatchNestedScroll(v ? 0 : moved, v ? moved : 0, v ? 0 : delta - moved, v ? delta - moved : 0, null);
        }
    }

    private void endDrag() {
        if (dragging) {
            dragging = false;
            stopNestedScroll();
            // Lifting the finger stops the list where it is, with no fling and no settling state,
            // unlike the library, which keeps scrolling with the release velocity.
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    /** 按下时记下位置（拦截时先停下正在进行的滚动），移动时拖动，抬起时结束 */
    private void touch(MotionEvent e, boolean intercept) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (intercept) {
                    stopScroll();
                    dragging = false;
                }
                lastTouch = touchMain(e);
                break;
            case MotionEvent.ACTION_MOVE:
                drag(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (layout == null) {
            return false;
        }
        touch(e, true);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (layout == null) {
            return false;
        }
        touch(e, false);
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return layout == null ? p instanceof LayoutParams : layout.fits(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateLayoutParams(new LayoutParams(getContext(), attrs));
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (layout != null) {
            return layout.fits(p) ? p : layout.params(p);
        }
        return p instanceof LayoutParams ? p : new LayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return generateLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 条目的布局参数：外边距，加上它的 holder 和所在的列 */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder holder;
        int span;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
        }
    }

    /** 数据源：建 holder、绑定数据；notifyDataSetChanged 让列表整体重建重绑 */
    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> hosts = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView host : new ArrayList<>(hosts)) {
                // Every item is rebuilt and rebound during this call, so onBindViewHolder runs
                // before it returns; the library only marks the data as changed and rebinds on its
                // next layout pass.
                host.rebuild();
            }
        }
    }

    /** 一个条目的 View 及其位置 */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /**
     * 排列方式：方向、列数、是否错位（瀑布流）；由 RecyclerView 按这些设置摆放条目，
     * 子类提供可见位置的查询。
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int orientation = LinearLayoutManager.VERTICAL;
        int spans = 1;
        boolean staggered;

        boolean fits(ViewGroup.LayoutParams p) {
            return p instanceof LayoutParams;
        }

        LayoutParams params(ViewGroup.LayoutParams p) {
            return new LayoutParams(p);
        }
    }

    /** 条目间的偏移 */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** 滚动监听：滚动距离与滚动状态（静止、拖动、惯性） */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** 布局时的状态 */
    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }
}
