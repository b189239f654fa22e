/*
 * Holds one FAQ entry as a read-only question string and answer string, which QuestionAdapter
 * reads when it binds a row.
 */
package com.zalravan.law.app.mine.income;

public class QuestionInfo {

    public static class DataBean {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
