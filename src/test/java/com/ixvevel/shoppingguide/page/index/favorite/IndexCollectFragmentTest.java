/*
 * Drives the favourites tab, bottom tab 4, against a local MapiServer. open switches to the tab
 * and takes the last page added to the content frame, then waits until its loading view is gone.
 * Helpers read views inside that page only. Tests log in by saving a token: logged out, the page
 * shows the login prompt; logged in, the favourites list, manage mode, select-invalid, select-all
 * and deletion appear. Pausing and resuming the host reloads after a later login, and stopping the
 * server shows the error view with reload.
 */
package com.ixvevel.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.TestEnv;
import com.ixvevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvevel.shoppingguide.util.common.LoginUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import mapi.MapiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The favourites tab: not-logged-in view, the user's favourites, selecting and deleting, errors. */
@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {

    /**
     * Replaced by serverDownShowsErrorViewAndReloadLoadsAgain after it restarts the server, so
     * tearDown stops whichever one is current.
     */
    private MapiServer server = TestEnv.startServer();
    private Activity host;
    private View page;

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        host = TestEnv.<IndexCollectFragment>tab(4).getHostActivity();
        // 收藏页是内容区里最后添加的页面（首页之后）
        ViewGroup content = (ViewGroup) host.findViewById(R.id.frame_index_content);
        // All later lookups go through page, so ids shared with the other tab pages resolve inside
        // the favourites page only.
        page = content.getChildAt(content.getChildCount() - 1);
        await(() -> view(R.id.linear_loading).getVisibility() == View.GONE);
    }

    private void login() {
        LoginUtil.saveToken(RuntimeEnvironment.getApplication(), "token-alice");
    }

    /** 回复在 io 线程上，机器忙时可能比 settle() 的等待晚到：等到条件成立 */
    private static void await(BooleanSupplier done) {
        // Up to 40 settles; if the condition never holds, it returns quietly and the next
        // assertion reports the failure.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            TestEnv.settle();
        }
    }

    private View view(int id) {
        return page.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Only the main looper is idled, which is enough for view state that changes on the click
        // itself; server replies are waited for with await.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CheckBox) view(id)).isChecked();
    }

    private List<String> titles() {
        return rows(R.id.tv_goods_title);
    }

    /** 每行的标题（R.id.tv_goods_title）或选择框状态（R.id.checkbox_favorite_select） */
    private List<String> rows(int id) {
        RecyclerView list = (RecyclerView) view(R.id.swipe_target);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // A CheckBox row is turned into "true" or "false", so checkbox states and titles
            // compare as the same kind of list.
            rows.add(v instanceof CheckBox ? ((CheckBox) v).isChecked() + "" : ((TextView) v).getText().toString());
        }
        return rows;
    }

    @Test
    public void loggedOutShowsNotLoginViewWhoseButtonOpensLogin() {
        open();
        assertEquals(View.VISIBLE, view(R.id.linear_not_login).getVisibility());
        assertEquals(View.GONE, view(R.id.swipeToLoadLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.linear_collect_manage).getVisibility());
        // 未登录时页面自己打开一次登录页，之后按钮再打开
        assertEquals(UserLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(R.id.btn_to_login);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // 登录后回到本页，列表出现
        login();
        // Pausing and resuming the host makes the page check the login again and load the list,
        // without rebuilding the activity.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(host);
        instrumentation.callActivityOnResume(host);
        await(() -> titles().size() == 3);
        assertEquals(View.GONE, view(R.id.linear_not_login).getVisibility());
    }

    @Test
    public void loggedInListsTheServersFavourites() {
        login();
        open();
        assertEquals(Arrays.asList("夏季碎花连衣裙", "坚果零食大礼包", "桌面收纳盒"), titles());
        assertEquals(View.GONE, view(R.id.linear_not_login).getVisibility());
        assertEquals(View.GONE, view(R.id.linear_loading).getVisibility());
        assertEquals("管理", text(R.id.tv_collect_manage));
        assertEquals("3", text(R.id.tv_collect_all_num));
        assertEquals("1", text(R.id.tv_collect_invalid_num));
    }

    @Test
    public void selectedFavouritesAreDeletedOnTheServerAndFromTheList() {
        login();
        open();
        click(R.id.linear_collect_manage);
        assertEquals("完成", text(R.id.tv_collect_manage));
        assertEquals(View.VISIBLE, view(R.id.linear_collect_delete).getVisibility());

        // Selecting the invalid items checks only the second row, the one invalid favourite, and
        // leaves select-all off. Deleting then removes it and the invalid count drops to 0.
        click(R.id.linear_invalid_cbx);
        assertTrue(checked(R.id.checkbox_collect_invalid));
        assertFalse(checked(R.id.checkbox_collect_all));
        assertEquals(Arrays.asList("false", "true", "false"), rows(R.id.checkbox_favorite_select));
        click(R.id.linear_collect_delete);
        await(() -> titles().size() == 2);
        assertEquals(Arrays.asList("夏季碎花连衣裙", "桌面收纳盒"), titles());
        assertEquals("0", text(R.id.tv_collect_invalid_num));

        ((RecyclerView) view(R.id.swipe_target)).getChildAt(0).findViewById(R.id.checkbox_favorite_select).performClick();
        assertFalse(checked(R.id.checkbox_collect_all));
        click(R.id.linear_collect_delete);
        await(() -> titles().size() == 1);
        assertEquals(Arrays.asList("桌面收纳盒"), titles());

        click(R.id.linear_all_cbx);
        assertTrue(checked(R.id.checkbox_collect_all));
        click(R.id.linear_collect_delete);
        await(() -> titles().isEmpty());
        assertEquals(0, titles().size());

        // Reopening reads the counts again from the server, now 0. Tapping manage twice leaves the
        // page out of manage mode, with the delete bar hidden.
        open();
        assertEquals("0", text(R.id.tv_collect_all_num));
        click(R.id.linear_collect_manage);
        click(R.id.linear_collect_manage);
        assertEquals("管理", text(R.id.tv_collect_manage));
        assertEquals(View.GONE, view(R.id.linear_collect_delete).getVisibility());
    }

    @Test
    public void serverDownShowsErrorViewAndReloadLoadsAgain() {
        login();
        // With the token saved but the server stopped, open ends on the error view with no rows.
        // After a restart, reload brings the three favourites back.
        server.stop();
        open();
        assertEquals(View.VISIBLE, view(R.id.linear_net_error_reload).getVisibility());
        assertEquals(0, titles().size());

        server = TestEnv.startServer();
        click(R.id.btn_net_error_reload);
        await(() -> view(R.id.linear_loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, view(R.id.linear_net_error_reload).getVisibility());
        assertEquals(3, titles().size());
    }
}
