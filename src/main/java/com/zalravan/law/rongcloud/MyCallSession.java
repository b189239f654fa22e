/*
 * Holds the details of one call as a mutable bean: the caller's account, nickname, image URL and
 * sid, the target's id, name and icon URL, an order code, a call id, a duration and an error flag.
 * Every field has a plain getter and setter with no checks, so any value, including null, is kept
 * as given. MySpUtil stores an instance as Gson JSON in shared preferences and reads it back
 * through these fields, not through Java serialization.
 */
package com.zalravan.law.rongcloud;

import java.io.Serializable;

/**
 * Implementing Serializable also lets instances go through Java object serialization, since every
 * field is a String, long or boolean.
 */
public class MyCallSession implements Serializable{

    private String callerAccount;
    private String callerNickName;
    private String callerImageUrl;
    private String callerSid;

    private String targetId;
    private String targetName;
    private String targetIconUrl;

    private String orderCode;

    private String callId;
    /**
     * Starts at 0 until set; the code fixes no unit, so writers and readers must agree on one.
     */
    private long duration;

    /**
     * False by default, so a session whose flag was never set counts as having no error.
     */
    private boolean callError;

    public String getCallerAccount() {
        return callerAccount;
    }

    public void setCallerAccount(String callerAccount) {
        this.callerAccount = callerAccount;
    }

    public String getCallerNickName() {
        return callerNickName;
    }

    public void setCallerNickName(String callerNickName) {
        this.callerNickName = callerNickName;
    }

    public String getCallerImageUrl() {
        return callerImageUrl;
    }

    public void setCallerImageUrl(String callerImageUrl) {
        this.callerImageUrl = callerImageUrl;
    }

    public String getCallerSid() {
        return callerSid;
    }

    public void setCallerSid(String callerSid) {
        this.callerSid = callerSid;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetIconUrl() {
        return targetIconUrl;
    }

    public void setTargetIconUrl(String targetIconUrl) {
        this.targetIconUrl = targetIconUrl;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isCallError() {
        return callError;
    }

    public void setCallError(boolean callError) {
        this.callError = callError;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the text null, so a partly filled session can be
        // printed without null checks.
        return "MyCallSession{" +
                ", targetId='" + targetId + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetIconUrl='" + targetIconUrl + '\'' +
                ", callerAccount='" + callerAccount + '\'' +
                ", callerNickName='" + callerNickName + '\'' +
                ", callerImageUrl='" + callerImageUrl + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", callerSid='" + callerSid + '\'' +
                ", callId='" + callId + '\'' +
                ", duration=" + duration +
                ", callError=" + callError +
                '}';
    }
}
