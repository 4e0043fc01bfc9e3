// Stand-in for the com.xw.banner library (not served by any registry): a minimal auto-playing image carousel.
package com.xw.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xw.banner.listener.OnBannerListener;
import com.xw.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private List<?> images = new ArrayList<Object>();
    private ImageLoaderInterface loader;
    private OnBannerListener listener;
    private int delay = 2000;
    private boolean autoPlay = true;
    private int current;
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (images.isEmpty()) return;
            current = (current + 1) % images.size();
            show();
            postNext();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !images.isEmpty()) listener.OnBannerClick(current);
            }
        });
    }

    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        this.loader = loader;
        return this;
    }

    // The stand-in shows pages without any transition animation.
    public Banner setBannerAnimation(int transformer) {
        return this;
    }

    public Banner setDelayTime(int delay) {
        this.delay = delay;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Ignored for the same reason. In the com.youth.banner library, this call positions the
     * indicator.
     */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images == null ? new ArrayList<Object>() : images;
        return this;
    }

    public Banner update(List<?> images) {
        setImages(images);
        return start();
    }

    public Banner start() {
        removeCallbacks(task);
        removeAllViews();
        current = 0;
        for (Object path : images) {
            View v = loader != null ? loader.createImageView(getContext()) : new ImageView(getContext());
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (loader != null) loader.displayImage(getContext(), path, v);
        }
        show();
        if (autoPlay && !images.isEmpty()) postNext();
        return this;
    }

    public int getCurrentItem() {
        return current;
    }

    private void postNext() {
        removeCallbacks(task);
        postDelayed(task, delay);
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
    }
}
