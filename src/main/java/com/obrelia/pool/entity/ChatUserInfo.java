/*
 * Carries one found user inside data as plain strings: accid, nickname, portrait, country,
 * provinces and level, read only through getters.
 */
package com.obrelia.pool.entity;

/**
 * Reply of searchFriend: the user found for an account.
 */
public class ChatUserInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accid;
        private String nickname;
        private String portrait;
        private String country;
        private String provinces;
        /**
         * The level arrives as a string, not a number, so ordering users by level needs parsing
         * first.
         */
        private String level;

        public String getAccid() {
            return accid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getCountry() {
            return country;
        }

        public String getProvinces() {
            return provinces;
        }

        public String getLevel() {
            return level;
        }
    }
}
