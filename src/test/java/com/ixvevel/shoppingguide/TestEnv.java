package com.ixvevel.shoppingguide;

import com.ixvevel.shoppingguide.network.NetworkApi;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.index.aindex.IndexActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

import mapi.MapiServer;

/** Starts the stand-in server for a test and waits for its replies to reach the main looper. */
public final class TestEnv {

    /** Rx tasks running now (requests on the io threads). */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    private TestEnv() {
    }

    /** Starts the server on a free port and points the app at it. */
    public static MapiServer startServer() {
        try {
            RUNNING.set(0);
            RxJavaPlugins.setScheduleHandler(task -> () -> {
                RUNNING.incrementAndGet();
                try {
                    task.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
            MapiServer server = new MapiServer().start(0);
            System.setProperty(NetworkApi.BASE_URL_PROPERTY, server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until no request is in flight and it stays idle for a few short waits. */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 4; i++) {
            boolean busy = RUNNING.get() > 0 || !ShadowLooper.shadowMainLooper().isIdle();
            ShadowLooper.idleMainLooper();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts the app (IndexActivity), opens the bottom bar's tab at index and returns the app's controller. */
    public static ActivityController<IndexActivity> open(int index) {
        ActivityController<IndexActivity> app = Robolectric.buildActivity(IndexActivity.class).setup();
        settle();
        ((ViewGroup) app.get().findViewById(R.id.linear_index_bottom_bar)).getChildAt(index).performClick();
        settle();
        return app;
    }

    /** Starts the app (IndexActivity), opens the bottom bar's tab at index and returns its page. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(int index) {
        return (T) open(index).get().getSupportFragmentManager().findFragmentByTag("index_page_" + index);
    }
}
