/*
 * Serializable description of one lawyer for choosing a lawyer in online consultation. It holds
 * name, area, firm, practice years, score, description, field, fee and price unit, phone, image,
 * counters, account, workStatus and realType. It also holds a LabelsBean of six label counters and
 * a list of ServersBean service entries. Both nested beans are Serializable too, so an instance
 * can be passed whole through an Intent or Bundle, as long as the list stored in servers is itself
 * serializable.
 */
package com.zalravan.law.model;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：在线咨询---选择律师
 */
public class LawyerInfo implements Serializable {

    private String lawyerName;
    private String area;
    /**
     * lawFirm has two accessor pairs, getLawFirm/setLawFirm and getLawfirm/setLawfirm. Both pairs
     * read and write this one field, so a value set through either shows up in the other.
     */
    private String lawFirm;
    /**
     * pYear likewise has two accessor pairs, getpYear/setpYear and getPYear/setPYear, which share
     * this field.
     */
    private int pYear;
    /**
     * score is a double kept exactly as set. This class does no rounding or range check.
     */
    private double score;
    private String lawyerDescribe;
    private String fieldName;
    private LabelsBean labels;
    /**
     * fee is numeric and priceUnit is a separate string. Nothing here joins them into a display
     * price.
     */
    private double fee;
    private String lawyerPhone;
    private String imageUrl;
    /**
     * doneService, caringIndex, workStatus and realType are plain ints stored as received, with no
     * range checks.
     */
    private int doneService;
    private String priceUnit;
    private int caringIndex;
    private String userAccount;
    private int workStatus;
    private int realType;
    /**
     * servers is null until set. The getter returns the stored list itself, so changes made
     * through it affect this object.
     */
    private List<ServersBean> servers;


    public String getLawFirm() {
        return lawFirm;
    }

    public void setLawFirm(String lawFirm) {
        this.lawFirm = lawFirm;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Reads the same pYear field as getPYear below.
     */
    public int getpYear() {
        return pYear;
    }

    public void setpYear(int pYear) {
        this.pYear = pYear;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getDoneService() {
        return doneService;
    }

    public void setDoneService(int doneService) {
        this.doneService = doneService;
    }

    public int getCaringIndex() {
        return caringIndex;
    }

    public void setCaringIndex(int caringIndex) {
        this.caringIndex = caringIndex;
    }

    public String getLawyerDescribe() {
        return lawyerDescribe;
    }

    public void setLawyerDescribe(String lawyerDescribe) {
        this.lawyerDescribe = lawyerDescribe;
    }

    public List<ServersBean> getServers() {
        return servers;
    }

    public void setServers(List<ServersBean> servers) {
        this.servers = servers;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public int getRealType() {
        return realType;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    /**
     * Same field as getpYear and setpYear. Either getter sees a value written by either setter.
     */
    public int getPYear() {
        return pYear;
    }

    public void setPYear(int pYear) {
        this.pYear = pYear;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Returns lawFirm, exactly as getLawFirm does.
     */
    public String getLawfirm() {
        return lawFirm;
    }

    /**
     * Writes lawFirm, so it overwrites any value set through setLawFirm.
     */
    public void setLawfirm(String lawfirm) {
        this.lawFirm = lawfirm;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public LabelsBean getLabels() {
        return labels;
    }

    public void setLabels(LabelsBean labels) {
        this.labels = labels;
    }

    public String getLawyerPhone() {
        return lawyerPhone;
    }

    public void setLawyerPhone(String lawyerPhone) {
        this.lawyerPhone = lawyerPhone;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    /**
     * Six independent integer counters, label_1 to label_6, each with its own getter and setter.
     * The class holds no other logic.
     */
    public static class LabelsBean implements Serializable {
        private int label_6;
        private int label_5;
        private int label_4;
        private int label_3;
        private int label_2;
        private int label_1;

        public int getLabel_6() {
            return label_6;
        }

        public void setLabel_6(int label_6) {
            this.label_6 = label_6;
        }

        public int getLabel_5() {
            return label_5;
        }

        public void setLabel_5(int label_5) {
            this.label_5 = label_5;
        }

        public int getLabel_4() {
            return label_4;
        }

        public void setLabel_4(int label_4) {
            this.label_4 = label_4;
        }

        public int getLabel_3() {
            return label_3;
        }

        public void setLabel_3(int label_3) {
            this.label_3 = label_3;
        }

        public int getLabel_2() {
            return label_2;
        }

        public void setLabel_2(int label_2) {
            this.label_2 = label_2;
        }

        public int getLabel_1() {
            return label_1;
        }

        public void setLabel_1(int label_1) {
            this.label_1 = label_1;
        }
    }

    /**
     * One service a lawyer offers: name, icon, id, content, fee text, image, title, type, numeric
     * fee, unit and an int lightFlag. Accessors only store and return values.
     */
    public static class ServersBean implements Serializable {
        private String serviceName;
        private String serviceIcon;
        /**
         * serverId is a string, not a number, so it is compared and stored as text.
         */
        private String serverId;
        private String serveContent;
        private String feeContent;
        private String serveImage;
        private String serveTitle;
        private String serveType;
        /**
         * serveFee holds the number while feeContent holds text. The two are set separately and
         * nothing keeps them in step.
         */
        private double serveFee;
        private String unit;
        private int lightFlag;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceIcon() {
            return serviceIcon;
        }

        public void setServiceIcon(String serviceIcon) {
            this.serviceIcon = serviceIcon;
        }

        public String getServeContent() {
            return serveContent;
        }

        public void setServeContent(String serveContent) {
            this.serveContent = serveContent;
        }

        public String getFeeContent() {
            return feeContent;
        }

        public void setFeeContent(String feeContent) {
            this.feeContent = feeContent;
        }

        public String getServeImage() {
            return serveImage;
        }

        public void setServeImage(String serveImage) {
            this.serveImage = serveImage;
        }

        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public String getServeType() {
            return serveType;
        }

        public void setServeType(String serveType) {
            this.serveType = serveType;
        }

        public String getServeTitle() {
            return serveTitle;
        }

        public void setServeTitle(String serveTitle) {
            this.serveTitle = serveTitle;
        }

        public double getServeFee() {
            return serveFee;
        }

        public void setServeFee(double serveFee) {
            this.serveFee = serveFee;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getLightFlag() {
            return lightFlag;
        }

        public void setLightFlag(int lightFlag) {
            this.lightFlag = lightFlag;
        }

        @Override
        public String toString() {
            // Prints all eleven fields of the bean, starting with serverId and ending with
            // serviceName and serviceIcon. String values appear in single quotes.
            return "ServersBean{" +
                    "serverId='" + serverId + '\'' +
                    ", serveType='" + serveType + '\'' +
                    ", serveContent='" + serveContent + '\'' +
                    ", feeContent='" + feeContent + '\'' +
                    ", serveImage='" + serveImage + '\'' +
                    ", serveTitle='" + serveTitle + '\'' +
                    ", serveFee=" + serveFee +
                    ", unit='" + unit + '\'' +
                    ", lightFlag=" + lightFlag +
                    ", serviceName='" + serviceName + '\'' +
                    ", serviceIcon='" + serviceIcon + '\'' +
                    '}';
        }
    }
}
