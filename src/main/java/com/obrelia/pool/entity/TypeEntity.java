/*
 * Lists the wallet's currencies directly in data, without a wrapper object. Each entry has an int
 * id, an icon and a currency name.
 */
package com.obrelia.pool.entity;

import java.util.List;

/**
 * Reply of getCurrency: the currencies of the wallet.
 */
public class TypeEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String ico;
        private String currency;

        public int getId() {
            return id;
        }

        public String getIco() {
            return ico;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
