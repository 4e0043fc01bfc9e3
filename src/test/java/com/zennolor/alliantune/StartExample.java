/*
 * Drives a real login and the main screen under Robolectric against a loopback StubServer, and the
 * static HttpRequest.baseUrl is the only link between the app and the stub. The test method hands
 * each tab's content view to texts, a depth-first walk that flattens the visible view tree into a
 * list of strings.
 */
package com.zennolor.alliantune;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.alliantune.ui.LoginActivity;
import com.zennolor.alliantune.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.StubServer;
import q.rorbin.badgeview.QBadgeView;

/**
 * The start example (kept out of the default test run): the stub backend on -Dstub.port (8080),
 * a login as 张三, then MainActivity; prints what each tab shows once its data has loaded.
 */
public class StartExample extends Harness {

    @Test
    public void start() {
        StubServer backend = StubServer.start(Integer.getInteger("stub.port", 8080));
        // Set before any activity is built, so every request the app makes from here on goes to
        // the stub.
        com.zennolor.alliantune.http.HttpRequest.baseUrl = backend.url();
        System.out.println("stub backend: " + backend.url());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText("13800138000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // Success is judged only by the login screen finishing itself.
        waitFor(login::isFinishing);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        MainActivity main = controller.get();
        int[] tabs = {R.id.tab_home, R.id.tab_serve, R.id.tab_community, R.id.tab_we};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            View page = main.findViewById(R.id.content);
            // The deadline is fixed once, before the wait, so the condition turns true only when
            // wall-clock time passes it. Each tab therefore gets about three seconds to load its
            // data, however fast that data arrives.
            long until = System.currentTimeMillis() + 3000;
            waitFor(() -> System.currentTimeMillis() > until);
            System.out.println("== " + ((TextView) main.findViewById(tab)).getText() + ": " + texts(page));
        }
        backend.stop();
    }

    /** The texts and badge numbers of the shown page, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An INVISIBLE or GONE view is dropped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A TextView with empty text falls through to the later branches. Since a TextView is
        // neither a badge nor a ViewGroup, it adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof QBadgeView) {
            // The number is listed even when it is 0, giving "[0]", although the badge then draws
            // nothing.
            out.add("[" + ((QBadgeView) view).getBadgeNumber() + "]");
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, which gives the layout order of the resulting
            // list.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
