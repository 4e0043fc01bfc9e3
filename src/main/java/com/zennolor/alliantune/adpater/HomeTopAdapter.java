/*
 * Feeds a CategoryBean's list to an AdapterView such as a grid, one cell per category showing its
 * name and an image loaded with Glide. getView reuses a recycled cell when one is passed in,
 * keeping the looked-up views in a ViewHolder stored as the cell's tag. A tap starts
 * WebViewActivity with the category's name as title and its link as url, without the share extra,
 * so that screen keeps its share button hidden.
 */
package com.zennolor.alliantune.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennolor.alliantune.R;
import com.zennolor.alliantune.model.CategoryBean;
import com.zennolor.alliantune.ui.WebViewActivity;

/**
 * 分类宫格: icon and name; a tap opens the category's page.
 */
public class HomeTopAdapter extends BaseAdapter {
    private CategoryBean categoryBean;
    private Context context;

    public HomeTopAdapter(Context context, CategoryBean categoryBean) {
        this.context = context;
        this.categoryBean = categoryBean;
    }

    @Override
    public int getCount() {
        return categoryBean.getData().size();
    }

    @Override
    public Object getItem(int i) {
        return categoryBean.getData().get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, since the category data carries no id field.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHoler;
        // A null view means there is no cell to recycle, so one is inflated and its views cached
        // in the tag; otherwise the tag holds the holder made when that cell was first inflated.
        if (view == null) {
            viewHoler = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_category, null);
            viewHoler.name = view.findViewById(R.id.name);
            viewHoler.img = view.findViewById(R.id.img);
            view.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) view.getTag();
        }
        final CategoryBean.Data brin = categoryBean.getData().get(position);
        viewHoler.name.setText(brin.getName());
        Glide.with(context).load(brin.getImg().getSavename()).into(viewHoler.img);
        // The listener is set on every bind so a recycled cell opens the category now at this
        // position, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("title", brin.getName());
                i.putExtra("url", brin.getLink());
                context.startActivity(i);
            }
        });
        return view;
    }

    class ViewHolder {
        private TextView name;
        private ImageView img;
    }
}
