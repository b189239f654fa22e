/*
 * Read-only call record: order number, user account, lawyer name, avatar link, order time, an int
 * order status, a saveVideo string and an int call time.
 */
package com.zalravan.law.model;

public class VoipListInfo {
    private String orderNo;
    private String userAccount;
    private String lawyerName;
    private String imageUrl;
    private String orderTime;
    private int orderStatus;
    private String saveVideo;
    /**
     * An int, so it cannot hold a value above Integer.MAX_VALUE; the class does not fix its unit.
     */
    private int callTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getSaveVideo() {
        return saveVideo;
    }

    public int getCallTime() {
        return callTime;
    }
}
