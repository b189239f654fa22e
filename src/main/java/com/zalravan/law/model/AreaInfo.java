/*
 * Response holding a tree of areas: each DataBean has a code, a name and child areas of the same
 * type.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.ArrayList;
import java.util.List;

public class AreaInfo extends BaseBean<List<AreaInfo.DataBean>> {

    public static class DataBean {
        private String areaCode;
        private String areaName;
        /** Empty for an area the code adds (the pickers' "全部"), which they size like the others. */
        private List<DataBean> children = new ArrayList<>();

        public String getAreaCode() {
            return areaCode;
        }

        /**
         * With the name setter below, this lets the app build its own entries, such as the
         * pickers' added area.
         */
        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        /**
         * Returns the live list, so adding to it changes this area.
         */
        public List<DataBean> getChildren() {
            return children;
        }
    }
}
