/*
 * Holds one page of daily reward sums: data carries totalCount and a list of rows, each a date
 * with its sumSize as a string.
 */
package com.obrelia.pool.entity;

import java.util.List;

/**
 * Reply of recordDay: the task rewards summed per day, a page at a time.
 */
public class Record3Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Sent beside a single page of rows. Comparing the rows loaded so far with it tells
         * whether more pages remain; for example, 45 with pages of 20 takes three pages.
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
            private String date;
            private String sumSize;

            public String getDate() {
                return date;
            }

            public String getSumSize() {
                return sumSize;
            }
        }
    }
}
