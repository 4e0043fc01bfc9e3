// Stand-in for the com.youth.banner library (not served by any registry): loader working on plain ImageViews.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xw.banner.loader.ImageLoaderInterface;

public abstract class ImageLoader implements ImageLoaderInterface {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        displayImage(context, path, (ImageView) imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
