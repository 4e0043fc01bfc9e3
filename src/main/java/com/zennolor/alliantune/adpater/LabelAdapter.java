/*
 * Feeds a RecyclerView of category labels from the inner list of a LabelBean, with an extra "全部"
 * entry put in front, and keeps one label highlighted. Binding colours each label by comparing its
 * position with selectedPos. A tap on a bound row moves selectedPos, redraws every row and then
 * passes the position to the OnItemClickListener. If no such listener is set, taps change nothing
 * at all.
 */
package com.zennolor.alliantune.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.alliantune.R;
import com.zennolor.alliantune.model.LabelBean;
import com.youth.banner.loader.ImageLoader;

/**
 * 项目类别标签
 * */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.MyViewHoler> implements View.OnClickListener {
    private LabelBean topBean;
    private Context mContext;
    private ImageLoader imageLoader;
    private OnRecycleViewItemClickListener mOnItemClickListener;
    /**
     * Position of the highlighted label; starting at 0 highlights the inserted "全部" entry.
     */
    private int selectedPos = 0;

    public LabelAdapter(Context context, LabelBean topBean) {
        this.mContext = context;
        // Inserts into the bean's own list, so every loaded label moves up one index, and a second
        // adapter built on the same bean would insert a second "全部".
        topBean.getData().getData().add(0, new LabelBean.LabelData.Data(-1, "全部", ""));
        this.topBean = topBean;

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(final MyViewHoler holer, final int position) {
        LabelBean.LabelData.Data brin = topBean.getData().getData().get(position);
        holer.name.setText(brin.getName());
        // Both branches set colour and background, because a recycled view may still carry the
        // other state.
        if (selectedPos == position) {
            holer.name.setTextColor(mContext.getResources().getColor(R.color.a_ff));
            holer.name.setBackgroundResource(R.drawable.bg_blue);
        } else {
            holer.name.setBackgroundResource(R.drawable.bg_ff);
            holer.name.setTextColor(mContext.getResources().getColor(R.color.a_48));
        }
        holer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedPos only moves while a listener is attached. notifyDataSetChanged
                // rebinds every row so the old highlight is cleared: tapping position 2 while 0 is
                // selected redraws 0 with bg_ff and 2 with bg_blue, then onItemClick(view, 2) runs
                // with the position captured at bind.
                if (onItemClickListener != null) {
                    selectedPos = position;
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * 定义点击事件
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener = null;

    /**
     * This is the listener the row taps in onBindViewHolder use; the overload taking
     * OnRecycleViewItemClickListener fills a separate field.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_label, null);
        itemView.setOnClickListener(this);

        return new MyViewHoler(itemView);
    }

    @Override
    public int getItemCount() {
        // Includes the inserted entry, so this is one more than the number of labels the bean
        // arrived with.
        return topBean.getData().getData().size();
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

        public MyViewHoler(View itemView) {
            super(itemView);
            // Only the label TextView is looked up; each bind sets its text, colour and
            // background.
            name = itemView.findViewById(R.id.label);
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
