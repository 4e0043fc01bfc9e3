/*
 * Base class for the Robolectric tests. Before each test it points HttpRequest at a StubServer
 * that starts once per JVM on a port the system picks. After each test it tears Glide down so the
 * next test builds a fresh instance. Its static helpers build MainActivity, find a tab's fragment,
 * poll the main looper for asynchronous results and read the next started activity.
 */
package com.zennolor.alliantune;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.alliantune.http.HttpRequest;
import com.zennolor.alliantune.ui.MainActivity;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the stub backend on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /**
     * This field is static and is only assigned while null, so one server serves every test in the
     * JVM.
     */
    static StubServer server;

    @Before
    public void pointAtStubBackend() {
        if (server == null) {
            server = StubServer.start(0);
        }
        HttpRequest.baseUrl = server.url();
    }

    @After
    public void dropGlide() {
        Glide.tearDown();
    }

    /** Idles the main looper until the condition holds (Rx and Glide post to it from their threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 10 seconds and runs the queued main-looper tasks each round;
        // on timeout the final check fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // If no fragment has the type, the test fails with the type's simple name.
        throw new AssertionError(type.getSimpleName());
    }

    public static Intent nextStarted() {
        // Pops the oldest unread start request, and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static int count(View group) {
        return ((ViewGroup) group).getChildCount();
    }
}
