/*
 * Wraps the login answer in data. The token is what BaseInterceptor later sends as the token
 * header once it is stored under "token" in the "user" preferences. The four URLs are the user's
 * home, task, wealth and home-dev pages.
 */
package com.obrelia.pool.entity;

/**
 * Reply of login: the session token and the pages of the signed-in user.
 */
public class LoginEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String homeUrl;
        private String taskUrl;
        private String wealthUrl;
        private String homeDevUrl;

        public String getToken() {
            return token;
        }

        public String getHomeUrl() {
            return homeUrl;
        }

        public String getTaskUrl() {
            return taskUrl;
        }

        public String getWealthUrl() {
            return wealthUrl;
        }

        public String getHomeDevUrl() {
            return homeDevUrl;
        }
    }
}
