/*
 * Runs the share FAQ activity under Robolectric against a local MapiServer. The activity is built
 * from its own createIntent and pending work is settled. The test then checks three things: the
 * top bar carries the title text, and the HTML handed to the web view contains the expected
 * question and answer. Asking it to show empty content loads nothing new, and the top bar's back
 * button finishes the activity.
 */
package com.ixvevel.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ixvevel.shoppingguide.TestEnv;

import java.util.ArrayList;

import mapi.MapiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The share FAQ page opened through its createIntent. */
@RunWith(RobolectricTestRunner.class)
public class GoodsShareQuestionActivityTest {

    /**
     * A field initialiser runs once per test method, because JUnit makes a fresh instance for each
     * one, so every test gets its own server and tearDown stops it.
     */
    private final MapiServer server = TestEnv.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheTitleAndTheDecodedFaqAndBackCloses() {
        GoodsShareQuestionActivity page = Robolectric.buildActivity(GoodsShareQuestionActivity.class,
                GoodsShareQuestionActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestEnv.settle();
        ArrayList<View> titles = new ArrayList<>();
        page.topBar.findViewsWithText(titles, "常见问题", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(page.webContent).getLastLoadDataWithBaseURL();
        assertTrue(shown.data.contains("<h3>如何分享？</h3><p>选好图片，生成海报，保存到相册后分享。</p>"));

        // An empty string must leave the web view alone: assertSame proves the last load record is
        // still the very object captured above, so no second load happened.
        page.showQuestionContent("");
        assertSame(shown, shadowOf(page.webContent).getLastLoadDataWithBaseURL());

        assertFalse(page.isFinishing());
        page.topBar.addLeftBackImageButton().performClick();
        assertTrue(page.isFinishing());
    }
}
