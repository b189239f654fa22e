/*
 * Holds one income detail entry as read-only values: a detail text, a creation time string, an
 * amount and a running cumulative amount.
 */
package com.zalravan.law.app.mine.income;

public class IncomeDetailInfo {

    public static class DataBean {
        private String detail;
        private String createTime;
        /**
         * Both amounts are double, so decimal values are stored as binary approximations.
         */
        private double amount;
        private double cumulativeAmount;

        public String getDetail() {
            return detail;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getAmount() {
            return amount;
        }

        public double getCumulativeAmount() {
            return cumulativeAmount;
        }
    }
}
