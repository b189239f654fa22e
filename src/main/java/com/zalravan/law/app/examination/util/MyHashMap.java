package com.zalravan.law.app.examination.util;

import java.util.HashMap;

/**
 * 存放每道题的答案: question position to its answer set. Its text is what an exam submits, e.g.
 * {0="A", 1="A;C"}, each set quoted by MyTreeSet.
 */
public class MyHashMap<K, V> extends HashMap<K, V> {

    public MyHashMap(int initialCapacity) {
        super(initialCapacity);
    }
}
