/*
 * Pairs a level number with a list of ClassInfo entries, filled by either constructor or by the
 * setters. The list is stored and returned as the same reference, not copied.
 */
package com.zalravan.law.app.home.model;

import java.util.List;

public class HomeBtnInfo {

    private int level;
    private List<ClassInfo> knowledgeClass;

    public HomeBtnInfo(){

    }

    public HomeBtnInfo(int level,List<ClassInfo> ClassInfos){
        this.level=level;
        this.knowledgeClass=ClassInfos;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Reads and writes the knowledgeClass field despite the accessor name, so toString labels this
     * same list knowledgeClass.
     */
    public List<ClassInfo> getClassInfos() {
        return knowledgeClass;
    }

    public void setClassInfos(List<ClassInfo> classInfos) {
        this.knowledgeClass = classInfos;
    }
    @Override
    public String toString() {
        return "HomeBtnInfo{" +
                "level=" + level +
                ", knowledgeClass=" + knowledgeClass +
                '}';
    }
}
