/*
 * ListView adapter for the first-level classes. Each row is a simple text item with the class
 * name. The row at selectedPosition gets color_F94802 text on white, and every other row black
 * text on a transparent background. The list is held by reference, not copied, so changes to it
 * show after notifyDataSetChanged. Rows are reused through convertView, which is why both colours
 * are set on every call.
 */
package com.zalravan.law.app.home.classification;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.ClassInfo;

import java.util.List;

/**
 * First-level classes of the classification screen; the selected row is white with accent text,
 * the others grey.
 */
public class MyAdapter extends BaseAdapter {
    private final Context context;
    private final List<ClassInfo> list;
    /**
     * -1 means no row is selected until setSelectedPosition is called. That setter does not
     * redraw, so the caller must notify the adapter.
     */
    private int selectedPosition = -1;

    public MyAdapter(Context context, List<ClassInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ClassInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = convertView.findViewById(android.R.id.text1);
        name.setText(list.get(position).getClassName());
        boolean selected = position == selectedPosition;
        name.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_F94802 : R.color.black));
        convertView.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        return convertView;
    }
}
