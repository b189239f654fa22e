/*
 * A raw TreeSet whose toString joins the elements with ';' inside double quotes, such as "A;C",
 * and gives "" (two quote characters) when empty. CheckQuestionNum relies on this when it turns
 * the answer map into a string.
 */
package com.zalravan.law.app.examination.util;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * 重写tostring的方法，用来和json做处理
 */
public class MyTreeSet<E> extends TreeSet {

    @Override
    public String toString() {
        Iterator<E> it = iterator();
        if (! it.hasNext())
            return "\"\"";

        StringBuilder sb = new StringBuilder();
        sb.append('"');
        for (;;) {
            E e = it.next();
            // Guards against a set that contains itself, which would otherwise recurse.
            sb.append(e == this ? "(this Collection)" : e);
            if (! it.hasNext())
                return sb.append('"').toString();
            sb.append(';');
        }
    }
}
