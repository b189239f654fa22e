/*
 * Serializable carrier that bundles one question, its position in the pager and its answer set.
 * ReaderFrgAdapter hands it the same set it keeps in its answer map. Stores references as given.
 */
package com.zalravan.law.app.examination.adapter;

import com.zalravan.law.model.ExamInfoMode;

import java.io.Serializable;
import java.util.TreeSet;

public class ReaderMode implements Serializable {

    private ExamInfoMode mode;//题目对象
    private int postion;//显示的位置
    /**
     * Raw TreeSet type. ReaderFrgAdapter passes a MyTreeSet, which must therefore extend TreeSet.
     */
    private TreeSet set;//用于记录该问题答案

    public ReaderMode(ExamInfoMode mode, int postion, TreeSet set) {
        this.mode = mode;
        this.postion = postion;
        this.set = set;
    }

    public TreeSet getSet() {
        return set;
    }

    public void setSet(TreeSet set) {
        this.set = set;
    }

    public ExamInfoMode getMode() {
        return mode;
    }

    public void setMode(ExamInfoMode mode) {
        this.mode = mode;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
