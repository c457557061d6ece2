/*
 * Maps the user-centre reply into four nested parts under data. userInfo holds the profile and
 * account bindings, assets holds the totals, urlConfig holds the linked pages, and fState holds
 * the deposit and withdrawal switches. Each part only has getters, so screens read this object and
 * never change it. Booleans mark whether the phone, email and trading account are set, while the
 * matching Value and account strings carry the details.
 */
package com.obrelia.pool.entity;

/**
 * Reply of getUserHome: the profile, balance, links and wallet switches of the signed-in user.
 */
public class UserEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserInfoBean userInfo;
        private AssetsBean assets;
        private UrlConfigBean urlConfig;
        /**
         * The getter for this field is spelled getfState, with a lower-case f, and callers must
         * use that spelling.
         */
        private FStateBean fState;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public AssetsBean getAssets() {
            return assets;
        }

        public UrlConfigBean getUrlConfig() {
            return urlConfig;
        }

        public FStateBean getfState() {
            return fState;
        }

        public static class UserInfoBean {
            private String portrait;
            private String nickname;
            private String levelName;
            private String level;
            /**
             * An int code; this class gives no meaning to its values.
             */
            private int gender;
            /**
             * phone and email only say whether each one is bound. phoneValue and emailValue carry
             * the number and address themselves.
             */
            private boolean phone;
            private boolean email;
            /**
             * A boolean flag, kept apart from tradingAccount, which holds the account as text.
             */
            private boolean tradingState;
            private String phoneValue;
            private String emailValue;
            private String udid;
            private String tradingAccount;
            private String bindUrl;
            /**
             * The int real-name state carried with the profile. It is separate from the fuller
             * reply that AuthVerifyBean parses.
             */
            private int authState;

            public String getPortrait() {
                return portrait;
            }

            public String getNickname() {
                return nickname;
            }

            public String getLevelName() {
                return levelName;
            }

            public String getLevel() {
                return level;
            }

            public int getGender() {
                return gender;
            }

            public boolean isPhone() {
                return phone;
            }

            public boolean isEmail() {
                return email;
            }

            public boolean isTradingState() {
                return tradingState;
            }

            public String getPhoneValue() {
                return phoneValue;
            }

            public String getEmailValue() {
                return emailValue;
            }

            public String getUdid() {
                return udid;
            }

            public String getTradingAccount() {
                return tradingAccount;
            }

            public String getBindUrl() {
                return bindUrl;
            }

            public int getAuthState() {
                return authState;
            }
        }

        public static class AssetsBean {
            /**
             * Both totals are strings, so adding or comparing them needs parsing first.
             */
            private String assets;
            private String assetsCNY;

            public String getAssets() {
                return assets;
            }

            public String getAssetsCNY() {
                return assetsCNY;
            }
        }

        /**
         * Links and codes for the user's pages, each a string from the reply. qrCode and superCity
         * sit among them even though their names do not end in Url.
         */
        public static class UrlConfigBean {
            private String invitationUrl;
            private String noviceUrl;
            private String doubleThrowUrl;
            private String lvUrl;
            private String downloadUrl;
            private String qrCode;
            private String superCity;
            private String exchangeUrl;

            public String getInvitationUrl() {
                return invitationUrl;
            }

            public String getNoviceUrl() {
                return noviceUrl;
            }

            public String getDoubleThrowUrl() {
                return doubleThrowUrl;
            }

            public String getLvUrl() {
                return lvUrl;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public String getQrCode() {
                return qrCode;
            }

            public String getSuperCity() {
                return superCity;
            }

            public String getExchangeUrl() {
                return exchangeUrl;
            }
        }

        public static class FStateBean {
            /**
             * Deposit and withdrawal each get an int state with its own tips text and URL:
             * rechargeState, rechargeTips and rechargeUrl, then cashState, cashTips and cashUrl.
             */
            private int rechargeState;
            private String rechargeTips;
            private String rechargeUrl;
            private int cashState;
            private String cashTips;
            private String cashUrl;

            public int getRechargeState() {
                return rechargeState;
            }

            public String getRechargeTips() {
                return rechargeTips;
            }

            public String getRechargeUrl() {
                return rechargeUrl;
            }

            public int getCashState() {
                return cashState;
            }

            public String getCashTips() {
                return cashTips;
            }

            public String getCashUrl() {
                return cashUrl;
            }
        }
    }
}
