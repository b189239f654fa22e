package com.zalravan.law.app.examination.util;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

/** The answers an exam submits are the answer map's text, each set quoted and joined by ';'. */
public class ExamAnswerTest {

    @Test
    public void answerSetsReadAsQuotedSortedLists() {
        Map<Integer, MyTreeSet> answers = new TreeMap<>();
        MyTreeSet multi = new MyTreeSet();
        multi.add("C");
        multi.add("A");
        answers.put(2, multi);
        MyTreeSet single = new MyTreeSet();
        single.add("B");
        answers.put(1, single);
        answers.put(3, new MyTreeSet());
        assertEquals("{1=\"B\", 2=\"A;C\", 3=\"\"}", answers.toString());
    }
}
