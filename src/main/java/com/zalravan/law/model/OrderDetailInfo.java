/*
 * Read-only detail of one order: status, paid price and coupon as strings, times for payment, bid,
 * service and finish, the operator, the int flags isBid and isShow, a float score, review content
 * and labels, and a service sign.
 */
package com.zalravan.law.model;

public class OrderDetailInfo {
    private int orderStatus;
    /**
     * Price and coupon are strings here, unlike the double price in OrderInfo, so any arithmetic
     * on them must parse them first.
     */
    private String payPrice;
    private String coupon;
    private String payTime;
    private String bidTime;
    private String serviceTime;
    private String finishTime;
    private String operator;
    private int isBid;
    private int isShow;
    private float scores;
    private String content;
    private String labels;
    private String serviceSign;

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getBidTime() {
        return bidTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getOperator() {
        return operator;
    }

    public int getIsBid() {
        return isBid;
    }

    public int getIsShow() {
        return isShow;
    }

    public float getScores() {
        return scores;
    }

    public String getContent() {
        return content;
    }

    public String getLabels() {
        return labels;
    }

    public String getServiceSign() {
        return serviceSign;
    }
}
