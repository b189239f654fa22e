/*
 * Lists legal fields as tags in a RecyclerView and, when built as clickable, lets the user toggle
 * each tag on or off. Each tap flips the selected flag stored on the FieldInfo.DataBean itself, so
 * the selection lives in the data and survives view recycling. getSelected later reads those flags
 * to build a semicolon-terminated id string. In read-only mode every tag is drawn in the selected
 * style and taps do nothing.
 */
package com.zalravan.law.app.mine.lawyer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.lawyer.bean.FieldInfo;
import com.zalravan.law.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 领域
 */
public class FieldAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater inflater;
    private List<FieldInfo.DataBean> data;
    /**
     * Rebuilt on every getSelected call from the items whose flag is set, in list order.
     */
    private List<FieldInfo.DataBean> fieldIds;
    private Context context;
    private boolean clickable;

    public FieldAdapter(Context context, List<FieldInfo.DataBean> res, Boolean clickable) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Passing a null Boolean throws a NullPointerException when it is unboxed into this
        // primitive field.
        this.clickable = clickable;
        this.data = (this.data != null) ? res : new ArrayList<>();
    }

    /**
     * Replaces the contents in place rather than swapping the list reference, then redraws every
     * row.
     */
    public void updateRes(List<FieldInfo.DataBean> res) {
        data.clear();
        data.addAll(res);
        notifyDataSetChanged();
    }

    /**
     * Each selected id is followed by a semicolon, so ids 3 and 7 give "3;7;" and no selection
     * gives an empty string.
     */
    public String getSelected() {
        StringBuilder builder = new StringBuilder();
        fieldIds = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected())
                fieldIds.add(data.get(i));
        }
        for (int i = 0; i < fieldIds.size(); i++) {
            builder.append(fieldIds.get(i).getFieldId()).append(";");
        }
        return builder.toString();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_field, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TextView tvField = holder.getView(R.id.tv_field);
        FieldInfo.DataBean bean = data.get(position);
        tvField.setText(bean.getFieldName());
        if (clickable) {
            // Redraws from the bean's flag on every bind, because a recycled view may still show
            // the previous item's style.
            showSelected(tvField, bean.isSelected());
            // A tap flips the flag: a selected item turns grey, an unselected one orange.
            tvField.setOnClickListener(v -> {
                bean.setSelected(!bean.isSelected());
                showSelected(tvField, bean.isSelected());
            });
        }else {
            showSelected(tvField, true);
        }

    }

    private void showSelected(TextView tvField, boolean selected) {
        if (selected) {
            tvField.setTextColor(Color.parseColor("#F73801"));
            tvField.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_logout));
        } else {
            tvField.setTextColor(Color.parseColor("#eeeeee"));
            tvField.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_unselect));
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
