/*
 * Checks the service and community tabs of MainActivity: the loaded grids, lists and banners, and
 * the URLs that shortcuts build from the stored user id, token and region. It also checks the
 * label filter that reloads the article list. Async content is awaited with waitFor before counts
 * and intents are checked.
 */
package com.zennolor.alliantune;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.alliantune.common.base.BaseApplication;
import com.zennolor.alliantune.common.helper.SPHelper;
import com.zennolor.alliantune.fragment.CommunityFragment;
import com.zennolor.alliantune.fragment.ServeFragment;
import com.zennolor.alliantune.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ServeCommunityTest extends Harness {

    @Test
    public void serveTabShowsGroupThreeCategoriesAreaThreeBannerAndServices() {
        MainActivity main = main();
        main.findViewById(R.id.tab_serve).performClick();
        View serve = tab(main, ServeFragment.class).getView();
        GridView grid = serve.findViewById(R.id.gridView_top);
        ListView list = serve.findViewById(R.id.list);
        // Waits for the grid and list adapters and for two banner children before reading any of
        // them.
        waitFor(() -> grid.getAdapter() != null && list.getAdapter() != null && count(serve.findViewById(R.id.banner)) == 2);
        assertEquals("以旧换新", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.name)).getText());
        assertEquals(3, list.getAdapter().getCount());
        // List position 1 opens the detail page for service id 2.
        list.getAdapter().getView(1, null, list).performClick();
        Intent detail = nextStarted();
        assertEquals("空调维修", detail.getStringExtra("title"));
        assertEquals("http://service.example/html/service/service_xq.html?id=2", detail.getStringExtra("url"));
    }

    @Test
    public void serveShortcutsCarryUserTokenAndRegion() {
        // user_id and the token are stored before main(), so the shortcut URLs include id 7 and
        // the token.
        SPHelper.put("user_id", "7");
        BaseApplication.setToken("tok-lisi-2");
        MainActivity main = main();
        View serve = tab(main, ServeFragment.class).getView();
        serve.findViewById(R.id.azfw).performClick();
        assertEquals("https://share.example/html/service/service_list.html?id=7&token=tok-lisi-2", nextStarted().getStringExtra("url"));
        serve.findViewById(R.id.fujin).performClick();
        Intent nearby = nextStarted();
        assertEquals("附近店铺", nearby.getStringExtra("title"));
        // The nearby-shops URL also carries the province and city.
        assertEquals("https://share.example/html/frame1.html?id=7&province=上海&city=上海市&token=tok-lisi-2", nearby.getStringExtra("url"));
        serve.findViewById(R.id.jdcx).performClick();
        assertEquals("进度查询", nextStarted().getStringExtra("title"));
        serve.findViewById(R.id.fwjl).performClick();
        assertEquals("服务记录", nextStarted().getStringExtra("title"));
    }

    @Test
    public void labelsFilterTheArticlesAndMoveTheHighlight() {
        MainActivity main = main();
        main.findViewById(R.id.tab_community).performClick();
        View community = tab(main, CommunityFragment.class).getView();
        RecyclerView labels = community.findViewById(R.id.recyclerView);
        RecyclerView articles = community.findViewById(R.id.recycler_view);
        // Four label rows must be bound before the first is read; label 0 starts opaque white, and
        // the article list holds five items.
        waitFor(() -> labels.getAdapter() != null && articles.getAdapter() != null && labels.getChildCount() == 4);
        assertEquals("全部", label(labels, 0).getText());
        assertEquals(0xFFFFFFFF, label(labels, 0).getCurrentTextColor());
        assertEquals(5, articles.getAdapter().getItemCount());

        // expected[i] is the article count after clicking label positions[i], and ending on
        // position 0 restores all five.
        int[] expected = {3, 2, 0, 5};
        int[] positions = {1, 2, 3, 0};
        for (int i = 0; i < positions.length; i++) {
            // Each click installs a new adapter, so the old one is kept and the loop waits for a
            // different object before counting.
            RecyclerView.Adapter before = articles.getAdapter();
            labels.findViewHolderForAdapterPosition(positions[i]).itemView.performClick();
            waitFor(() -> articles.getAdapter() != before);
            assertEquals(expected[i], articles.getAdapter().getItemCount());
        }
        // After the return to label 0, label 1 settles at 0xFF484848 and label 0 stays opaque
        // white.
        waitFor(() -> label(labels, 1).getCurrentTextColor() == 0xFF484848);
        assertEquals(0xFFFFFFFF, label(labels, 0).getCurrentTextColor());
    }

    @Test
    public void anArticleOpensItsPage() {
        MainActivity main = main();
        main.findViewById(R.id.tab_community).performClick();
        RecyclerView articles = tab(main, CommunityFragment.class).getView().findViewById(R.id.recycler_view);
        // Five bound rows means every article is on screen, and position 3 opens article id 4.
        waitFor(() -> articles.getChildCount() == 5);
        articles.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent page = nextStarted();
        assertEquals("空调滤网多久清洗一次", page.getStringExtra("title"));
        assertEquals("http://share.example/html/article.html?id=4", page.getStringExtra("url"));
    }

    private static TextView label(RecyclerView labels, int position) {
        // Each label's item view is itself a TextView.
        return (TextView) labels.findViewHolderForAdapterPosition(position).itemView;
    }
}
