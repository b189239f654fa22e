package com.zalravan.law.rongcloud.legalaidservices.chathistory.video;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class VideoItem extends BaseBean<List<VideoItem.DataBean>> {

    public static class DataBean {
    }
}
