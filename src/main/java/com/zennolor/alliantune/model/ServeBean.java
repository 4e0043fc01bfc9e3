/*
 * Gson model of the service list response: entries under data.data, each with an id, a name and a
 * list of images.
 */
package com.zennolor.alliantune.model;

import java.util.List;

public class ServeBean {
    private ServeData data;

    public ServeData getData() {
        return data;
    }

    public static class ServeData {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private int id;
            private String name;
            private List<Image> images;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<Image> getImages() {
                return images;
            }
        }

        /**
         * Wraps each image one level deeper, so an entry's image url is
         * getImages().get(i).getImg().getSavename().
         */
        public static class Image {
            private Img img;

            public Img getImg() {
                return img;
            }
        }
    }
}
