package com.zalravan.law.app.home.classification;

import android.content.Context;

import com.zalravan.law.app.home.model.ClassInfo;

import java.util.List;

/**
 * Second-level classes of the classification screen, drawn like the first-level ones.
 */
public class SubAdapter extends MyAdapter {

    public SubAdapter(Context context, List<ClassInfo> list) {
        super(context, list);
    }
}
