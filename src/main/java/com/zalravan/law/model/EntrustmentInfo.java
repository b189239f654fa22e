/*
 * Read-only record of one entrustment: order number, client's nickname, avatar link, phone, area
 * and date, plus the fee with its price unit, the service name and the stated requirement.
 */
package com.zalravan.law.model;

public class EntrustmentInfo {
    private String orderNo;
    private String nickName;
    private String imageUrl;
    private String phone;
    private String area;
    private String date;
    /**
     * Held as a double with the unit kept apart in priceUnit, so display code has to join the two
     * itself.
     */
    private double fee;
    private String priceUnit;
    private String serviceName;
    private String requirement;

    public String getOrderNo() {
        return orderNo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getDate() {
        return date;
    }

    public double getFee() {
        return fee;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getRequirement() {
        return requirement;
    }
}
