/*
 * Response holder with an int code, a message and three lists of CalculatorMode items named data,
 * docData and penalData. Each list stays null until set. The getters return the stored list itself
 * rather than a copy.
 */
package com.zalravan.law.model;

import java.util.List;

public class Consult2Mode {
    private int code;
    private String msg;
    private List<CalculatorMode> data;
    private List<CalculatorMode> docData;
    private List<CalculatorMode> penalData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CalculatorMode> getData() {
        return data;
    }

    public void setData(List<CalculatorMode> data) {
        this.data = data;
    }

    public List<CalculatorMode> getDocData() {
        return docData;
    }

    public void setDocData(List<CalculatorMode> docData) {
        this.docData = docData;
    }

    public List<CalculatorMode> getPenalData() {
        return penalData;
    }

    public void setPenalData(List<CalculatorMode> penalData) {
        this.penalData = penalData;
    }
}
