/*
 * Gson model of the article list response: the articles sit two levels down at data.data, each
 * with a title, a page url and an Img whose savename ArrticleAdapter loads.
 */
package com.zennolor.alliantune.model;

import java.util.List;

public class ArticleBean {
    private ArticleData data;

    public ArticleData getData() {
        return data;
    }

    public static class ArticleData {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private String title;
            private String url;
            private Img img;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public Img getImg() {
                return img;
            }
        }
    }
}
