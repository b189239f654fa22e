/*
 * Read-only holder for a list of questions, each an id and title pair; nothing here assigns the
 * fields, so every getter returns null until the object is populated reflectively.
 */
package com.zalravan.law.model;

import java.util.List;

public class CommonProblemInfo {
    private List<QuestionsBean> questions;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        private String questionId;
        private String title;

        public String getQuestionId() {
            return questionId;
        }

        public String getTitle() {
            return title;
        }
    }
}
