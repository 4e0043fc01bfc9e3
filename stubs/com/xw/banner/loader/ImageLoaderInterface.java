// Stand-in for the com.xw.banner library (not served by any registry): creates and fills banner pages.
package com.xw.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, View imageView);

    View createImageView(Context context);
}
