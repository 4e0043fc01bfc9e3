/*
 * Shared fields of a goods item, extended by the list item types of HomeBean, SearchBean and
 * TopBean, so Gson fills the same fields for each.
 */
package com.zennolor.alliantune.model;

import java.util.List;

/**
 * 商品, as the home, search and recommendation lists show it.
 */
public class GoodsBean {
    private String series;
    private String model;
    /**
     * An int count; HomeAdapter shows it followed by 关注.
     */
    private int look;
    /**
     * Kept as text and shown as received after the ￥ sign.
     */
    private String price;
    private String desc;
    private String url;
    private List<Img> img;

    public String getSeries() {
        return series;
    }

    public String getModel() {
        return model;
    }

    public int getLook() {
        return look;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public List<Img> getImg() {
        return img;
    }
}
