/*
 * Gson model of the label response: a list under data.data of entries with an id, a name and an
 * icon.
 */
package com.zennolor.alliantune.model;

import java.util.List;

public class LabelBean {
    private LabelData data;

    public LabelData getData() {
        return data;
    }

    public static class LabelData {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private int id;
            private String name;
            private String icon;

            /**
             * Lets code build entries by hand as well as through Gson; icon is set here but has no
             * getter.
             */
            public Data(int id, String name, String icon) {
                this.id = id;
                this.name = name;
                this.icon = icon;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
