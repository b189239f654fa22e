/*
 * RecyclerView adapter that shows a list of label codes as rows. For each row it inflates
 * item_order_details_labels and writes into tv_label the fixed text that belongs to that code.
 */
package com.zalravan.law.app.mine.order.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;

import java.util.ArrayList;

public class LabelsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference, not copied, so getItemCount reads its current size;
     * a null list fails there.
     */
    private ArrayList<String> mData;

    LabelsAdapter(Context context, ArrayList<String> labels) {
        mContext = context;
        mData = labels;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_order_details_labels, parent, false);
        BaseViewHolder holder = new BaseViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // BaseViewHolder looks the view up by id, so this cast only holds if the item layout's
        // tv_label is a TextView.
        TextView  tv_label = (TextView) baseViewHolder.getView(R.id.tv_label);
        // A String switch compares with equals, so a null code throws. A code outside "1" to "6"
        // matches no case and leaves the text as it was, which a recycled row may still carry from
        // an earlier bind.
        switch (mData.get(i)) {
            case "1":
                tv_label.setText("超准时");
                break;
            case "2":
                tv_label.setText("有耐心");
                break;
            case "3":
                tv_label.setText("很专业");
                break;
            case "4":
                tv_label.setText("剖析深刻 ");
                break;
            case "5":
                tv_label.setText("服务优质");
                break;
            case "6":
                tv_label.setText("认真负责");
                break;
        }
    }
}
