// Stand-in for the com.xw.banner library (not served by any registry): banner click callback.
package com.xw.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
