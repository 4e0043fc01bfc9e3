/*
 * Covers the Me tab. me() switches MainActivity to that tab and returns the WeFragment's view.
 * Each test then waits for the asynchronously loaded profile data, or drives a button and checks
 * the resulting intent, toast, dialog or stored value. The cache test also watches Glide's photo
 * cache folder fill and then empty.
 */
package com.zennolor.alliantune;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zennolor.alliantune.common.base.BaseApplication;
import com.zennolor.alliantune.common.helper.SPHelper;
import com.zennolor.alliantune.fragment.WeFragment;
import com.zennolor.alliantune.ui.AgreementActivity;
import com.zennolor.alliantune.ui.LoginActivity;
import com.zennolor.alliantune.ui.MainActivity;
import com.zennolor.alliantune.util.GlideCacheUtil;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MeTabTest extends Harness {

    private View me(MainActivity main) {
        main.findViewById(R.id.tab_we).performClick();
        return tab(main, WeFragment.class).getView();
    }

    @Test
    public void userInfoRecommendationsCategoriesAndBadgeLoadForTheLoggedInUser() {
        // The second user's token makes the requests on this tab load that user's data.
        BaseApplication.setToken("tok-lisi-2");
        View me = me(main());
        TextView name = me.findViewById(R.id.name);
        RecyclerView top = me.findViewById(R.id.linear_recycler);
        GridView grid = me.findViewById(R.id.gridView_top);
        ViewGroup mes = me.findViewById(R.id.mes);
        // All four must hold together: the name is shown, there are two recommendation rows, the
        // category adapter is set and the badge has been added to the mes group.
        waitFor(() -> name.getText().equals("李四") && top.getChildCount() == 2 && grid.getAdapter() != null && mes.getChildCount() == 2);
        assertEquals("2023-06-15", ((TextView) me.findViewById(R.id.time)).getText());
        assertEquals("139****9000", ((TextView) me.findViewById(R.id.mobile)).getText());
        // Loading the profile stores the user's id in SPHelper.
        assertEquals("2", SPHelper.get("user_id", ""));
        assertEquals("安装服务", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.name)).getText());
        assertEquals(3, ((QBadgeView) mes.getChildAt(1)).getBadgeNumber());
        // Position 0 opens the goods page for id 1.
        top.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent goods = nextStarted();
        assertEquals("商品详情", goods.getStringExtra("title"));
        assertEquals("http://share.example/html/goods.html?id=1", goods.getStringExtra("url"));
    }

    @Test
    public void menuRowsOpenTheirPages() {
        BaseApplication.setToken("tok-zhangsan-1");
        View me = me(main());
        // ids and titles pair by index, and each click must start a page with the matching title.
        int[] ids = {R.id.about, R.id.changmobile, R.id.cpjx, R.id.hyzx, R.id.jzbk, R.id.wdfw, R.id.xnty, R.id.zn, R.id.znxg, R.id.feedback, R.id.mes};
        String[] titles = {"关于我们", "换绑手机号", "产品精选", "会员中心", "家装板块", "我的服务", "虚拟体验", "智能", "智能选购", "用户反馈", "消息"};
        for (int i = 0; i < ids.length; i++) {
            me.findViewById(ids[i]).performClick();
            assertEquals(titles[i], nextStarted().getStringExtra("title"));
        }
        me.findViewById(R.id.feedback).performClick();
        // The feedback URL carries the current token as a query parameter.
        assertEquals("https://portal.example/html/my/my_feedback.html?token=tok-zhangsan-1", nextStarted().getStringExtra("url"));
        me.findViewById(R.id.lin_agreement).performClick();
        assertEquals(AgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
        me.findViewById(R.id.lxwm).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void feedbackWithoutATokenAsksToLogIn() {
        me(main()).findViewById(R.id.feedback).performClick();
        // With no token set, the click only shows the login toast and starts nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void clearCacheShowsTheSizeAsksThenEmptiesGlidesCache() {
        BaseApplication.setToken("tok-zhangsan-1");
        MainActivity main = main();
        View me = me(main);
        // The label shows digits, two decimals and B, which is getCacheSize's format for a size
        // under 1024 bytes.
        assertTrue(((TextView) me.findViewById(R.id.cache)).getText().toString().matches("\\d+\\.\\d\\dB"));
        File dir = Glide.getPhotoCacheDir(main);
        // Images load asynchronously, so the test waits for the folder to hold more than five
        // entries before it records names.
        waitFor(() -> dir.list().length > 5);
        List<String> cached = new ArrayList<>();
        for (String name : dir.list()) {
            // Only the .0 files are recorded, and later they are checked for deletion.
            if (name.endsWith(".0")) {
                cached.add(name);
            }
        }
        assertFalse(GlideCacheUtil.getInstance().getCacheSize(main).equals("0.00B"));
        me.findViewById(R.id.lin_cache).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否清除缓存？", ((TextView) ask.findViewById(R.id.tv_title)).getText());
        // Cancel closes the dialog and leaves every recorded file in place.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ask.isShowing());
        assertTrue(Arrays.asList(dir.list()).containsAll(cached));

        me.findViewById(R.id.lin_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirm clears the label at once, but the files disappear later, so the test polls until
        // none of the recorded names remain.
        assertEquals("", ((TextView) me.findViewById(R.id.cache)).getText().toString());
        waitFor(() -> Collections.disjoint(cached, Arrays.asList(dir.list())));
    }

    @Test
    public void logoutAsksThenClearsTheTokenAndOpensLogin() {
        BaseApplication.setToken("tok-zhangsan-1");
        MainActivity main = main();
        me(main).findViewById(R.id.eixt).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否注销？", ((TextView) ask.findViewById(R.id.tv_title)).getText());
        // Confirming sets the token to an empty string, opens LoginActivity and finishes
        // MainActivity.
        ask.findViewById(R.id.tv_confirm).performClick();
        assertEquals("", BaseApplication.getToken());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(ask.isShowing());
    }
}
