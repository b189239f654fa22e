/*
 * Response type whose BaseBean payload is a list of Data entries, each an exam's long id and name,
 * both read-only.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class ExamMode2 extends BaseBean<List<ExamMode2.Data>> {

    public static class Data {
        private long id;
        private String examName;

        public long getId() {
            return id;
        }

        public String getExamName() {
            return examName;
        }
    }
}
