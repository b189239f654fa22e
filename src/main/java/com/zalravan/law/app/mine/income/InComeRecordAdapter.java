/*
 * Shows monthly bill records in a RecyclerView, one item_income_record row per record, with its
 * settle cycle and bill amount. The settle status picks the state label and caption. Together with
 * the charge-off time, it also decides whether the time line and the settled-amount block are
 * shown. The host calls updateRes for the first page and addRes for later pages; both edit one
 * shared list and redraw all of it.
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

public class InComeRecordAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    /**
     * Backing list. A non-null list passed to the constructor is kept itself, not copied, so edits
     * here reach the caller's list.
     */
    private List<IncomeRecordInfo.DataBean> data;
    private LayoutInflater inflater;

    public void updateRes(List<IncomeRecordInfo.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addRes(List<IncomeRecordInfo.DataBean> data) {
        if (data == null || data.size() == 0){
            return;
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public InComeRecordAdapter(Context context, List<IncomeRecordInfo.DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_income_record, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        TextView time = (TextView) baseViewHolder.getView(R.id.time);
        TextView money_all = (TextView) baseViewHolder.getView(R.id.money_all);
        TextView state = (TextView) baseViewHolder.getView(R.id.state);
        TextView name = (TextView) baseViewHolder.getView(R.id.name);
        View ll_end = baseViewHolder.getView(R.id.ll_end);
        TextView time_all = (TextView) baseViewHolder.getView(R.id.time_all);
        TextView money_end = (TextView) baseViewHolder.getView(R.id.money_end);


        time.setText(data.get(position).getSettleCycle());
        money_all.setText(StringUtils.getPrice(data.get(position).getBillAmount()));
        // With no charge-off time, both the time line and ll_end are hidden whatever the status.
        // Otherwise the time line shows. Status 1 adds ll_end with the settle amount and takes its
        // time from getSettleTime, while other statuses show the charge-off time.
        if (data.get(position).getChargeoffTime() != null) {
            time_all.setVisibility(View.VISIBLE);
            //此处代表已结算
            if (data.get(position).getSettleStatus() == 1) {
                ll_end.setVisibility(View.VISIBLE);
                money_end.setText(StringUtils.getPrice(data.get(position).getSettleAmount()));
                // Cut to 16 characters like the other times here, so yyyy-MM-dd HH:mm:ss becomes
                // yyyy-MM-dd HH:mm. A shorter string throws.
                time_all.setText(data.get(position).getSettleTime().substring(0,16));
            } else {
                ll_end.setVisibility(View.GONE);
                time_all.setText(data.get(position).getChargeoffTime().substring(0,16));
            }
        } else {
            time_all.setVisibility(View.GONE);
            ll_end.setVisibility(View.GONE);
        }

        // Cases 0, 1 and 2 set the state label and the caption beside the amount. Statuses 0 and 1
        // share one caption and status 2 has its own.
        switch (data.get(position).getSettleStatus()) {
            case 0:
                state.setText("已出账");
                name.setText("出账金额");
                break;
            case 1:
                state.setText("已结算");
                name.setText("出账金额");
                break;
            case 2:
                state.setText("未出账");
                name.setText("本月收入");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
