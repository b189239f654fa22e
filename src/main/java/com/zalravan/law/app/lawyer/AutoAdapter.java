package com.zalravan.law.app.lawyer;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Suggestion list of plain strings shown under an input; each row layout is a TextView.
 */
public class AutoAdapter extends ArrayAdapter<String> {

    public AutoAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }
}
