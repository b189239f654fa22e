/*
 * Read-only record with a type code, a relationId, a title, a long createTime and a picUrl list.
 * Unlike the response models, it does not extend BaseBean.
 */
package com.zalravan.law.model;

import java.util.List;

public class BroseInfo {
    private int type;
    private long relationId;
    private String title;
    private long createTime;
    private List<String> picUrl;

    public int getType() {
        return type;
    }

    public long getRelationId() {
        return relationId;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<String> getPicUrl() {
        return picUrl;
    }
}
