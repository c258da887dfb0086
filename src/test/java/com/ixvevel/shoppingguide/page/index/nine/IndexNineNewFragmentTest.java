/*
 * Robolectric tests that open IndexNineNewFragment through TestEnv.tab(2) and check it against a
 * MapiServer started in each test. They check the shortcut row, the tab layout and the goods page
 * under each tab, and that switching tabs moves the pager. They also check that a shortcut click
 * starts the collection list with its title and tag as extras, that destroying the activity clears
 * the fragment's static view fields, and that the error view reloads once a server is back. The
 * texts helper collects on-screen text by id and is also used by NineGatherGoodsListActivityTest.
 */
package com.ixvevel.shoppingguide.page.index.nine;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.TestEnv;
import com.ixvevel.shoppingguide.page.index.aindex.IndexActivity;
import com.ixvevel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

import mapi.MapiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The 9.9 tab: shortcuts, tabs over the pager, one goods page per tab. */
@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    private MapiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The texts of the views with the given id under root, in order. */
    static List<String> texts(View root, int id) {
        // Depth-first and root before children, in child index order, so the list follows layout
        // order; for a RecyclerView only rows that are laid out are visited, so rows off screen
        // are not counted.
        List<String> out = new ArrayList<>();
        if (root.getId() == id) {
            // Any view carrying the id must be a TextView, or the cast throws ClassCastException.
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void shortcutsAndTabsShowAndEachTabListsItsGoods() {
        server = TestEnv.startServer();
        // The explicit type argument fixes what tab returns; if TestEnv hands back another
        // fragment type, the assignment fails with ClassCastException.
        IndexNineNewFragment page = TestEnv.<IndexNineNewFragment>tab(2);

        // The loading layout must already be gone here, so the test expects tab(2) to return only
        // after the first load has answered.
        assertEquals(View.GONE, page.getLoadingLayout().getVisibility());
        assertEquals(asList("9.9包邮", "居家好物"), texts(page.getNavigationRecycler(), R.id.tv_nine_navigation_title));
        CustomTabLayout tabs = page.getTabLayout();
        assertEquals(2, tabs.getTabCount());
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
        assertEquals("居家", tabs.getTabAt(1).getText().toString());
        ViewGroup pager = page.getViewPager();
        assertEquals(asList("纯棉短袖T恤", "手工辣条零食"), texts(pager.getChildAt(0), R.id.tv_goods_title));

        tabs.getTabAt(1).performClick();
        // settle runs the work the tab click queued, so the pager position and the second page
        // exist before the asserts.
        TestEnv.settle();
        assertEquals(1, page.getViewPager().getCurrentItem());
        assertEquals(asList("冷泡绿茶茶包", "桌面收纳盒"), texts(pager.getChildAt(1), R.id.tv_goods_title));
    }

    @Test
    public void aShortcutOpensItsCollectionList() {
        server = TestEnv.startServer();
        IndexNineNewFragment page = TestEnv.<IndexNineNewFragment>tab(2);

        RecyclerView nav = page.getNavigationRecycler();
        nav.getChildAt(1).performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("居家好物", started.getStringExtra("intent_title"));
        assertEquals("n2", started.getStringExtra("intent_tag"));
    }

    @Test
    public void closingTheAppReleasesTheViewsTheTabHeldStatically() {
        server = TestEnv.startServer();
        // open returns the controller, not the fragment, so the test can drive the host activity's
        // lifecycle itself.
        ActivityController<IndexActivity> app = TestEnv.open(2);
        // These fields are static, so they outlive any one fragment instance; they must be set
        // while the tab is open for the null checks below to mean anything.
        assertNotNull(IndexNineNewFragment.swipeToLoadLayout);
        assertNotNull(IndexNineNewFragment.getFloatBtn());

        // Pause, stop and destroy run in lifecycle order; the fields are expected to be null only
        // after destroy.
        app.pause().stop().destroy();
        assertNull(IndexNineNewFragment.swipeToLoadLayout);
        assertNull(IndexNineNewFragment.coordinatorLayout);
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.getFloatBtn());
        assertNull(IndexNineNewFragment.getFloatBtnNumLayout());
        assertNull(IndexNineNewFragment.getFloatBtnToTop());
    }

    @Test
    public void withTheServerDownTheErrorViewReloadsTheTab() {
        server = TestEnv.startServer();
        // Stopping the server before the tab opens makes its first load fail, which is what shows
        // the error view.
        server.stop();
        IndexNineNewFragment page = TestEnv.<IndexNineNewFragment>tab(2);
        assertEquals(View.VISIBLE, page.getErrorReloadLayout().getVisibility());
        assertEquals(View.GONE, page.getLoadingLayout().getVisibility());

        // The new server replaces the stopped one in the field, so tearDown stops it.
        server = TestEnv.startServer();
        page.getErrorReloadButton().performClick();
        TestEnv.settle();
        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());
        assertEquals(2, page.getTabLayout().getTabCount());
        // Two laid-out shortcut rows after the reload means the shortcuts were loaded again, not
        // only the tabs.
        assertEquals(2, page.getNavigationRecycler().getChildCount());
    }
}
