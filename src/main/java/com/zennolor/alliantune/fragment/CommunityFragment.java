/*
 * Community screen that shows a horizontal row of labels above a vertical list of articles, both
 * fetched from the server. loadDataStart requests the label list and the unfiltered article list.
 * Each successful response builds a new adapter and attaches it to its RecyclerView. Tapping a
 * label reloads the articles: position 0 requests all of them, and any other position requests
 * only those of that label's id. findViewById must have set up both RecyclerViews before a
 * response arrives, because the success handlers use them directly. Failures are shown to the user
 * as a toast.
 */
package com.zennolor.alliantune.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.alliantune.R;
import com.zennolor.alliantune.adpater.ArrticleAdapter;
import com.zennolor.alliantune.adpater.LabelAdapter;
import com.zennolor.alliantune.base.BaseFragment;
import com.zennolor.alliantune.common.httpapi.interceptor.Transformer;
import com.zennolor.alliantune.common.httpapi.observer.DataObserver;
import com.zennolor.alliantune.http.HttpConnectToServer;
import com.zennolor.alliantune.http.HttpRequest;
import com.zennolor.alliantune.model.ArticleBean;
import com.zennolor.alliantune.model.LabelBean;
import com.zennolor.alliantune.util.Utils;

import java.util.LinkedHashMap;

public class CommunityFragment extends BaseFragment{
    private View view;
    private RecyclerView labelRecyclerView;
    /**
     * Kept as a field, but replaced by a new instance each time the label request succeeds.
     */
    private LabelAdapter labelAdapter;
    private RecyclerView articleRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void loadDataStart() {
        // Both requests are started without waiting on each other, so the label row and the
        // article list can be filled in either order.
        getLabelData();
        getData();
    }

    private void getData(int label_id) {
        LinkedHashMap<String, Object> orderedParams = new LinkedHashMap<>();
        // Requests page 1 with a page size of 99999999, so this screen does no paging of its own.
        orderedParams.put("page", 1);
        orderedParams.put("per_page", 99999999);
        orderedParams.put("label_id",label_id);
        HttpRequest.createApi().arrticlelist(orderedParams)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<ArticleBean>() {
                    @Override
                    protected void onSuccess(ArticleBean data) {

                        // Each response builds a fresh adapter from the whole result, so the
                        // previous list is dropped rather than merged.
                        ArrticleAdapter arrticleAdapter = new ArrticleAdapter(getActivity(),data);
                        articleRecyclerView.setAdapter(arrticleAdapter);
                        arrticleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        Utils.ShowTog(getActivity(), message);
                    }
                });
    }
    private void getData() {
        LinkedHashMap<String, Object> orderedParams = new LinkedHashMap<>();
        orderedParams.put("page", 1);
        orderedParams.put("per_page", 99999999);
        // The sign is computed over page and per_page before the sign entry itself is added. The
        // LinkedHashMap keeps the sent order as page, per_page, sign.
        String sign = HttpConnectToServer.getSign(orderedParams);
        orderedParams.put("sign",sign);
        HttpRequest.createApi().arrticlelist(orderedParams)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<ArticleBean>() {
                    @Override
                    protected void onSuccess(ArticleBean data) {

                        ArrticleAdapter arrticleAdapter = new ArrticleAdapter(getActivity(),data);
                        articleRecyclerView.setAdapter(arrticleAdapter);
                        arrticleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        Utils.ShowTog(getActivity(), message);
                    }
                });
    }

    private void getLabelData() {
        LinkedHashMap<String, Object> orderedParams = new LinkedHashMap<>();
        orderedParams.put("page", 1);
        orderedParams.put("per_page", 99999999);
        String sign = HttpConnectToServer.getSign(orderedParams);
        orderedParams.put("sign",sign);
        HttpRequest.createApi().label(orderedParams)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<LabelBean>() {
                    @Override
                    protected void onSuccess(final LabelBean data) {
                        // The label adapter is attached before its click listener is set, so taps
                        // only take effect once both steps have run for this response.
                        labelAdapter = new LabelAdapter(getActivity(),data);
                        labelRecyclerView.setAdapter(labelAdapter);
                        labelAdapter.setOnItemClickListener(new LabelAdapter.OnItemClickListener(){
                            @Override
                            public void onItemClick(View view, int i) {
                                // Position 0 never uses its own entry's id and reloads the
                                // unfiltered list. For example, tapping position 2 requests
                                // articles for the id of the third entry in the response's inner
                                // list.
                                if(i==0){
                                    getData();
                                }else {
                                    // data is final so this listener can index the same label
                                    // response that built the adapter.
                                    getData(data.getData().getData().get(i).getId());
                                }
                            }
                        });

                    }

                    @Override
                    protected void onError(int code, String message) {
                        Utils.ShowTog(getActivity(), message);
                    }
                });
    }

    @Override
    protected void findViewById(View view) {
        // Labels scroll horizontally in a single row. Fixed size is set on the assumption that
        // item changes do not resize the RecyclerView.
        labelRecyclerView = view.findViewById(R.id.recyclerView);
        labelRecyclerView.setHasFixedSize(true);
        labelRecyclerView.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelRecyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        articleRecyclerView = view.findViewById(R.id.recycler_view);
        articleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Pull-to-refresh is turned off, and the refresh listener below has an empty body, so no
        // reload is triggered from this layout.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


            }
        });


    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's layout_ attributes are not applied
        // from the container. The result is also kept in the view field.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_web, null);
        return view;
    }
}
