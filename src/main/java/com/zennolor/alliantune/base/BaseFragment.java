package com.zennolor.alliantune.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fragments build their view in initRootView, look up their views in findViewById and then
 * request their data in loadDataStart.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initRootView(inflater, container, savedInstanceState);
        findViewById(view);
        loadDataStart();
        return view;
    }

    protected abstract View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void findViewById(View view);

    public abstract void loadDataStart();
}
