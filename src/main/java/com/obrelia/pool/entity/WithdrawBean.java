/*
 * Holds one list of records under data, used for both withdrawals and deposits. Each row has an
 * id, an int state, a symbol, created_at, an amount, a state name and a level.
 */
package com.obrelia.pool.entity;

import java.util.List;

/**
 * Reply of cashRecord and rechargeRecord: withdrawals or deposits, newest first; state 0 is pending.
 */
public class WithdrawBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            /**
             * The int code to branch on, where 0 is pending. stateName is the reply's text for the
             * same state, ready to show.
             */
            private int state;
            private String symbol;
            private String created_at;
            private String amount;
            private String stateName;
            private String level;

            public int getId() {
                return id;
            }

            public int getState() {
                return state;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getAmount() {
                return amount;
            }

            public String getStateName() {
                return stateName;
            }

            public String getLevel() {
                return level;
            }
        }
    }
}
