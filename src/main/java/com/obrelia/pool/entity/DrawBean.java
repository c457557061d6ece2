/*
 * Gives the limits of one withdrawal inside data: the balance, the minimum amount, the fee and two
 * account fields, all as strings read only through getters.
 */
package com.obrelia.pool.entity;

/**
 * Reply of getCashV2: what a withdrawal of one currency may take.
 */
public class DrawBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * As strings these compare by text, not by value: "10" sorts before "9". A check against
         * minimum must parse both numbers first.
         */
        private String balance;
        private String minimum;
        private String fee;
        private String accountNumber;
        private String bindAccount;

        public String getBalance() {
            return balance;
        }

        public String getMinimum() {
            return minimum;
        }

        public String getFee() {
            return fee;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBindAccount() {
            return bindAccount;
        }
    }
}
