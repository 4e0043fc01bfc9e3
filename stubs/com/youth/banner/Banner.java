// Stand-in for the com.youth.banner library (not served by any registry): same carousel as com.xw.banner.Banner.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;

public class Banner extends com.xw.banner.Banner {
    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
