/*
 * Holds a lawyer's profile as read-only values: identity and contact details, firm and license
 * data, a description, image URLs with their names, and lists of fields and services. DataBean and
 * both nested beans are Serializable, so a whole profile with its lists can go into a Bundle or
 * Intent extra in one piece. Nothing here changes a value after it is set.
 */
package com.zalravan.law.app.mine.lawyer.bean;

import java.io.Serializable;
import java.util.List;

public class LawyerInfo {

    /**
     * Serialization reaches into the nested lists, so writing a DataBean also writes each
     * FieldNamesBean and ServerNamesBean they hold. That is why those classes implement
     * Serializable too, because a non-serializable element would make writing fail with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String realName;
        private String idCard;
        private String lawyerPhone;
        private String lawyerEmail;
        private String lawfirm;
        private String licenseNumber;
        private String startTime;
        private String address;
        private String areaCode;
        private String lawyerDescribe;
        /**
         * realType and terminalServer are raw int codes, and this class gives them no meaning.
         */
        private int realType;
        private String payAccount;
        private int terminalServer;
        private String failReason;
        /**
         * Each image URL has a matching name field, for example idCardImg pairs with idCardImgName
         * and licenseImg with licenseImgName.
         */
        private String selefImg;
        private String selefImgName;
        private String idCardImg;
        private String idCardImgName;
        private String licenseImg;
        private String licenseImgName;
        /**
         * Nothing here gives these lists a default, so they stay null unless filled in, and
         * callers should check before iterating.
         */
        private List<FieldNamesBean> fieldNames;
        private List<ServerNamesBean> serverNames;

        public String getRealName() {
            return realName;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getLawyerPhone() {
            return lawyerPhone;
        }

        public String getLawyerEmail() {
            return lawyerEmail;
        }

        public String getLawfirm() {
            return lawfirm;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getAddress() {
            return address;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getLawyerDescribe() {
            return lawyerDescribe;
        }

        public int getRealType() {
            return realType;
        }

        public String getPayAccount() {
            return payAccount;
        }

        public int getTerminalServer() {
            return terminalServer;
        }

        public String getFailReason() {
            return failReason;
        }

        public String getSelefImg() {
            return selefImg;
        }

        public String getSelefImgName() {
            return selefImgName;
        }

        public String getIdCardImg() {
            return idCardImg;
        }

        public String getIdCardImgName() {
            return idCardImgName;
        }

        public String getLicenseImg() {
            return licenseImg;
        }

        public String getLicenseImgName() {
            return licenseImgName;
        }

        public List<FieldNamesBean> getFieldNames() {
            return fieldNames;
        }

        public List<ServerNamesBean> getServerNames() {
            return serverNames;
        }

        /**
         * Carries the same id and name pair as FieldInfo.DataBean but has no selected flag.
         */
        public static class FieldNamesBean implements Serializable {
            private int fieldId;
            private String fieldName;

            public int getFieldId() {
                return fieldId;
            }

            public String getFieldName() {
                return fieldName;
            }
        }

        /**
         * Carries the same six fields as ServiceInfo.DataBean but none of its device-side hint or
         * wrong state, and price stays a String here too.
         */
        public static class ServerNamesBean implements Serializable {
            private int serverId;
            private String serviceName;
            private String serviceTitle;
            private String serviceIcon;
            private String price;
            private String priceUnit;

            public int getServerId() {
                return serverId;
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

            public String getPrice() {
                return price;
            }

            public String getPriceUnit() {
                return priceUnit;
            }
        }
    }
}
