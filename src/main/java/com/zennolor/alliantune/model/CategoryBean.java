/*
 * Gson model of the category response, a flat list under data; HomeTopAdapter shows each name and
 * image and opens its link.
 */
package com.zennolor.alliantune.model;

import java.util.List;

public class CategoryBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String link;
        private Img img;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public Img getImg() {
            return img;
        }
    }
}
