/*
 * Serializable, fully mutable work-schedule entry with a work type, a work day, and start and end
 * times, all strings; no format or start-before-end order is checked here.
 */
package com.zalravan.law.model;

import java.io.Serializable;

public class WorkTimeInfo implements Serializable {
    private String workType;
    private String workDay;
    /**
     * Start and end are set separately, and nothing keeps them consistent.
     */
    private String workStartTime;
    private String workEndTime;

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }
}
