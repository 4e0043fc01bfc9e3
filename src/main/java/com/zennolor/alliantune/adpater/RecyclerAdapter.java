/*
 * Shows the "look" products of a HomeBean as cards in a RecyclerView: series and model, follow
 * count, price, an optional description and the first image with rounded corners. Each bound card
 * fits its image height to its measured width just before drawing. A tap opens WebViewActivity on
 * the product's url with the title "商品详情" and share set to 1. The list is read from
 * topBean.getData().getLook().getData() both for the count and for each bind, so the two agree on
 * positions.
 */
package com.zennolor.alliantune.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennolor.alliantune.R;
import com.zennolor.alliantune.model.HomeBean;
import com.zennolor.alliantune.ui.WebViewActivity;
import com.zennolor.alliantune.util.CornerTransform;
import com.youth.banner.loader.ImageLoader;

/**
 * 扩展recyclerview 首页/发现  映入眼帘适配器
 * */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHoler> implements View.OnClickListener {
    private HomeBean topBean;
    private Context mContext;
    private ImageLoader imageLoader;
    private OnRecycleViewItemClickListener mOnItemClickListener;


    public RecyclerAdapter(Context context, HomeBean topBean) {
        this.mContext = context;
        this.topBean = topBean;

    }

    @Override
    public void onBindViewHolder(final MyViewHoler holder, final int position) {
        // Final because the click listener below reads its url after this method returns.
        final HomeBean.HomeData.TopData brin = topBean.getData().getLook().getData().get(position);
        holder.name.setText(brin.getSeries() + " " + brin.getModel());
        holder.look.setText(brin.getLook() + "关注");
        holder.price.setText("￥ " + brin.getPrice());
        holder.dec.setText(brin.getDesc());
        // Empty or whitespace-only descriptions hide the row; the else branch is needed because
        // recycled holders keep the last visibility.
        if (brin.getDesc().trim().equals("")) {
            holder.dec.setVisibility(View.GONE);
        } else {
            holder.dec.setVisibility(View.VISIBLE);
        }
        // 4 is the corner radius handed to CornerTransform; the options are rebuilt on every bind.
        CornerTransform transformation = new CornerTransform(mContext, 4);
        //只是绘制左上角和右上角圆角
        transformation.setExceptCorner(false, false, true, true);
        RequestOptions options = new RequestOptions()
                .transforms(transformation);

        // Only index 0 of the image list is loaded, so each product needs at least one image.
        Glide.with(mContext).load(brin.getImg().get(0).getSavename()).apply(options).into(holder.img);
        // A new listener is added on each bind and removes itself on its first call, so the height
        // is set once, after the image has a laid-out width.
        holder.img.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            //当布局的状态或者控件的可见性发生改变回调的接口
            @Override
            public boolean onPreDraw() {
                holder.img.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = holder.img.getLayoutParams();
                // Keeps a 337:320 width-to-height ratio: a width of 674 px gives 674 * 320 / 337 =
                // 640 px.
                params.height = (int) (holder.img.getWidth() * 320/337f);
                holder.img.setLayoutParams(params);
                // Returning true lets the pending draw go ahead with the new height.
                return true;
            }
        });

        // Set on every bind so a recycled card opens the product it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // onBindViewHolder puts its own click listener on the same view, replacing this one once
        // the row is bound.
        itemView.setOnClickListener(this);
        return new MyViewHoler(itemView);
    }

    @Override
    public int getItemCount() {
        return topBean.getData().getLook().getData().size();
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
         * Looks the five views up once per inflated card so binds need no further searches; the
         * ids come from item_home_look.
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
