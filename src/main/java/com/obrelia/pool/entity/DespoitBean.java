package com.obrelia.pool.entity;

/**
 * Reply of getRecharge: the deposit address of one currency and the URL of its QR image.
 */
public class DespoitBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String addressQrcode;

        public String getAddress() {
            return address;
        }

        public String getAddressQrcode() {
            return addressQrcode;
        }
    }
}
