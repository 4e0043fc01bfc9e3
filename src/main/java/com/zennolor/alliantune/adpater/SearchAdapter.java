/*
 * Lists search results from a SearchBean as product cards in a RecyclerView, using the same
 * item_home_look layout as the home lists. Each bind fills series and model, follow count, price
 * and description, and loads the first image with Glide as it is. A tap opens WebViewActivity on
 * that result's url, titled "商品详情" with share set to 1. Unlike the home cards, the image keeps its
 * layout height and is not rounded.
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
import com.zennolor.alliantune.model.SearchBean;
import com.zennolor.alliantune.ui.WebViewActivity;
import com.youth.banner.loader.ImageLoader;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHoler> implements View.OnClickListener {
    private SearchBean topBean;
    private Context mContext;
    private ImageLoader imageLoader;
    private OnRecycleViewItemClickListener mOnItemClickListener;


    public SearchAdapter(Context context, SearchBean topBean) {
        this.mContext = context;
        this.topBean = topBean;

    }

    @Override
    public void onBindViewHolder(MyViewHoler holer, int position) {
        // Results come straight from topBean.getData(), the same list getItemCount sizes, so
        // positions match.
        final SearchBean.Data brin = topBean.getData().get(position);
        holer.name.setText(brin.getSeries() + " " + brin.getModel());
        holer.look.setText(brin.getLook() + "关注");
        holer.price.setText("￥ " + brin.getPrice());
        holer.dec.setText(brin.getDesc());
        // Only an exactly empty description hides the row; one made of spaces stays visible but
        // shows blank.
        if (brin.getDesc().equals("")) {
            holer.dec.setVisibility(View.GONE);
        } else {
            holer.dec.setVisibility(View.VISIBLE);
        }
        // Only index 0 is loaded, so each result needs at least one image.
        Glide.with(mContext).load(brin.getImg().get(0).getSavename()).into(holer.img);

        // Set on every bind, with the final brin captured, so a recycled card opens the result it
        // now shows.
        holer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i=new Intent(mContext, WebViewActivity.class);
                i.putExtra("title","商品详情");
                i.putExtra("url",brin.getUrl());
                i.putExtra("share",1);
                mContext.startActivity(i);
            }
        });
    }


    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_look, null);
        // The listener set in onBindViewHolder replaces this one for every bound card.
        itemView.setOnClickListener(this);

        return new MyViewHoler(itemView);
    }

    @Override
    public int getItemCount() {
        return topBean.getData().size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.OnItemClick(view, (int) view.getTag());
        }
    }

    //创建ViewHolder
    class MyViewHoler extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView price;
        private TextView look;
        private ImageView img;
        private TextView dec;

        /**
         * Looks the five views up once per inflated card so each bind reuses them.
         */
        public MyViewHoler(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            look = itemView.findViewById(R.id.look);
            img = itemView.findViewById(R.id.img);
            dec = itemView.findViewById(R.id.dec);
        }
    }

    /**
     * item点击监听器
     */
    public interface OnRecycleViewItemClickListener {
        void OnItemClick(View view, int pos);
    }

    //设置item点击监听器
    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
