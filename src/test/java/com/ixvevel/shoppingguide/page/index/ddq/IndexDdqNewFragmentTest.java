/*
 * Drives the timed-sale fragment IndexDdqNewFragment, opened as bottom tab 1, against a local
 * MapiServer. Its indicator holds one tab per round, and its pager holds one
 * IndexDdqNewListFragment per round. The list fragments are found by tag through the fragment's
 * child manager, and titles reads the rows actually laid out in a round's list. Tests cover which
 * round starts selected and per-round goods, along with the empty round, pull-to-refresh and a
 * touch listener that expands the app bar. Error and reload are covered for both the whole
 * fragment and a single round.
 */
package com.ixvevel.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.TestEnv;
import com.ixvevel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ixvevel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mapi.MapiServer;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {

    /** data.json 中各场次（10:00、15:00、20:00）的商品 */
    private static final List<List<String>> GOODS = Arrays.asList(
            Arrays.asList("夏季碎花连衣裙", "纯棉短袖T恤", "桌面收纳盒"),
            Arrays.asList("坚果零食大礼包", "冷泡绿茶茶包"),
            Collections.<String>emptyList());

    private MapiServer server;

    @Before
    public void setUp() {
        server = TestEnv.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The tag joins the pager id and the position; for pager id 7 and round 1 it is "pager:7:1".
     * It returns null if that round's page has not been created.
     */
    private static IndexDdqNewListFragment page(IndexDdqNewFragment f, int i) {
        return (IndexDdqNewListFragment) f.getChildManager().findFragmentByTag("pager:" + f.getViewPager().getId() + ":" + i);
    }

    /**
     * Only counts rows the RecyclerView has laid out, so an unset or cleared adapter gives an
     * empty list.
     */
    private static List<String> titles(IndexDdqNewListFragment page) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < page.getRecyclerView().getChildCount(); i++) {
            titles.add(((TextView) page.getRecyclerView().getChildAt(i).findViewById(R.id.tv_goods_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Clicking an indicator tab moves the pager; settling lets that round's page load its goods.
     */
    private static void select(IndexDdqNewFragment f, int i) {
        f.getRecIndicator().getChildAt(i).performClick();
        TestEnv.settle();
    }

    @Test
    public void roundsShowAsTabsAndEachRoundListsItsGoods() {
        IndexDdqNewFragment f = TestEnv.<IndexDdqNewFragment>tab(1);
        RecyclerIndicatorView tabs = f.getRecIndicator();
        assertEquals(3, tabs.getChildCount());
        assertTrue(((TextView) tabs.getChildAt(1)).getText().toString().startsWith("15点场\n"));
        // 当前场次：服务端标为抢购中的一场，都未开始时为第一场
        int current = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().endsWith("\n抢购中")) {
                current = i;
            }
        }
        assertEquals(current, f.getViewPager().getCurrentItem());
        assertTrue(tabs.getChildAt(current).isSelected());
        assertEquals(View.GONE, f.getLinearLoading().getVisibility());

        // Only the first two rounds are walked, because the third round has no goods and is
        // covered by the empty-view test.
        for (int i = 0; i < 2; i++) {
            select(f, i);
            assertEquals(i, f.getViewPager().getCurrentItem());
            assertTrue(tabs.getChildAt(i).isSelected());
            assertFalse(tabs.getChildAt(2).isSelected());
            assertEquals(GOODS.get(i), titles(page(f, i)));
            assertEquals(View.GONE, page(f, i).getEmptyBaseLayout().getVisibility());
        }
    }

    /**
     * The event has down and event times of 0, x 100 and the given y, and is handed straight to
     * the listener, without going through view dispatch.
     */
    private static void touch(View.OnTouchListener listener, View v, int action, int y) {
        listener.onTouch(v, MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    @Test
    public void aPullDownOnACollapsedBarExpandsItCountingFromWhereTheGestureWentDown() {
        IndexDdqNewFragment f = TestEnv.<IndexDdqNewFragment>tab(1);
        View swipe = page(f, f.getViewPager().getCurrentItem()).getSwipeLayout();
        View.OnTouchListener listener = shadowOf(swipe).getOnTouchListener();
        // 上一次手势停在 y=300
        touch(listener, swipe, MotionEvent.ACTION_DOWN, 100);
        touch(listener, swipe, MotionEvent.ACTION_MOVE, 300);
        touch(listener, swipe, MotionEvent.ACTION_UP, 300);
        // Collapsed without animation, so verticalOffset is negative at once.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);

        // 新手势从 y=500 按下后上移：标题栏仍收起
        touch(listener, swipe, MotionEvent.ACTION_DOWN, 500);
        touch(listener, swipe, MotionEvent.ACTION_MOVE, 450);
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);
        // 下拉：标题栏展开
        touch(listener, swipe, MotionEvent.ACTION_MOVE, 470);
        assertEquals(0, IndexDdqNewFragment.verticalOffset);
    }

    @Test
    public void roundWithNoGoodsShowsEmptyView() {
        IndexDdqNewFragment f = TestEnv.<IndexDdqNewFragment>tab(1);
        // Setting the pager directly, not by clicking the tab, must still select the third tab.
        f.getViewPager().setCurrentItem(2);
        TestEnv.settle();
        assertTrue(f.getRecIndicator().getChildAt(2).isSelected());
        assertEquals(View.VISIBLE, page(f, 2).getEmptyBaseLayout().getVisibility());
        assertEquals(0, page(f, 2).getRecyclerView().getChildCount());
    }

    @Test
    public void refreshReloadsTheRound() {
        IndexDdqNewFragment f = TestEnv.<IndexDdqNewFragment>tab(1);
        select(f, 0);
        IndexDdqNewListFragment page = page(f, 0);
        ((GoodsListAdapter<?>) page.getRecyclerView().getAdapter()).setNewData(null);
        assertEquals(0, page.getRecyclerView().getChildCount());

        page.getSwipeLayout().setRefreshing(true);
        TestEnv.settle();
        assertFalse(page.getSwipeLayout().isRefreshing());
        assertEquals(GOODS.get(0), titles(page));
    }

    @Test
    public void serverStoppedShowsErrorAndReloadLoadsAgain() {
        // Stopped before the fragment opens, so loading the rounds fails: no tabs are shown, and
        // the error view replaces the loading view.
        server.stop();
        IndexDdqNewFragment f = TestEnv.<IndexDdqNewFragment>tab(1);
        assertEquals(View.VISIBLE, f.getLinearErrorReload().getVisibility());
        assertEquals(View.GONE, f.getLinearLoading().getVisibility());
        assertEquals(0, f.getRecIndicator().getChildCount());

        server = TestEnv.startServer();
        f.getBtnErrorReload().performClick();
        TestEnv.settle();
        assertEquals(View.GONE, f.getLinearErrorReload().getVisibility());
        assertEquals(3, f.getRecIndicator().getChildCount());
        assertEquals(GOODS.get(f.getViewPager().getCurrentItem()), titles(page(f, f.getViewPager().getCurrentItem())));
    }

    @Test
    public void roundPageErrorShowsAndReloadLoadsTheRound() {
        IndexDdqNewFragment f = TestEnv.<IndexDdqNewFragment>tab(1);
        // 尚未加载过的场次
        int round = f.getViewPager().getCurrentItem() == 1 ? 2 : 1;
        server.stop();
        select(f, round);
        IndexDdqNewListFragment page = page(f, round);
        assertEquals(View.VISIBLE, page.getLinearErrorReload().getVisibility());
        assertEquals(View.GONE, page.getLinearLoading().getVisibility());

        server = TestEnv.startServer();
        page.getBtnErrorReload().performClick();
        TestEnv.settle();
        assertEquals(View.GONE, page.getLinearErrorReload().getVisibility());
        assertEquals(GOODS.get(round), titles(page));
    }
}
