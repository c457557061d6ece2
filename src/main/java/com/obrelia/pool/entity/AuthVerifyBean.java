/*
 * Holds the parsed real-name reply in data: the int state, two tip texts, and the verified name,
 * ID card number and fee amount, all kept as strings.
 */
package com.obrelia.pool.entity;

/**
 * Reply of the real-name state: 0 not verified, 1 verified with the fee unpaid, 2 done.
 */
public class AuthVerifyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int state;
        private String tipsOne;
        private String tipsTwo;
        private String name;
        private String idcardNumber;
        /**
         * The fee stays as the text the backend sent; any arithmetic on it needs parsing first.
         */
        private String money;

        public int getState() {
            return state;
        }

        public String getTipsOne() {
            return tipsOne;
        }

        public String getTipsTwo() {
            return tipsTwo;
        }

        public String getName() {
            return name;
        }

        public String getIdcardNumber() {
            return idcardNumber;
        }

        public String getMoney() {
            return money;
        }
    }
}
