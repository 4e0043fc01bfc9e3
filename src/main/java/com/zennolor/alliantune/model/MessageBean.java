/*
 * Gson model of the messgaenum response, carrying a single count under data.
 */
package com.zennolor.alliantune.model;

public class MessageBean {
    private MessageData data;

    public MessageData getData() {
        return data;
    }

    public static class MessageData {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
