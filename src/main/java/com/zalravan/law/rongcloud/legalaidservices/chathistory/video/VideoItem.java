/*
 * Response wrapper whose payload is a list of video entries. Each entry's url and time have only
 * getters, so they are filled from outside, while edit and selected are screen flags toggled
 * through setters.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.video;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class VideoItem extends BaseBean<List<VideoItem.DataBean>> {

    public static class DataBean {
        private String url;
        private String time;
        private boolean edit;
        private boolean selected;

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
