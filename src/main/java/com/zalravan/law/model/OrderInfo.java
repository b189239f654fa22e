/*
 * Serializable order record covering the service ordered, the demand text, the price, the times,
 * bid and refund state, the lawyer, and the client's contact details. Most fields are read-only;
 * payTime and isBid are the only ones with setters, so code holding a loaded order can update just
 * those two without rebuilding it.
 */
package com.zalravan.law.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private String orderNo;
    private int orderStatus;
    private int orderType;
    private int serviceId;
    private String serviceName;
    private String serviceTitle;
    private String serviceIcon;
    private String orderDemand;
    /**
     * A double, while OrderDetailInfo keeps its pay price as a String.
     */
    private double price;
    private String orderTime;
    private String operationTime;
    private String payTime;
    /**
     * An int code like orderStatus and refundStatus; the class gives the values no meaning, and
     * setIsBid accepts any int.
     */
    private int isBid;
    private int refundStatus;
    private int realType;
    private String lawyer;
    private String nickName;
    private String imageUrl;
    private String userPhone;
    private String areacode;
    /**
     * Serialization writes every field, these strings included, when the order goes into an Intent
     * or Bundle, so any new field must itself be serializable.
     */
    private String operator;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public String getOrderDemand() {
        return orderDemand;
    }

    public double getPrice() {
        return price;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getIsBid() {
        return isBid;
    }

    public void setIsBid(int isBid) {
        this.isBid = isBid;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getRealType() {
        return realType;
    }

    public String getLawyer() {
        return lawyer;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getAreacode() {
        return areacode;
    }

    public String getOperator() {
        return operator;
    }
}
