/*
 * Gson model of the search response: goods items in a flat list under data.
 */
package com.zennolor.alliantune.model;

import java.util.List;

public class SearchBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data extends GoodsBean {
    }
}
