/*
 * Binds the article list of an ArticleBean to RecyclerView rows, each showing an article's title
 * and loading its image url into an ImageView with Glide. The row count and every bound row both
 * read articleBean.getData().getData(), so that nested list must be non-null while the adapter is
 * attached. A tap starts WebViewActivity with the article's title and url and with share set to 1,
 * which makes that screen show its share button.
 */
package com.zennolor.alliantune.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennolor.alliantune.R;
import com.zennolor.alliantune.model.ArticleBean;
import com.zennolor.alliantune.ui.WebViewActivity;

/**
 * 社区文章列表; a tap opens the article's page.
 */
public class ArrticleAdapter extends RecyclerView.Adapter<ArrticleAdapter.MyViewHoler> {
    private ArticleBean articleBean;
    private Context mContext;

    public ArrticleAdapter(Context context, ArticleBean articleBean) {
        this.mContext = context;
        this.articleBean = articleBean;
    }

    @Override
    public void onBindViewHolder(MyViewHoler holder, int position) {
        // brin is final so the click listener below can capture the item bound at this position;
        // rebinding a recycled holder replaces the listener with one for the new item.
        final ArticleBean.ArticleData.Data brin = articleBean.getData().getData().get(position);
        holder.title.setText(brin.getTitle());
        Glide.with(mContext).load(brin.getImg().getSavename()).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, WebViewActivity.class);
                i.putExtra("title", brin.getTitle());
                i.putExtra("url", brin.getUrl());
                i.putExtra("share", 1);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false lets the row take its layout params
        // from the RecyclerView, while the RecyclerView itself attaches the row.
        return new MyViewHoler(LayoutInflater.from(mContext).inflate(R.layout.item_article, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return articleBean.getData().getData().size();
    }

    /**
     * Looks up the title and image views once per inflated row, so binding needs no findViewById
     * calls.
     */
    class MyViewHoler extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView img;

        public MyViewHoler(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            img = itemView.findViewById(R.id.img);
        }
    }
}
