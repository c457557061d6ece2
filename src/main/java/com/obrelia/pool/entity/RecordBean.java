/*
 * Holds one page of a day's single rewards: data carries totalCount and a list of rows. Each row
 * has a type name, a size, a symbol and a created_at time, all as strings.
 */
package com.obrelia.pool.entity;

import java.util.List;

/**
 * Reply of record: the single task rewards of one day, a page at a time.
 */
public class RecordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Sent with a single page of rows, not the whole day. Paging stops once the rows loaded
         * reach it; for example, 30 with pages of 10 takes three pages, and 0 means none.
         */
        private int totalCount;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String typeName;
            private String size;
            private String symbol;
            private String created_at;

            public String getTypeName() {
                return typeName;
            }

            public String getSize() {
                return size;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
