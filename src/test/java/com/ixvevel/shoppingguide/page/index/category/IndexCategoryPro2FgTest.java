/*
 * Drives the category tab IndexCategoryPro2Fg under Robolectric against a local MapiServer,
 * reading its static vertical tab layout and view pager. Helpers flatten a view tree to its texts,
 * find the page that is actually on screen, and check that the checked tab and the pager's item
 * agree. Other tests follow the search box into a real SearchActivity built from the intent it
 * fires, and stop the server to reach the error view and its reload.
 */
package com.ixvevel.shoppingguide.page.index.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.TestEnv;
import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ixvevel.shoppingguide.page.index.home.presenter.HotSearchHolder;
import com.ixvevel.shoppingguide.page.search.SearchActivity;
import com.ixvevel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ixvevel.shoppingguide.util.intent.SearchIntentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mapi.MapiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * tearDown resets the static HotSearchHolder list, since that list outlives each test and would
 * otherwise carry one test's hot word into the next.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro2FgTest {

    private MapiServer server = TestEnv.startServer();

    @After
    public void tearDown() {
        server.stop();
        HotSearchHolder.hotSearchList = new ArrayList<>();
    }

    /**
     * Depth-first, so texts come out in child order; a TextView subclass counts as a leaf and its
     * children, if any, are not visited.
     */
    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * The first child of the vertical tab layout holds one view per tab; tab index i is child i.
     */
    private static ViewGroup tabs() {
        return (ViewGroup) IndexCategoryPro2Fg.verticalTabLayout.getChildAt(0);
    }

    /** The level-2 names on the page the pager shows (the page laid out at its left edge). */
    private static List<String> shownPage() {
        // ViewPager keeps neighbouring pages laid out too, so only the one at left 0 is the page
        // shown; null means none is laid out at that position.
        TestEnv.settle();
        for (int i = 0; i < IndexCategoryPro2Fg.viewPager.getChildCount(); i++) {
            View page = IndexCategoryPro2Fg.viewPager.getChildAt(i);
            if (page.getLeft() == 0) {
                return texts(page, new ArrayList<String>());
            }
        }
        return null;
    }

    /**
     * Checks every tab, so a second checked tab fails the test as well as a wrong one.
     */
    private static void assertSelected(int tab, int page) {
        assertEquals(page, IndexCategoryPro2Fg.viewPager.getCurrentItem());
        for (int i = 0; i < tabs().getChildCount(); i++) {
            assertEquals(i == tab, ((Checkable) tabs().getChildAt(i)).isChecked());
        }
    }

    @Test
    public void showsLevel1TabsAndTheSelectedOnesLevel2AndTabsAndPagesFollowEachOther() {
        TestEnv.<IndexCategoryPro2Fg>tab(3);
        View tabLayout = IndexCategoryPro2Fg.verticalTabLayout;
        View base = (View) tabLayout.getParent();
        assertEquals(View.VISIBLE, base.getVisibility());
        assertEquals(Arrays.asList("女装", "食品", "家居"), texts(tabs(), new ArrayList<String>()));
        // 女装 has an image: the tab column takes 0.3 of the width
        assertTrue(base.getWidth() > 0);
        // 0.3 with a tolerance of 0.01; for example, a base 1000 wide needs a tab column between
        // 290 and 310 wide.
        assertEquals(0.3, tabLayout.getWidth() / (double) base.getWidth(), 0.01);
        assertSelected(0, 0);
        assertEquals(Arrays.asList("连衣裙", "T恤"), shownPage());

        // A tab click moves the pager, and setting the pager's item checks the matching tab; both
        // directions are asserted.
        tabs().getChildAt(2).performClick();
        assertSelected(2, 2);
        assertEquals(Arrays.asList("收纳"), shownPage());

        IndexCategoryPro2Fg.viewPager.setCurrentItem(1);
        assertSelected(1, 1);
        assertEquals(Arrays.asList("零食", "茶饮"), shownPage());
    }

    /**
     * Checks the box text, taps it, and then builds the SearchActivity from the exact intent the
     * fragment started, so the search runs with whatever extras the fragment put in.
     */
    private static SearchActivity tapSearch(IndexCategoryPro2Fg fragment, String boxText) {
        assertEquals(boxText, fragment.tvSearch.getText().toString());
        fragment.linearSearchKeywordBac.performClick();
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        TestEnv.settle();
        return search;
    }

    /**
     * Reads all adapter data, not just the rows on screen; an empty list means no search ran or
     * nothing matched.
     */
    private static List<String> searchResults(SearchActivity search) {
        List<String> titles = new ArrayList<>();
        RecyclerView recycler = (RecyclerView) search.findViewById(R.id.recycler_search_result);
        for (Object goods : ((GoodsListAdapter<?>) recycler.getAdapter()).getData()) {
            titles.add(((com.ixvevel.shoppingguide.model.GoodsBean) goods).getTitle());
        }
        return titles;
    }

    @Test
    public void searchBoxShowsTheAssignedHotWordAndOpensTheSearchForIt() {
        // 热搜词由首页取到 HotSearchHolder
        SearchActivity search = tapSearch(TestEnv.<IndexCategoryPro2Fg>tab(3), "零食");
        Goods_Search_Hot_New word = (Goods_Search_Hot_New) search.getIntent()
                .getSerializableExtra(SearchIntentUtil.INTENT_HOT_WORD);
        assertEquals("零食", word.getName());
        assertEquals(Arrays.asList("坚果零食大礼包", "手工辣条零食"), searchResults(search));
    }

    @Test
    public void withoutAnAssignedHotWordTheBoxSaysSearchAndNothingIsSearched() {
        IndexCategoryPro2Fg fragment = TestEnv.tab(3);
        // The hot list is cleared after the fragment has been created. Switching to the first
        // bottom tab and back makes the category fragment fill its search box again, now without a
        // hot word.
        HotSearchHolder.hotSearchList = new ArrayList<>();
        ViewGroup bar = (ViewGroup) fragment.getActivity().findViewById(R.id.linear_index_bottom_bar);
        bar.getChildAt(0).performClick();
        bar.getChildAt(3).performClick();
        SearchActivity search = tapSearch(fragment, "搜索");
        assertTrue(searchResults(search).isEmpty());
    }

    @Test
    public void serverDownShowsTheErrorViewAndReloadLoadsAgain() {
        // Stopped before the tab opens, so the first load fails: the error view shows and no tabs
        // are built. A reload with the server back gives three tabs and a filled page.
        server.stop();
        IndexCategoryPro2Fg fragment = TestEnv.<IndexCategoryPro2Fg>tab(3);
        assertEquals(View.VISIBLE, fragment.linearErrorReload.getVisibility());
        assertEquals(0, tabs().getChildCount());

        server = TestEnv.startServer();
        fragment.btnErrorReload.performClick();
        TestEnv.settle();
        assertEquals(View.GONE, fragment.linearErrorReload.getVisibility());
        assertEquals(3, tabs().getChildCount());
        assertFalse(shownPage().isEmpty());
    }
}
