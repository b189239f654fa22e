/*
 * Plain holder with public fields for an int id and the searched text.
 */
package com.zalravan.law.model;

public class SubjectSearchHistoryMode {
    public int id;
    public String content;
}
