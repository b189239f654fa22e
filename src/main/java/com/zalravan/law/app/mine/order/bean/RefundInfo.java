/*
 * Wraps a refund record as BaseBean's DataBean: an order number, the paid price and pay account, a
 * description, apply and test time strings, and an audit status code. DataBean is Serializable, so
 * the record can be handed between screens in a Bundle.
 */
package com.zalravan.law.app.mine.order.bean;

import com.zalravan.law.base.BaseBean;
import java.io.Serializable;

public class RefundInfo extends BaseBean<RefundInfo.DataBean> {

    public static class DataBean implements Serializable {
        private String orderNo;
        /**
         * payPrice is a String, not a number, so it must be parsed before any arithmetic.
         */
        private String payPrice;
        private String payAccount;
        private String describe;
        private String applyTime;
        private String testTime;
        /**
         * auditStatu is a raw int code with no meaning assigned here.
         */
        private int auditStatu;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getPayAccount() {
            return payAccount;
        }

        public String getDescribe() {
            return describe;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getTestTime() {
            return testTime;
        }

        public int getAuditStatu() {
            return auditStatu;
        }
    }
}
