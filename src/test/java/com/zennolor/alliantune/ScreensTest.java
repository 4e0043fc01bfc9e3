/*
 * Drives the standalone screens: login, search, the WebView page and the agreement. Each test
 * builds the activity with Robolectric, enters input or extras and clicks. It then checks toasts,
 * the stored token and user id, or the started intent. Replies from the server are awaited with
 * waitFor.
 */
package com.zennolor.alliantune;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.alliantune.common.base.BaseApplication;
import com.zennolor.alliantune.common.helper.SPHelper;
import com.zennolor.alliantune.ui.AgreementActivity;
import com.zennolor.alliantune.ui.LoginActivity;
import com.zennolor.alliantune.ui.MainActivity;
import com.zennolor.alliantune.ui.SearchActivity;
import com.zennolor.alliantune.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends Harness {

    /**
     * Builds LoginActivity, fills both fields and clicks login without waiting for the reply.
     */
    private static LoginActivity login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void loginStoresTokenAndUserAndOpensTheMainScreen() {
        LoginActivity login = login("13800138000", "123456");
        // The activity finishing marks the end of a successful login.
        waitFor(login::isFinishing);
        assertEquals("tok-zhangsan-1", BaseApplication.getToken());
        // The first user's credentials store that user's token and user id 1.
        assertEquals("1", SPHelper.get("user_id", ""));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginWithAnEmptyFieldOrAWrongPasswordShowsAToast() {
        // The empty-field toast appears synchronously, so it is read without waiting; the
        // wrong-password toast comes from the server's reply and is polled for.
        login("13800138000", "");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        login("13800138000", "654321");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves the token empty and starts nothing.
        assertEquals("", BaseApplication.getToken());
        assertNull(nextStarted());
    }

    @Test
    public void searchShowsTheMatchingGoodsAndOpensOne() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        search.findViewById(R.id.btn_search).performClick();
        // An empty keyword only shows a toast and never sets the results adapter.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(results.getAdapter());
        ((EditText) search.findViewById(R.id.keyword)).setText("挂机");
        search.findViewById(R.id.btn_search).performClick();
        // Two matching goods arrive; row 1 names the second match and opens goods id 3.
        waitFor(() -> results.getChildCount() == 2);
        assertEquals("海尔静悦 KFR-26GW 挂机", ((TextView) results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText());
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent goods = nextStarted();
        assertEquals("商品详情", goods.getStringExtra("title"));
        assertEquals("http://share.example/html/goods.html?id=3", goods.getStringExtra("url"));
    }

    @Test
    public void webPageShowsTitleLoadsTheUrlAndSharesIt() {
        // share set to 1 makes the page show its share button, and the page URL goes into the send
        // intent's text.
        Intent intent = new Intent().putExtra("title", "商品详情").putExtra("url", "http://share.example/g.html").putExtra("share", 1);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("商品详情", ((TextView) page.findViewById(R.id.title)).getText());
        assertEquals("http://share.example/g.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.share).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://share.example/g.html", send.getStringExtra(Intent.EXTRA_TEXT));
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());

        // The same intent without share makes a fresh page hide the button.
        intent.removeExtra("share");
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.share).getVisibility());
    }

    @Test
    public void agreementShowsTheAgreementText() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title)).getText());
        // The content view shows the agreement string resource unchanged.
        assertEquals(agreement.getString(R.string.agreement), ((TextView) agreement.findViewById(R.id.content)).getText().toString());
    }
}
