/*
 * Shows income detail entries in a RecyclerView, one item_income_detail row per entry, with the
 * entry's detail text, its amount prefixed by a plus sign, the cumulative amount and a shortened
 * creation time. The host screen calls updateRes for a first page and addRes for each later page.
 * Both change one shared list and then redraw the whole list.
 */
package com.zalravan.law.app.mine.income;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InComeDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Backing list. When the constructor gets a non-null list it keeps that list itself, so edits
     * made here also show in the caller's list.
     */
    private List<IncomeDetailInfo.DataBean> data;
    private LayoutInflater inflater;

    public void updateRes(List<IncomeDetailInfo.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addRes(List<IncomeDetailInfo.DataBean> data) {
        // Null or empty pages are dropped, so no redraw happens for them.
        if (data == null || data.size() == 0){
            return;
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    InComeDetailAdapter(Context context, List<IncomeDetailInfo.DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_income_detail, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        TextView name = (TextView) baseViewHolder.getView(R.id.name);
        TextView money_end = (TextView) baseViewHolder.getView(R.id.money_end);
        TextView time = (TextView) baseViewHolder.getView(R.id.time);
        TextView money_all = (TextView) baseViewHolder.getView(R.id.money_all);

        name.setText(data.get(position).getDetail());

        money_all.setText(StringUtils.getPrice(data.get(position).getCumulativeAmount()));
        money_end.setText(String.format("+%s", StringUtils.getPrice(data.get(position).getAmount())));
        // Keeps the first 16 characters, so a yyyy-MM-dd HH:mm:ss value shows as yyyy-MM-dd HH:mm.
        // A shorter string throws.
        time.setText(data.get(position).getCreateTime().substring(0,16));

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
