/*
 * Serializable result of a submitted exam: name, score earned, paper total, pass mark, right and
 * wrong counts, duration, submit time, an int isCe flag and a userCeUrl link.
 */
package com.zalravan.law.model;

import java.io.Serializable;

public class SubmitExamMode implements Serializable {
    private String examName;
    private int examScore;
    /**
     * The paper total is a double while examScore and passThePoints are ints, so comparing them
     * mixes int and double arithmetic.
     */
    private double paperTotalScore;
    private int passThePoints;
    private int rightCount;
    private int wrongCount;
    private long duration;
    private String submitTime;
    private int isCe;
    private String userCeUrl;

    public String getExamName() {
        return examName;
    }

    public int getExamScore() {
        return examScore;
    }

    public double getPaperTotalScore() {
        return paperTotalScore;
    }

    public int getPassThePoints() {
        return passThePoints;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public long getDuration() {
        return duration;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public int getIsCe() {
        return isCe;
    }

    public String getUserCeUrl() {
        return userCeUrl;
    }
}
