/*
 * Serializable, read-only question record with an int question type, the question text, and its
 * options held as one string.
 */
package com.zalravan.law.model;

import java.io.Serializable;

public class ExamInfoMode implements Serializable {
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
