/*
 * Gson model of the user returned by login and usershow: id, username, mobile, creation time,
 * login token and avatar image.
 */
package com.zennolor.alliantune.model;

public class UserBean {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public static class UserData {
        private int id;
        private String username;
        private String mobile;
        private String create_time;
        /**
         * LoginActivity stores this through BaseApplication.setToken, after which HttpRequest
         * sends it with each request.
         */
        private String token;
        private Img avatar;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getToken() {
            return token;
        }

        public Img getAvatar() {
            return avatar;
        }
    }
}
