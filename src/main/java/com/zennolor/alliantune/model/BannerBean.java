/*
 * Gson model of the ad response: data holds an is_show flag as an int and a list of ads, each
 * carrying a list of images.
 */
package com.zennolor.alliantune.model;

import java.util.List;

public class BannerBean {
    private BannerData data;

    public BannerData getData() {
        return data;
    }

    public static class BannerData {
        private int is_show;
        private List<Ad> ad;

        public int getIs_show() {
            return is_show;
        }

        public List<Ad> getAd() {
            return ad;
        }
    }

    public static class Ad {
        private List<Img> img;

        public List<Img> getImg() {
            return img;
        }
    }
}
