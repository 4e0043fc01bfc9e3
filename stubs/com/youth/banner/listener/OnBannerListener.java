// Stand-in for the com.youth.banner library (not served by any registry): banner click callback.
package com.youth.banner.listener;

public interface OnBannerListener extends com.xw.banner.listener.OnBannerListener {
}
