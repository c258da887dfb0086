/*
 * Stand-in for the support library's ViewPager: shows its adapter's pages one at a time, the
 * current page filling the pager and the pages within the offscreen limit kept beside it. A page
 * changes on setCurrentItem or on a horizontal drag, and the page listeners hear of every change.
 */
package android.support.v4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the adapter's pages as Item records of object and position and keeps only those within one
 * page of the current one: populate instantiates missing pages, marks the current one primary and
 * destroys the rest. setAdapter, setCurrentItem and dataSetChanged all end in populate, and
 * onLayout places each child by its position's distance from the current page. Both touch handlers
 * feed track, and the page flips only when the finger lifts, unlike the library, where the page
 * follows the finger and settles afterwards.
 */
public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** 0 idle, 1 dragging */
        void onPageScrollStateChanged(int state);
    }

    private static class Item {
        final Object object;
        int position;

        Item(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener listener;
    private PagerAdapter adapter;
    private int current;
    private int offscreenLimit = 1;
    private int pageMargin;
    private Drawable marginDrawable;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.pager = null;
            for (Item ii : items) {
                adapter.destroyItem(this, ii.position, ii.object);
            }
            items.clear();
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Pages change at once, smoothScroll or not. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        for (OnPageChangeListener l : allListeners()) {
            // Listeners get one onPageScrolled with offset 0 for the new page, where the library
            // reports changing offsets while the page moves.
            l.onPageScrolled(item, 0f, 0);
            if (changed) {
                l.onPageSelected(item);
            }
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnPageChangeListener(OnPageChangeListener l) {
        listener = l;
    }

    public void addOnPageChangeListener(OnPageChangeListener l) {
        listeners.add(l);
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public void setPageMarginDrawable(Drawable d) {
        marginDrawable = d;
        setWillNotDraw(d == null);
        invalidate();
    }

    private List<OnPageChangeListener> allListeners() {
        List<OnPageChangeListener> all = new ArrayList<>(listeners);
        if (listener != null) {
            all.add(listener);
        }
        return all;
    }

    /** The adapter changed: re-read the pages' positions and the count, then fill the range again. */
    void dataSetChanged() {
        int count = adapter.getCount();
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item ii = it.next();
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_NONE) {
                it.remove();
                adapter.destroyItem(this, ii.position, ii.object);
            } else if (newPos != PagerAdapter.POSITION_UNCHANGED) {
                ii.position = newPos;
            }
        }
        int item = Math.max(0, Math.min(current, count - 1));
        if (item != current) {
            setCurrentItem(item, false);
        } else {
            populate();
        }
    }

    /** Keeps the pages from current - limit to current + limit and no others; marks the current one. */
    private void populate() {
        int count = adapter.getCount();
        int start = Math.max(0, current - offscreenLimit);
        int end = Math.min(count - 1, current + offscreenLimit);
        for (int pos = start; pos <= end; pos++) {
            if (find(pos) == null) {
                items.add(new Item(adapter.instantiateItem(this, pos), pos));
            }
        }
        Item cur = find(current);
        if (cur != null) {
            adapter.setPrimaryItem(this, current, cur.object);
        }
        // the page left behind hears it is no longer shown before it goes
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item ii = it.next();
            if (ii.position < start || ii.position > end) {
                it.remove();
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        requestLayout();
        invalidate();
    }

    private Item find(int position) {
        for (Item ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private Item itemFor(View child) {
        for (Item ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int c = 0; c < getChildCount(); c++) {
            getChildAt(c).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = pageWidth();
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            Item ii = adapter == null ? null : itemFor(child);
            if (ii != null) {
                int left = getPaddingLeft() + (ii.position - current) * (w + pageMargin);
                child.layout(left, getPaddingTop(), left + w, getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (marginDrawable != null && pageMargin > 0) {
            for (Item ii : items) {
                int left = getPaddingLeft() + (ii.position - current + 1) * (pageWidth() + pageMargin) - pageMargin;
                marginDrawable.setBounds(left, 0, left + pageMargin, getHeight());
                marginDrawable.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return adapter != null;
    }

    /** A horizontal drag past the touch slop turns to the next or previous page when it ends. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    for (OnPageChangeListener l : allListeners()) {
                        l.onPageScrollStateChanged(1);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Any drag past the slop turns exactly one page the way the finger went,
                        // whatever its length or speed, where the library picks the page from
                        // velocity and distance.
                        setCurrentItem(current + (ev.getX() < downX ? 1 : -1), true);
                    }
                    for (OnPageChangeListener l : allListeners()) {
                        // The state goes from 1 straight back to 0, without the library's settling
                        // state 2 in between.
                        l.onPageScrollStateChanged(0);
                    }
                }
                break;
        }
        return dragging;
    }
}
