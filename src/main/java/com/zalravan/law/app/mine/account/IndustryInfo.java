/*
 * Response type whose payload is a list of industries, each with an id, a name and its own list of
 * child industries.
 */
package com.zalravan.law.app.mine.account;

import com.zalravan.law.base.BaseBean;
import java.io.Serializable;
import java.util.List;

public class IndustryInfo extends BaseBean<List<IndustryInfo.DataBean>> {

    public static class DataBean implements Serializable {
        private String industryId;
        private String industryName;
        /**
         * Has the same type as the parent, so industries can nest to any depth.
         */
        private List<DataBean> children;

        public String getIndustryId() {
            return industryId;
        }

        public String getIndustryName() {
            return industryName;
        }

        public List<DataBean> getChildren() {
            return children;
        }
    }
}
