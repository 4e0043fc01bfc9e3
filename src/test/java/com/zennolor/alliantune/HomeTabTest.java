package com.zennolor.alliantune;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.zennolor.alliantune.fragment.HomeFragment;
import com.zennolor.alliantune.ui.MainActivity;
import com.zennolor.alliantune.ui.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeTabTest extends Harness {

    @Test
    public void categoryGridShowsGroupOneAndOpensItsLink() {
        MainActivity main = main();
        GridView grid = tab(main, HomeFragment.class).getView().findViewById(R.id.gridView_top);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("中央空调", intent.getStringExtra("title"));
        assertEquals("http://share.example/html/cat.html?id=2", intent.getStringExtra("url"));
    }

    @Test
    public void homeDataFillsTopListLookGridAndActivities() {
        MainActivity main = main();
        RecyclerView look = main.findViewById(R.id.linear_recycler);
        RecyclerView top = main.findViewById(R.id.toplist);
        waitFor(() -> look.getAdapter() != null && count(main.findViewById(R.id.banner_left)) == 2);
        assertEquals(4, look.getAdapter().getItemCount());
        assertEquals(2, top.getAdapter().getItemCount());
    }
}
