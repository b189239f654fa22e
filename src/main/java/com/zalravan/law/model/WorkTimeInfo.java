package com.zalravan.law.model;

import java.io.Serializable;

public class WorkTimeInfo implements Serializable {
    private String workType;
    private String workDay;
    private String workStartTime;
    private String workEndTime;

    public String getWorkType() {
        return workType;
    }

    public String getWorkDay() {
        return workDay;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }
}
