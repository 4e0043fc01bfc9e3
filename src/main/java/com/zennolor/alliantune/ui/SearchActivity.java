/*
 * Searches goods by keyword and shows the results in a two-column staggered grid. The search
 * button trims the field, refuses an empty keyword and sends it through ApiService.search. Each
 * result replaces the grid's adapter with a new SearchAdapter, so a search shows only its own
 * results. Errors pass DataObserver's message to Utils.ShowTog.
 */
package com.zennolor.alliantune.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;

import com.zennolor.alliantune.R;
import com.zennolor.alliantune.adpater.SearchAdapter;
import com.zennolor.alliantune.common.httpapi.interceptor.Transformer;
import com.zennolor.alliantune.common.httpapi.observer.DataObserver;
import com.zennolor.alliantune.http.HttpRequest;
import com.zennolor.alliantune.model.SearchBean;
import com.zennolor.alliantune.util.Utils;

import java.util.LinkedHashMap;

/**
 * 搜索商品
 */
public class SearchActivity extends Activity {
    private EditText keyword;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keyword = findViewById(R.id.keyword);
        recyclerView = findViewById(R.id.recyclerView);
        // Staggered rows let cells of different heights pack into the two columns without gaps.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes a keyword of only spaces count as empty.
                search(keyword.getText().toString().trim());
            }
        });
    }

    private void search(String text) {
        if (text.isEmpty()) {
            Utils.ShowTog(this, "请输入关键字");
            return;
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("keyword", text);
        HttpRequest.createApi().search(map)
                .compose(Transformer.<SearchBean>switchSchedulers())
                .subscribe(new DataObserver<SearchBean>() {
                    @Override
                    protected void onSuccess(SearchBean data) {
                        // switchSchedulers delivers this on the main thread, so setting the
                        // adapter here is allowed.
                        recyclerView.setAdapter(new SearchAdapter(SearchActivity.this, data));
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        Utils.ShowTog(SearchActivity.this, errorMsg);
                    }
                });
    }
}
