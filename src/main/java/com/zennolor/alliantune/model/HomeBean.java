/*
 * Gson model of the home response: data holds two goods lists, top and look, and an activity block
 * with left and right item lists. HomeAdapter binds the top list. Each goods entry is a TopData,
 * which adds nothing to GoodsBean.
 */
package com.zennolor.alliantune.model;

import java.util.List;

public class HomeBean {
    private HomeData data;

    public HomeData getData() {
        return data;
    }

    public static class HomeData {
        private Goods top;
        private Goods look;
        private Activity activity;

        public Goods getTop() {
            return top;
        }

        public Goods getLook() {
            return look;
        }

        public Activity getActivity() {
            return activity;
        }

        public static class Goods {
            private List<TopData> data;

            public List<TopData> getData() {
                return data;
            }
        }

        /**
         * A nested name for GoodsBean within this response, with no fields of its own.
         */
        public static class TopData extends GoodsBean {
        }

        public static class Activity {
            private List<Item> left;
            private List<Item> right;

            public List<Item> getLeft() {
                return left;
            }

            public List<Item> getRight() {
                return right;
            }
        }

        /**
         * An activity entry, with a title, a page link and a list of images.
         */
        public static class Item {
            private String title;
            private String link;
            private List<Img> img;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public List<Img> getImg() {
                return img;
            }
        }
    }
}
