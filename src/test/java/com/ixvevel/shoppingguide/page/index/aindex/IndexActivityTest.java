/*
 * Launches IndexActivity under Robolectric against a local MapiServer and checks its home fragment
 * and home pager, using data the server serves. launch builds and settles the activity, then finds
 * the home fragment by its tag. click and pressBack drive input and let queued work run before
 * asserting. started reads the next intent the activity fired. Tests stop and restart the server
 * to reach the error views, and save a login token to switch header taps from the login page to
 * the real targets.
 */
package com.ixvevel.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.Gson;
import com.ixvevel.shoppingguide.TestEnv;
import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ixvevel.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.ixvevel.shoppingguide.page.index.home.HomePickNewFragment;
import com.ixvevel.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.ixvevel.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.ixvevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvevel.shoppingguide.page.personal.msg.MessageActivity;
import com.ixvevel.shoppingguide.page.point.SignInActivity;
import com.ixvevel.shoppingguide.page.search.SearchActivity;
import com.ixvevel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ixvevel.shoppingguide.util.common.LoginUtil;
import com.ixvevel.shoppingguide.util.intent.SearchIntentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mapi.MapiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The launcher page and its home page with the home tab pages, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Replaced when a test restarts the server, so tearDown always stops the latest one.
     */
    private MapiServer server;
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexHomeNewFragment home;

    @Before
    public void setUp() {
        server = TestEnv.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Can be called twice in one test; each call builds a fresh activity and home fragment, which
     * is how the later checks see state reloaded after a login or a server change.
     */
    private void launch() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        TestEnv.settle();
        // The home fragment is looked up by the tag it is added under, so the cast fails if that
        // tag's fragment is of another type.
        home = (IndexHomeNewFragment) activity.getSupportFragmentManager().findFragmentByTag("index_page_0");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestEnv.settle();
    }

    /**
     * Robolectric hands out started intents in order and removes each one it returns, so
     * consecutive calls check consecutive launches.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String startedClass() {
        return started().getComponent().getClassName();
    }

    /**
     * Reads the fragment straight from the adapter through the static viewPager field of
     * IndexHomeNewFragment, so it reflects whichever home fragment built the pager last.
     */
    private Object page(int index) {
        return ((FragmentPagerAdapter) IndexHomeNewFragment.viewPager.getAdapter()).getItem(index);
    }

    /**
     * Collects item titles in adapter order, covering all data rather than only the rows on
     * screen; every item must be a GoodsBean or the cast fails.
     */
    private static List<String> titles(RecyclerView recycler) {
        List<String> titles = new ArrayList<>();
        for (Object goods : ((GoodsListAdapter<?>) recycler.getAdapter()).getData()) {
            titles.add(((GoodsBean) goods).getTitle());
        }
        return titles;
    }

    @Test
    public void startShowsTheServersTabsAndHotWord() {
        launch();
        // Four tabs, with the fourth's text and the hot search word, are what the server returns.
        assertEquals(4, home.getTabLayout().getTabCount());
        assertEquals("攻略", home.getTabLayout().getTabAt(3).getText().toString());
        assertEquals("零食", home.getSearchRecommendText().getText().toString());
    }

    @Test
    public void categoryGridPagesThereAndBackClosesIt() {
        launch();
        assertEquals(4, IndexHomeNewFragment.viewPager.getAdapter().getCount());
        click(R.id.linear_index_home_category_pick_open);
        GridView grid = home.getCategoryGrid();
        assertTrue(IndexHomeNewFragment.categoryOpen);
        assertEquals("食品", grid.getAdapter().getItem(2));
        // A null view is fine here; the grid's item listener only receives position 2 and id 2,
        // which selects the third category.
        grid.performItemClick(null, 2, 2);
        // Idling for a second also runs runnables posted with a delay, such as the popup closing,
        // which a plain settle might not reach.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertFalse(IndexHomeNewFragment.categoryOpen);
        assertEquals(View.GONE, activity.findViewById(R.id.index_home_category_pop_base).getVisibility());

        // The popup is reopened so the first back press has something to close: it only closes the
        // popup and keeps the activity. The second press finishes it.
        click(R.id.linear_index_home_category_pick_open);
        pressBack();
        assertFalse(IndexHomeNewFragment.categoryOpen);
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }

    /**
     * Both down and up are sent because a back press is only treated as complete on the up event.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void headerTapsNeedLoginAndSearchTakesTheHotWord() {
        launch();
        // With no token, the message and sign-in entries both route to login, and the unread dot
        // stays hidden.
        click(R.id.linear_index_home_msg_base);
        assertEquals(UserLoginActivity.class.getName(), startedClass());
        click(R.id.relative_index_home_sign_base);
        assertEquals(UserLoginActivity.class.getName(), startedClass());
        assertEquals(View.GONE, home.getMsgPoint().getVisibility());

        click(R.id.linear_index_home_search_base);
        Intent search = started();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("零食", ((Goods_Search_Hot_New) search.getSerializableExtra(SearchIntentUtil.INTENT_HOT_WORD)).getName());

        // After saving a token, the same taps reach MessageActivity and SignInActivity; the extra
        // launch then rebuilds the header from the server's data for that user.
        LoginUtil.saveToken(activity, "token-alice");
        click(R.id.linear_index_home_msg_base);
        assertEquals(MessageActivity.class.getName(), startedClass());
        click(R.id.relative_index_home_sign_base);
        assertEquals(SignInActivity.class.getName(), startedClass());
        launch();
        // alice has not read every message and has not signed in today
        assertEquals(View.VISIBLE, home.getMsgPoint().getVisibility());
        assertEquals(View.VISIBLE, home.getNotSignBase().getVisibility());
    }

    private static Intent push(int type, String url) {
        String json = "{\"type\":" + type + ",\"url\":\"" + url + "\"}";
        return new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", new Gson().fromJson(json, IntentDataBean.class));
    }

    @Test
    public void pushedUrlsAreHandedOn() {
        launch();
        // newIntent sends the push to the running activity, not a new one; a type 6 push starts an
        // ACTION_VIEW intent for its url.
        controller.newIntent(push(6, "http://a.example/6"));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://a.example/6", view.getDataString());

        // The pager is moved away from page 0 first, so the check below proves that a type 13 push
        // sends it back to page 0 as well as opening the url.
        IndexHomeNewFragment.viewPager.setCurrentItem(2, false);
        TestEnv.settle();
        controller.newIntent(push(13, "http://a.example/13"));
        TestEnv.settle();
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals("http://a.example/13", started().getDataString());
    }

    @Test
    public void floatAdClosesAndTheErrorViewReloads() {
        launch();
        assertEquals(View.VISIBLE, home.getFloatBase().getVisibility());
        // The float ad's image view holds its image URL as its tag, which is how the test can
        // check it without loading the image.
        assertEquals("http://img.mapi.example/ad/float.png", home.getFloatContent().getTag());
        home.getFloatClose().performClick();
        assertEquals(View.GONE, home.getFloatBase().getVisibility());

        // Launching with the server stopped makes the home fragment show its error view instead of
        // tabs. After restarting, the reload button must bring back all four tabs and the float
        // ad.
        server.stop();
        launch();
        assertEquals(View.VISIBLE, home.getErrorReloadBase().getVisibility());
        server = TestEnv.startServer();
        home.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).performClick();
        TestEnv.settle();
        assertEquals(View.GONE, home.getErrorReloadBase().getVisibility());
        assertEquals(4, home.getTabLayout().getTabCount());
        assertEquals(View.VISIBLE, home.getFloatBase().getVisibility());
    }

    @Test
    public void tabPagesShowTheirGoodsAndPage() {
        launch();
        HomePickNewFragment pick = (HomePickNewFragment) page(0);
        assertEquals("夏季碎花连衣裙", titles(pick.getRecycler()).get(0));
        // Tapping the find title swaps the pick list for a different set, whose first item then
        // survives a refresh.
        pick.getFindTitleLayout().performClick();
        TestEnv.settle();
        assertEquals("手工辣条零食", titles(pick.getRecycler()).get(0));
        // Setting refreshing and settling must end with the spinner off and the same list, so a
        // refresh does not fall back to the first list.
        pick.getSwipeLayout().setRefreshing(true);
        TestEnv.settle();
        assertFalse(pick.getSwipeLayout().isRefreshing());
        assertEquals("手工辣条零食", titles(pick.getRecycler()).get(0));

        IndexHomeNewFragment.viewPager.setCurrentItem(1, false);
        TestEnv.settle();
        HomeCategoryNewFragment category = (HomeCategoryNewFragment) page(1);
        assertEquals(List.of("夏季碎花连衣裙", "纯棉短袖T恤", "雪纺半身裙"), titles(category.getRecyclerView()));
        // The third order option reorders the category list: the first item moves to the end.
        category.getOrderView().getChildAt(2).performClick();
        TestEnv.settle();
        assertEquals(List.of("纯棉短袖T恤", "雪纺半身裙", "夏季碎花连衣裙"), titles(category.getRecyclerView()));

        IndexHomeNewFragment.viewPager.setCurrentItem(3, false);
        TestEnv.settle();
        HomeWebColumnFragment web = (HomeWebColumnFragment) page(3);
        // The web column renders its content through loadDataWithBaseURL, so the shadow's last
        // load holds the page HTML.
        assertTrue(shadowOf(web.getWebView()).getLastLoadDataWithBaseURL().data.contains("省钱攻略"));
        assertEquals(View.GONE, web.getLoadingLayout().getVisibility());
    }

    @Test
    public void webTabShowsTheErrorViewWithoutServerAndReloads() throws Exception {
        // The port is kept so the server can come back on the same port the page was launched
        // against, rather than through TestEnv.startServer.
        int port = server.getPort();
        launch();
        server.stop();
        IndexHomeNewFragment.viewPager.setCurrentItem(3, false);
        TestEnv.settle();
        HomeWebColumnFragment web = (HomeWebColumnFragment) page(3);
        assertEquals(View.VISIBLE, web.getErrorLayout().getVisibility());
        server = new MapiServer().start(port);
        web.getReloadButton().performClick();
        TestEnv.settle();
        assertEquals(View.GONE, web.getErrorLayout().getVisibility());
        assertTrue(shadowOf(web.getWebView()).getLastLoadDataWithBaseURL().data.contains("省钱攻略"));
    }
}
