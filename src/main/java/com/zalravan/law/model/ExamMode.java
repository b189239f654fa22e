/*
 * Serializable summary of one exam: id, name, image URL, time window, status, counts, an int score
 * and a string score level. It also holds an isCe int paired with a ceUrl string. Because it is
 * Serializable, an instance can travel whole inside an Intent or Bundle. The accessors only store
 * and return values.
 */
package com.zalravan.law.model;

import java.io.Serializable;

public class ExamMode implements Serializable {
    private long id;
    private String examName;
    private String imagerUrl;
    /**
     * Times stay as raw strings, and no parsing happens here.
     */
    private String startTime;
    private String endTime;
    private int examStatus;
    private int sumCount;
    private int joinCount;
    /**
     * examScore and scoreLevel are set independently, and neither is computed from the other.
     */
    private int examScore;
    private String scoreLevel;
    private int isCe;
    private String ceUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getImagerUrl() {
        return imagerUrl;
    }

    public void setImagerUrl(String imagerUrl) {
        this.imagerUrl = imagerUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getExamScore() {
        return examScore;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public int getIsCe() {
        return isCe;
    }

    public void setIsCe(int isCe) {
        this.isCe = isCe;
    }

    public String getCeUrl() {
        return ceUrl;
    }

    public void setCeUrl(String ceUrl) {
        this.ceUrl = ceUrl;
    }

    @Override
    public String toString() {
        // Covers every field except ceUrl. Unlike the other string fields, imagerUrl is printed
        // without quotes.
        return "ExamMode{" +
                "id=" + id +
                ", examName='" + examName + '\'' +
                ", imagerUrl=" + imagerUrl +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", examStatus=" + examStatus +
                ", sumCount=" + sumCount +
                ", joinCount=" + joinCount +
                ", examScore=" + examScore +
                ", scoreLevel='" + scoreLevel + '\'' +
                ", isCe=" + isCe +
                '}';
    }
}
