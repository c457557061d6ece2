/*
 * Nests the wallet rows in data.list. Each row gives a currency's icon, name, balance and
 * balanceCyn, all as strings.
 */
package com.obrelia.pool.entity;

import java.util.List;

/**
 * Reply of walletHome: one row per currency.
 */
public class PropertyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * One row per currency, in the order the reply listed them; this class neither sorts nor
         * filters them.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String ico;
            private String currency;
            private String balance;
            private String balanceCyn;

            public String getIco() {
                return ico;
            }

            public String getCurrency() {
                return currency;
            }

            public String getBalance() {
                return balance;
            }

            public String getBalanceCyn() {
                return balanceCyn;
            }
        }
    }
}
