package com.zennolor.alliantune.model;

/**
 * 图片: savename is the image url, tuwen_link the page of an ad image.
 */
public class Img {
    private String savename;
    private String tuwen_link;

    public String getSavename() {
        return savename;
    }

    public String getTuwen_link() {
        return tuwen_link;
    }
}
