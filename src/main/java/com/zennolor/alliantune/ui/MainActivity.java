/*
 * Hosts four fragments in one container and switches between them from a bottom bar of four tab
 * views. Every fragment is added once in onCreate and then only shown or hidden, so each keeps its
 * view and state across tab changes. fragments and tabs are parallel arrays: tabs[i] selects
 * fragments[i].
 */
package com.zennolor.alliantune.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zennolor.alliantune.R;
import com.zennolor.alliantune.fragment.CommunityFragment;
import com.zennolor.alliantune.fragment.HomeFragment;
import com.zennolor.alliantune.fragment.ServeFragment;
import com.zennolor.alliantune.fragment.WeFragment;

/**
 * 主界面: 首页 / 服务 / 社区 / 我的 in a bottom bar.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private final Fragment[] fragments = {new HomeFragment(), new ServeFragment(), new CommunityFragment(), new WeFragment()};
    private final int[] tabs = {R.id.tab_home, R.id.tab_serve, R.id.tab_community, R.id.tab_we};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            transaction.add(R.id.content, fragments[i]);
            findViewById(tabs[i]).setOnClickListener(this);
        }
        // commitNow applies the adds at once, so the show and hide calls in select find the
        // fragments already added.
        transaction.commitNow();
        select(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Only a view whose id matches a tab id changes the selection.
            if (tabs[i] == v.getId()) {
                select(i);
            }
        }
    }

    /**
     * Shows the chosen fragment and hides the other three in one transaction, and colors the
     * chosen tab blue and the rest a_48.
     */
    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            ((TextView) findViewById(tabs[i])).setTextColor(getResources().getColor(i == index ? R.color.blue : R.color.a_48));
        }
        transaction.commitNow();
    }
}
