/*
 * Binds the top goods of a HomeBean, found at data.top.data, to RecyclerView rows. Each row shows
 * series and model, the look count, the price, the description and the first image. A tap opens
 * the item's url in WebViewActivity under the fixed title 商品详情 with sharing on. getItemCount and
 * onBindViewHolder walk the same nested path, so data, top and its list must all be present.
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
import com.zennolor.alliantune.model.HomeBean;
import com.zennolor.alliantune.ui.WebViewActivity;

/**
 * 首页横向推荐列表, over the "top" list of the home data.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHoler> {
    private HomeBean topBean;
    private Context mContext;

    public HomeAdapter(Context context, HomeBean topBean) {
        this.mContext = context;
        this.topBean = topBean;
    }

    @Override
    public void onBindViewHolder(MyViewHoler holder, int position) {
        final HomeBean.HomeData.TopData brin = topBean.getData().getTop().getData().get(position);
        // Series and model are joined by one space: series "A" and model "B" show as "A B".
        holder.name.setText(brin.getSeries() + " " + brin.getModel());
        // look is an int, so a count of 12 shows as 12关注.
        holder.look.setText(brin.getLook() + "关注");
        holder.price.setText("￥ " + brin.getPrice());
        holder.dec.setText(brin.getDesc());
        // A description that is empty or only whitespace hides the text view with GONE, so it
        // takes no space; trim needs desc to be non-null.
        holder.dec.setVisibility(brin.getDesc().trim().equals("") ? View.GONE : View.VISIBLE);
        // Only the first image of the list is loaded, so each item needs at least one image for
        // get(0) to succeed.
        Glide.with(mContext).load(brin.getImg().get(0).getSavename()).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, WebViewActivity.class);
                i.putExtra("title", "商品详情");
                i.putExtra("url", brin.getUrl());
                i.putExtra("share", 1);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHoler(LayoutInflater.from(mContext).inflate(R.layout.item_home_look, null));
    }

    @Override
    public int getItemCount() {
        return topBean.getData().getTop().getData().size();
    }

    class MyViewHoler extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView price;
        private TextView look;
        private ImageView img;
        private TextView dec;

        public MyViewHoler(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            look = itemView.findViewById(R.id.look);
            img = itemView.findViewById(R.id.img);
            dec = itemView.findViewById(R.id.dec);
        }
    }
}
