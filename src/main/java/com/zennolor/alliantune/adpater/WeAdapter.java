/*
 * Fills a RecyclerView with product cards from TopBean.getData().getData(): series and model,
 * follow count, price, an optional description and the first image, whose height is fitted to its
 * width before drawing. A tap first hands the row to the OnRecycleViewItemClickListener, if one is
 * set, through the adapter's own onClick. That onClick reads the position from the view tag
 * written at bind. The tap then opens WebViewActivity on the item's url.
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
import com.zennolor.alliantune.R;
import com.zennolor.alliantune.model.TopBean;
import com.zennolor.alliantune.ui.WebViewActivity;
import com.youth.banner.loader.ImageLoader;

/**
 * 扩展recyclerview，为你推荐   适配器
 * */
public class WeAdapter extends RecyclerView.Adapter<WeAdapter.MyViewHoler> implements View.OnClickListener {
    private TopBean topBean;
    private Context mContext;
    private ImageLoader imageLoader;
    private OnRecycleViewItemClickListener mOnItemClickListener;


    public WeAdapter(Context context, TopBean topBean) {
        this.mContext = context;
        this.topBean = topBean;

    }

    @Override
    public void onBindViewHolder(final MyViewHoler holder, final int position) {
        // Final because the click listener reads its url after bind returns.
        final TopBean.TopData.Data brin = topBean.getData().getData().get(position);

        holder.name.setText(brin.getSeries() + " " + brin.getModel());
        holder.look.setText(brin.getLook() + "关注");
        holder.price.setText("￥ " + brin.getPrice());
        holder.dec.setText(brin.getDesc());
        // Trimmed first, so a description of only spaces hides the row too; the else branch
        // restores recycled rows.
        if (brin.getDesc().trim().equals("")) {
            holder.dec.setVisibility(View.GONE);
        } else {
            holder.dec.setVisibility(View.VISIBLE);
        }

        // Only index 0 of the image list is loaded, so each item needs at least one image.
        Glide.with(mContext).load(brin.getImg().get(0).getSavename()).into(holder.img);
        // Added on each bind and removed on its first call, so the height is set once, from the
        // laid-out width.
        holder.img.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            //当布局的状态或者控件的可见性发生改变回调的接口
            @Override
            public boolean onPreDraw() {
                holder.img.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = holder.img.getLayoutParams();
                // Height = width * 320 / 337, cut to an int: a width of 337 px gives 320 px and
                // 500 px gives 474.
                params.height = (int) (holder.img.getWidth() * 320 / 337f);
                holder.img.setLayoutParams(params);
                return true;
            }
        });

        // Hands the row to the item click listener, then opens the item url titled "商品详情" with
        // share flag 1; set on each bind so recycled rows open the right item.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClick casts the view tag to int, so the setTag above must run before any tap.
                // The listener therefore gets the position of the row's last bind.
                WeAdapter.this.onClick(view);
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
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_look, null);
        // onBindViewHolder swaps in its own listener, which still routes through onClick.
        itemView.setOnClickListener(this);
        return new MyViewHoler(itemView);
    }

    @Override
    public int getItemCount() {
        return topBean.getData().getData().size();
    }

    @Override
    public void onClick(View view) {
        // Without a registered listener this does nothing, and the tap only opens the page.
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
        // Only the taps handled in onBindViewHolder reach this listener, through onClick.
        this.mOnItemClickListener = listener;
    }

}
