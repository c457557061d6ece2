/*
 * Describes the newest offered build in data: an int versionCode, the change text, the APK link,
 * and two ints, versionType and versionEdition.
 */
package com.obrelia.pool.entity;

/**
 * Reply of getVersion: the newest app version the backend offers.
 */
public class VersionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so it compares by value with an installed build's code; for example, 12 against
         * 11 marks a newer build.
         */
        private int versionCode;
        private String versionChange;
        private String versionApk;
        private int versionType;
        private int versionEdition;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionChange() {
            return versionChange;
        }

        public String getVersionApk() {
            return versionApk;
        }

        public int getVersionType() {
            return versionType;
        }

        public int getVersionEdition() {
            return versionEdition;
        }
    }
}
