/*
 * Serializable holder for one exam's details: name, start and end times, status, participant
 * counts, question count, total score, pass mark, an answer time and the exam content text.
 * Because it is Serializable, a whole instance can be put into an Intent or Bundle. Every field
 * has a plain getter and setter, and toString prints them all.
 */
package com.zalravan.law.model;

import java.io.Serializable;

public class ExamDetailMode implements Serializable {
    private long id;
    private String examName;
    /**
     * Start and end times are kept as strings in whatever form they arrive in, and no parsing or
     * comparison happens here.
     */
    private String startTime;
    private String endTime;
    private int examStatus;
    private int sumCount;
    private int joinCount;
    /**
     * remainCount is stored as given and is not derived from sumCount and joinCount, so the three
     * can disagree.
     */
    private int remainCount;
    private int queCount;
    /**
     * The total score is a double while passPoints is an int. Any comparison between them widens
     * passPoints to double.
     */
    private double paperTotalScore;
    private int passPoints;
    /**
     * anserTime is a long whose unit this class does not fix. Callers must agree on it.
     */
    private long anserTime;
    private String examContent;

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

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getQueCount() {
        return queCount;
    }

    public void setQueCount(int queCount) {
        this.queCount = queCount;
    }

    public double getPaperTotalScore() {
        return paperTotalScore;
    }

    public void setPaperTotalScore(double paperTotalScore) {
        this.paperTotalScore = paperTotalScore;
    }

    public int getPassPoints() {
        return passPoints;
    }

    public void setPassPoints(int passPoints) {
        this.passPoints = passPoints;
    }

    public long getAnserTime() {
        return anserTime;
    }

    public void setAnserTime(long anserTime) {
        this.anserTime = anserTime;
    }

    public String getExamContent() {
        return examContent;
    }

    public void setExamContent(String examContent) {
        this.examContent = examContent;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order, with the string fields in single
        // quotes, which is useful for logging.
        return "ExamDetailMode{" +
                "id=" + id +
                ", examName='" + examName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", examStatus=" + examStatus +
                ", sumCount=" + sumCount +
                ", joinCount=" + joinCount +
                ", remainCount=" + remainCount +
                ", queCount=" + queCount +
                ", paperTotalScore=" + paperTotalScore +
                ", passPoints=" + passPoints +
                ", anserTime=" + anserTime +
                ", examContent='" + examContent + '\'' +
                '}';
    }
}
