/*
 * Read-only pair of a rule's question title and its content text.
 */
package com.zalravan.law.model;

public class ScoreRule {
    private String questionTitle;
    private String questionContent;

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getQuestionContent() {
        return questionContent;
    }
}
