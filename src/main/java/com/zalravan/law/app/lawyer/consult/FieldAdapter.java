/*
 * Feeds a grid with one text cell per FieldInfo, showing its field name, and colours one cell as
 * chosen. The chosen index lives in choosepos and starts at 0, so the first cell is highlighted
 * before any choice is made. setChoose moves the index and redraws every visible cell, which
 * clears the old highlight.
 */
package com.zalravan.law.app.lawyer.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.model.FieldInfo;

import java.util.List;

/**
 * Grid adapter of legal fields. The chosen field is drawn in the highlight colour.
 */
public class FieldAdapter extends BaseAdapter {
    private List<FieldInfo> mList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Index of the highlighted cell; a value outside 0 to count minus one leaves every cell black.
     */
    private int choosepos = 0;

    public FieldAdapter(Context context, List<FieldInfo> list) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mList = list;
    }

    public void setChoose(int pos) {
        this.choosepos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choice, parent, false);
        }
        TextView text = convertView.findViewById(R.id.text);
        text.setText(mList.get(position).getFieldName());
        // The colour is set on every bind because a recycled cell keeps the colour of the row it
        // showed before.
        text.setTextColor(mContext.getResources().getColor(position == choosepos ? R.color.color_F73801 : R.color.black));
        return convertView;
    }
}
