package com.ixvevel.shoppingguide;

import com.ixvevel.shoppingguide.network.NetworkApi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import mapi.MapiServer;

/** Starts the stand-in server for a test and waits for its replies to reach the main looper. */
public final class TestEnv {

    private TestEnv() {
    }

    /** Starts the server on a free port and points the app at it. */
    public static MapiServer startServer() {
        try {
            MapiServer server = new MapiServer().start(0);
            System.setProperty(NetworkApi.BASE_URL_PROPERTY, server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until replies stop arriving (idle for a few short waits in a row). */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 6; i++) {
            boolean busy = !ShadowLooper.shadowMainLooper().isIdle();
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

    /** Hosts a page fragment in a plain FragmentActivity, as a tab page is hosted, and settles. */
    public static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        settle();
        return fragment;
    }
}
