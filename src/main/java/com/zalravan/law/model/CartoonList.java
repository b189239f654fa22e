/*
 * Holds only an empty nested DataBean, with no fields or methods.
 */
package com.zalravan.law.model;

public class CartoonList {

    public static class DataBean {
    }
}
