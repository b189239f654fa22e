package com.zalravan.law.app.lawyer.consult;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.consult.consultDetail.ConsultDetailActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the public free-consultation list. A row opens the question's replies, marked as coming
 * from the free consultation list.
 */
public class ConsultAdpter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<ConsultInfo.DataBean> data;
    private LayoutInflater inflater;
    private Context mContext;

    public ConsultAdpter(Context context, List<ConsultInfo.DataBean> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data != null ? data : new ArrayList<>();
    }

    /**
     * Replaces the rows.
     */
    public void updateRes(List<ConsultInfo.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows.
     */
    public void addRes(List<ConsultInfo.DataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_consult, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ConsultInfo.DataBean bean = data.get(position);
        TextView tvContent = holder.getView(R.id.tv_content_consult);
        TextView tvTime = holder.getView(R.id.tv_time_consult);
        TextView tvCount = holder.getView(R.id.tv_count_consult);
        TextView tvType = holder.getView(R.id.type);
        tvContent.setText(bean.getConsultContent());
        tvTime.setText(TimeUtils.formartYMDHHMMssToYMDHHMM(bean.getCreateTime()));
        tvCount.setText("回复 （" + bean.getReplayCount() + "）");
        if (TextUtils.isEmpty(bean.getFieldName())) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(bean.getFieldName());
        }
        holder.getView(R.id.red_dot_consult).setVisibility(View.INVISIBLE);
        View.OnClickListener open = v -> {
            Intent intent = new Intent(mContext, ConsultDetailActivity.class);
            intent.putExtra("masterId", bean.getMasterId());
            intent.putExtra("contentId", bean.getContentId());
            intent.putExtra("content", bean.getConsultContent());
            intent.putExtra("name", bean.getNickName());
            intent.putExtra("type", bean.getFieldName());
            intent.putExtra("image", bean.getImageUrl());
            intent.putExtra("date", bean.getCreateTime());
            intent.putExtra("userAccount", bean.getUserAccount());
            intent.putExtra("isFromFreeConsult", true);
            mContext.startActivity(intent);
        };
        holder.itemView.setOnClickListener(open);
        holder.getView(R.id.btn_look_consult).setOnClickListener(open);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
