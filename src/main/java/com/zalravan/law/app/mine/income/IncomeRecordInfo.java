/*
 * Holds one settlement record as read-only values: the settle cycle, a numeric status, settle and
 * charge-off time strings, and the billed and settled amounts.
 */
package com.zalravan.law.app.mine.income;

public class IncomeRecordInfo {

    public static class DataBean {
        private String settleCycle;
        /**
         * settleStatus is a raw int code, and this class maps it to no meaning, so readers must
         * interpret it themselves.
         */
        private int settleStatus;
        private String settleTime;
        private String chargeoffTime;
        private double billAmount;
        private double settleAmount;

        public String getSettleCycle() {
            return settleCycle;
        }

        public int getSettleStatus() {
            return settleStatus;
        }

        public String getSettleTime() {
            return settleTime;
        }

        public String getChargeoffTime() {
            return chargeoffTime;
        }

        public double getBillAmount() {
            return billAmount;
        }

        public double getSettleAmount() {
            return settleAmount;
        }
    }
}
