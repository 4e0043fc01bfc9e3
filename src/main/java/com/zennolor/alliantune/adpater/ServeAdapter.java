/*
 * Adapts the services in a ServeBean to a list through BaseAdapter, one item_serve view per
 * service showing its name and first image with rounded corners. getCount, getItem and getView all
 * index the same list, homeBean.getData().getData(). A tap opens WebViewActivity, titled with the
 * service name, on a service page whose url ends with that service's id.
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
import com.bumptech.glide.request.RequestOptions;
import com.zennolor.alliantune.R;
import com.zennolor.alliantune.model.ServeBean;
import com.zennolor.alliantune.ui.WebViewActivity;
import com.zennolor.alliantune.util.CornerTransform;

public class ServeAdapter extends BaseAdapter {
    private ServeBean homeBean;
    private Context context;

    public ServeAdapter(Context context, ServeBean homeBean) {
        this.context = context;
        this.homeBean = homeBean;
    }

    @Override
    public int getCount() {
        return homeBean.getData().getData().size();
    }

    @Override
    public Object getItem(int i) {
        return homeBean.getData().getData().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it follows the row and not the service.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHoler = null;
        // A view is inflated only when the list has none to recycle. The holder is stored as the
        // tag, so later calls reuse the looked-up views instead of searching again.
        if (view == null) {
            viewHoler = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_serve, null);
            viewHoler.name = view.findViewById(R.id.name);
            viewHoler.title = view.findViewById(R.id.title);
            viewHoler.img = view.findViewById(R.id.img);
            view.setTag(viewHoler);

        } else {
            viewHoler = (ViewHolder) view.getTag();
        }
        // Read after the holder branch, so new and recycled views both get this position's data.
        final ServeBean.ServeData.Data brin = homeBean.getData().getData().get(position);
        viewHoler.name.setText(brin.getName());

        // Corner radius 10, with the top corners left square.
        CornerTransform transformation = new CornerTransform(context, 10);
        transformation.setExceptCorner(true, true, false, false);
        RequestOptions options = new RequestOptions().transforms(transformation);

        // Takes the nested image of the first entry in getImages(), so each service needs at least
        // one image entry.
        Glide.with(context).load(brin.getImages().get(0).getImg().getSavename()).apply(options).into(viewHoler.img);

        // Replaced on every call so a recycled view opens the service it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("title",brin.getName());
                // The id is appended as the last query value: an id of 12 makes the url end in
                // "?id=12".
                i.putExtra("url", "http://service.example/html/service/service_xq.html?id=" + brin.getId());
                context.startActivity(i);
            }
        });
        return view;

    }

    class ViewHolder {
        private TextView name;
        private TextView title;
        private ImageView img;
    }

}
