/*
 * Gson model of the top response: goods items under data.data, each adding nothing to GoodsBean.
 */
package com.zennolor.alliantune.model;

import java.util.List;

public class TopBean {
    private TopData data;

    public TopData getData() {
        return data;
    }

    public static class TopData {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data extends GoodsBean {
        }
    }
}
