/*
 * Robolectric tests for the login, message and daily sign-in pages, each against a MapiServer
 * started before every test and stopped after it. Login state passes between pages only through
 * the token that LoginUtil saves for the application context. A test either logs in through the
 * login page or saves a token first, then opens pages with open(), which waits for their first
 * load. Together the tests check login, the message list with its error reload, and a sign-in that
 * adds points only once.
 */
package com.ixvevel.shoppingguide.page.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.ixvevel.shoppingguide.TestEnv;
import com.ixvevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvevel.shoppingguide.page.personal.msg.MessageActivity;
import com.ixvevel.shoppingguide.page.point.SignInActivity;
import com.ixvevel.shoppingguide.util.common.LoginUtil;

import mapi.MapiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login, messages and daily sign-in, each opened through its own intent. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    /**
     * The application context used both to save tokens and to check login state through LoginUtil.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MapiServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh server; tearDown stops whatever the field holds by then,
        // including a server restarted partway through a test.
        server = TestEnv.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> page) {
        // The intent is empty, so a page opened this way gets no extras at all.
        T activity = Robolectric.buildActivity(page, new Intent()).setup().get();
        // settle lets the page's first request finish before the caller asserts on it.
        TestEnv.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginStoresTheTokenAndAnEmptyNumberLogsNothingIn() {
        UserLoginActivity login = open(UserLoginActivity.class);
        // The phone field is still empty here, so the asserts below expect no login and the page
        // to stay open.
        login.findViewById(R.id.btn_login).performClick();
        TestEnv.settle();
        assertFalse(LoginUtil.isLogin(context));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        login.findViewById(R.id.btn_login).performClick();
        TestEnv.settle();
        // After a number is entered, the same click must store a token and close the page.
        assertTrue(LoginUtil.isLogin(context));
        assertTrue(login.isFinishing());
        // the new user has a state on the server
        assertEquals("积分：0", text(open(SignInActivity.class), R.id.tv_sign_in_points));
    }

    @Test
    public void messageListShowsTheServersMessagesAndReloadsAfterAnError() {
        // A token is saved before opening so the page starts logged in, without going through the
        // login page.
        LoginUtil.saveToken(context, "token-alice");
        IntentDataBean bean = new IntentDataBean();
        bean.setEventRoute("home");
        Intent intent = new Intent(context, MessageActivity.class).putExtra("intentBean", bean);
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        TestEnv.settle();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_message);
        // Two laid-out rows means both of the server's messages were shown.
        assertEquals(2, list.getChildCount());
        assertEquals("欢迎", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("女装专场今日上新", ((TextView) list.getChildAt(1).findViewById(R.id.tv_message_content)).getText().toString());

        // The server is stopped before the second page opens, so that page's first load fails.
        server.stop();
        MessageActivity failed = open(MessageActivity.class);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.linear_net_error_reload).getVisibility());
        // The new server goes into the field so tearDown stops it.
        server = TestEnv.startServer();
        failed.findViewById(R.id.btn_net_error_reload).performClick();
        TestEnv.settle();
        assertEquals(View.GONE, failed.findViewById(R.id.linear_net_error_reload).getVisibility());
        assertEquals(2, ((RecyclerView) failed.findViewById(R.id.recycler_message)).getChildCount());
    }

    @Test
    public void signingInRaisesThePointsOnceADay() {
        LoginUtil.saveToken(context, "token-bob");
        SignInActivity page = open(SignInActivity.class);
        assertEquals("积分：0", text(page, R.id.tv_sign_in_points));
        assertTrue(page.findViewById(R.id.btn_sign_in).isEnabled());

        page.findViewById(R.id.btn_sign_in).performClick();
        TestEnv.settle();
        // One sign-in raises the points from 0 to 5, and the button then shows its done text and
        // is disabled.
        assertEquals("积分：5", text(page, R.id.tv_sign_in_points));
        assertEquals("今日已签到", text(page, R.id.btn_sign_in));
        assertFalse(page.findViewById(R.id.btn_sign_in).isEnabled());

        // performClick calls a view's click listener even when the view is disabled, so the
        // unchanged points at 336 show that a second sign-in on the same day adds nothing.
        page.findViewById(R.id.btn_sign_in).performClick();
        TestEnv.settle();
        assertEquals("积分：5", text(page, R.id.tv_sign_in_points));
        // A freshly opened page reads the points again after its own load and must still show 5,
        // so the sign-in was kept beyond the first page.
        assertEquals("积分：5", text(open(SignInActivity.class), R.id.tv_sign_in_points));
    }
}
