/*
 * One history row: its table ID and the searched text.
 */
package com.zalravan.law.app.home.search;

import java.io.Serializable;

public class SearshMode implements Serializable{
    public int id;
    public String content;

}
