/*
 * Runs BrandActivity under Robolectric against a MapiServer started for each test. Covers the
 * title and category tabs after loading, each tab's own brand list, closing with back, and reload
 * after the server was stopped, both for the whole page and for one tab's failed pull-to-refresh.
 */
package com.ixvevel.shoppingguide.page.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.TestEnv;

import mapi.MapiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The brand page as opened with its own intent: category tabs from the server, one brand list each. */
@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own server. A test that
     * restarts the server must store the new one here so tearDown stops it.
     */
    private MapiServer server = TestEnv.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    private static BrandActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class)
                .putExtra("intent_title", "大牌特卖");
        BrandActivity activity = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        // setup only creates, starts and resumes, so settle lets the category request finish and
        // its results reach the main thread.
        TestEnv.settle();
        return activity;
    }

    private static BrandCategoryListFragment page(BrandActivity activity, int position) {
        // The assertions rely on getItem returning the fragment already shown at that position,
        // since its views are read afterwards.
        return (BrandCategoryListFragment) ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(position);
    }

    /** The brand names a page lists, and each brand's goods count, as "name:count" joined by commas. */
    private static String brands(BrandCategoryListFragment page) {
        StringBuilder sb = new StringBuilder();
        // Counts only rows currently laid out, and the goods count is the number of child views in
        // each brand's nested list. "花间:2" means one brand named 花间 whose nested list has two
        // children.
        for (int i = 0; i < page.recyclerList.getChildCount(); i++) {
            View item = page.recyclerList.getChildAt(i);
            android.view.ViewGroup goods = (android.view.ViewGroup) item.findViewById(R.id.recycler_brand_goods);
            sb.append(i == 0 ? "" : ",").append(((TextView) item.findViewById(R.id.tv_brand_name)).getText())
                    .append(':').append(goods.getChildCount());
        }
        return sb.toString();
    }

    @Test
    public void tabsShowTheServersCategoriesAndEachPageListsItsOwnBrands() {
        BrandActivity activity = open();
        assertEquals("大牌特卖", activity.tv_title.getText().toString());
        assertEquals("http://img.mapi.example/brand/top.png", activity.img_top_bar.getTag());
        assertEquals(View.GONE, activity.linearLoading.getVisibility());
        assertEquals(2, activity.getTabLayout().getTabCount());
        assertEquals("服饰", activity.getTabLayout().getTabAt(0).getText().toString());
        assertEquals("食品家居", activity.getTabLayout().getTabAt(1).getText().toString());

        BrandCategoryListFragment first = page(activity, 0);
        assertEquals("花间:2", brands(first));
        assertEquals("http://img.mapi.example/brand/c1.png", first.img_brand_bac.getTag());

        // Page 1 loads its own list after the tab switch, so settle runs before it is read.
        activity.getTabLayout().getTabAt(1).performClick();
        TestEnv.settle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("山野食记:2,小格子:2", brands(page(activity, 1)));
    }

    @Test
    public void backClosesThePage() {
        BrandActivity activity = open();
        activity.linear_left_back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheServerStoppedTheErrorViewShowsAndReloadLoadsAgain() {
        // With the server stopped before opening, the category request fails and no tabs are
        // built.
        server.stop();
        BrandActivity activity = open();
        assertEquals(View.VISIBLE, activity.linearErrorReload.getVisibility());
        assertEquals(View.GONE, activity.linearLoading.getVisibility());
        assertEquals(0, activity.getTabLayout().getTabCount());

        // The new server listens on a new free port, and TestEnv points the base URL property at
        // it before reload.
        server = TestEnv.startServer();
        activity.btnErrorReload.performClick();
        TestEnv.settle();
        assertEquals(View.GONE, activity.linearErrorReload.getVisibility());
        assertEquals(2, activity.getTabLayout().getTabCount());
        assertEquals("花间:2", brands(page(activity, 0)));
    }

    @Test
    public void aFailedRefreshEndsRefreshingAndShowsThePagesErrorViewWhoseReloadLoadsAgain() {
        BrandCategoryListFragment first = page(open(), 0);
        server.stop();
        // The test expects that setting refreshing starts a reload of this tab, which fails while
        // the server is stopped and must end the refreshing state.
        first.mSwipeToLoadLayout.setRefreshing(true);
        TestEnv.settle();
        assertFalse(first.mSwipeToLoadLayout.isRefreshing());
        assertEquals(View.VISIBLE, first.linearErrorReload.getVisibility());

        server = TestEnv.startServer();
        // The tab's own reload button, not the activity's, brings the list back.
        first.btnErrorReload.performClick();
        TestEnv.settle();
        assertEquals(View.GONE, first.linearErrorReload.getVisibility());
        assertEquals("花间:2", brands(first));
    }
}
