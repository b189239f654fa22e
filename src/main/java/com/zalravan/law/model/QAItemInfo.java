package com.zalravan.law.model;

public class QAItemInfo {
    private int type;
    private String typeName;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
