/*
 * Response type whose BaseBean payload is a list of interests. Each DataBean is Serializable and
 * mutable, and besides its id and name it carries a selected flag that starts out false.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.io.Serializable;
import java.util.List;

public class InterestsInfo extends BaseBean<List<InterestsInfo.DataBean>> {

    public static class DataBean implements Serializable {
        private String interestId;
        private String interestName;
        /**
         * Defaults to false, and setSelected is the only way it changes, so the selection state
         * lives in the same object as the id and name.
         */
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
