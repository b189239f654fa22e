package com.zalravan.law.model;

public class ExamInfoMode {
    private int questionType;
    private String content;
    private String options;

    public int getQuestionType() {
        return questionType;
    }

    public String getContent() {
        return content;
    }

    public String getOptions() {
        return options;
    }
}
