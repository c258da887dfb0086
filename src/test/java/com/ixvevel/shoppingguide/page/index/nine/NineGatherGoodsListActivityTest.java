/*
 * Robolectric tests that launch NineGatherGoodsListActivity directly with the same intent_title
 * and intent_tag extras a shortcut click produces. They check the loading state before the reply,
 * then the title, the goods and the back button. They also check that pull-to-refresh loads the
 * list again and that the error view reloads once a server is back. Goods titles are read with
 * IndexNineNewFragmentTest.texts, so only laid-out rows count.
 */
package com.ixvevel.shoppingguide.page.index.nine;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.TestEnv;
import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;

import mapi.MapiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 9.9 collection list, opened with its own intent. */
@RunWith(RobolectricTestRunner.class)
public class NineGatherGoodsListActivityTest {

    private MapiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static NineGatherGoodsListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_title", "居家好物")
                .putExtra("intent_tag", "n2");
        // setup() takes the activity through create, start and resume, so its first request is
        // already sent when this returns.
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    }

    private static java.util.List<String> goodsTitles(NineGatherGoodsListActivity list) {
        return IndexNineNewFragmentTest.texts(list.getRecyclerView(), R.id.tv_goods_title);
    }

    @Test
    public void showsTheTitleAndTheCollectionsGoodsAndBackCloses() {
        server = TestEnv.startServer();
        NineGatherGoodsListActivity list;
        // The two asserts inside this block rely on no reply arriving while the test holds the
        // server's monitor, so the loading state can be seen before the data comes.
        synchronized (server) { // the server answers once the test lets go of it
            list = open();
            assertEquals(View.VISIBLE, list.getLoadingLayout().getVisibility());
            assertEquals("正在加载商品...", list.getLoadingMessageText().getText().toString());
        }

        // Runs only after the lock is released, so this is where the reply is handled.
        TestEnv.settle();
        assertEquals(View.GONE, list.getLoadingLayout().getVisibility());
        // The title on screen comes from the intent_title extra set in open.
        assertEquals("居家好物", ((android.widget.TextView) list.findViewById(R.id.tv_goods_list_title)).getText().toString());
        assertEquals(asList("冷泡绿茶茶包", "桌面收纳盒"), goodsTitles(list));

        list.findViewById(R.id.linear_left_back).performClick();
        // isFinishing is true once finish() has been called, so the back button must end the
        // activity.
        assertTrue(list.isFinishing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pullToRefreshReloadsTheList() {
        server = TestEnv.startServer();
        NineGatherGoodsListActivity list = open();
        TestEnv.settle();
        ((GoodsListAdapter<GoodsBean>) list.getRecyclerView().getAdapter()).setNewData(new ArrayList<GoodsBean>());

        list.getSwipeToLoadLayout().setRefreshing(true);
        // A pull-to-refresh is expected not to show the full-screen loading layout.
        assertEquals(View.GONE, list.getLoadingLayout().getVisibility());
        TestEnv.settle();
        // The refresh indicator must be turned off once the reply is handled.
        assertFalse(list.getSwipeToLoadLayout().isRefreshing());
        assertEquals(asList("冷泡绿茶茶包", "桌面收纳盒"), goodsTitles(list));
    }

    @Test
    public void withTheServerDownTheErrorViewReloads() {
        server = TestEnv.startServer();
        // Stopped before the activity opens, so its first load fails and the error view shows.
        server.stop();
        NineGatherGoodsListActivity list = open();
        TestEnv.settle();
        assertEquals(View.VISIBLE, list.getErrorReloadLayout().getVisibility());
        assertEquals(View.GONE, list.getLoadingLayout().getVisibility());

        // The replacement is kept in the field so tearDown stops it.
        server = TestEnv.startServer();
        list.getErrorReloadButton().performClick();
        TestEnv.settle();
        assertEquals(View.GONE, list.getErrorReloadLayout().getVisibility());
        assertEquals(asList("冷泡绿茶茶包", "桌面收纳盒"), goodsTitles(list));
    }
}
