package com.obrelia.pool.entity;

import java.util.List;

/**
 * Reply of getAreaCoding: the calling codes that match the keyword.
 */
public class AreaCode {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
