/*
 * Holds a user's profile: account, session values, role and status codes, personal details, income
 * figures and a list of interests. User and its nested Interest are both Serializable, so a whole
 * User with its interest list can be written as one object, for example as an Intent extra.
 * Account, sid, token, status and real name have only getters; the other fields also have setters
 * for editing the profile.
 */
package com.zalravan.law.app.home.model;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
    private String userAccount;
    private String sid;
    private String token;
    /**
     * The int codes hold 0 until set, so a 0 here cannot be told apart from a value that was never
     * filled.
     */
    private int roleId;
    private int userType;
    private int status;
    private String nickName;
    private String realName;
    private String imageUrl;
    private int sex;
    /**
     * Birthday, area code and industry id are plain strings; this class checks no format on them.
     */
    private String birthday;
    private String address;
    private String areaCode;
    private String industryId;
    private String industryName;
    private String userPhone;
    private String userEmail;
    private int identificationStatus;
    private String caringIndex;
    private String payAccount;
    /**
     * Income values are plain doubles, with no currency or rounding applied here.
     */
    private double totalIncome;
    private double monthIncome;
    /**
     * Null until set; the getter returns the stored list itself, so changes made to it change this
     * user.
     */
    private List<Interest> interest;

    public String getUserAccount() {
        return userAccount;
    }

    public String getSid() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStatus() {
        return status;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public int getIdentificationStatus() {
        return identificationStatus;
    }

    public void setIdentificationStatus(int identificationStatus) {
        this.identificationStatus = identificationStatus;
    }

    public String getCaringIndex() {
        return caringIndex;
    }

    public void setCaringIndex(String caringIndex) {
        this.caringIndex = caringIndex;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public double getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(double monthIncome) {
        this.monthIncome = monthIncome;
    }

    public List<Interest> getInterest() {
        return interest;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setInterest(List<Interest> interest) {
        this.interest = interest;
    }

    /**
     * One interest as an id and a display name. It is Serializable so that a User holding a list
     * of these can itself be serialized.
     */
    public static class Interest implements Serializable {
        private String interestId;
        private String interestName;

        public String getInterestId() {
            return interestId;
        }

        public void setInterestId(String interestId) {
            this.interestId = interestId;
        }

        public String getInterestName() {
            return interestName;
        }

        public void setInterestName(String interestName) {
            this.interestName = interestName;
        }
    }
}
