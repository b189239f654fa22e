/*
 * Holds one service a lawyer offers: id, name, title, icon, a price string and its unit, plus two
 * device-side values, hint (the typed price) and a wrong flag. Every property has a setter, so a
 * list of these can be edited in place after loading.
 */
package com.zalravan.law.app.mine.lawyer.bean;

public class ServiceInfo {

    public static class DataBean {
        private int serverId;
        private String serviceName;
        private String serviceTitle;
        private String serviceIcon;
        /**
         * price is kept as a String, so any arithmetic needs parsing first.
         */
        private String price;
        private String priceUnit;
        /** the price the lawyer typed (kept on the device, not read from the server's list) */
        private transient String hint;
        /**
         * Unlike hint, wrong is not transient, so a serializer that skips transient fields still
         * includes it. It stays false until setWrong is called.
         */
        private boolean wrong;

        public int getServerId() {
            return serverId;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public void setServiceTitle(String serviceTitle) {
            this.serviceTitle = serviceTitle;
        }

        public String getServiceIcon() {
            return serviceIcon;
        }

        public void setServiceIcon(String serviceIcon) {
            this.serviceIcon = serviceIcon;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public boolean isWrong() {
            return wrong;
        }

        public void setWrong(boolean wrong) {
            this.wrong = wrong;
        }
    }
}
