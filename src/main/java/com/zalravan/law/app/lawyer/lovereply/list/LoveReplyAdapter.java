/*
 * RecyclerView adapter for the consultation list. It keeps one list that updateRes replaces and
 * addRes extends, and both ignore null or empty input. Each row shows the avatar, nickname,
 * content, formatted time and field name. Tapping a row opens LoveReplyDetailActivity, passing the
 * row's fields as extras under the same keys that the detail screen's initView reads.
 */
package com.zalravan.law.app.lawyer.lovereply.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.lawyer.lovereply.detail.LoveReplyDetailActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoveReplyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private RecyclerView mRecyclerView;
    private LayoutInflater inflater;
    /**
     * Never null, because the constructor substitutes an empty list. updateRes and addRes change
     * it in place.
     */
    private List<ConsultInfo.DataBean> data;
    public Context context;

    public LoveReplyAdapter(Context context, List<ConsultInfo.DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The caller's list is stored as it is, so the later clear and addAll calls act on that
        // same list object.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    public void updateRes(List<ConsultInfo.DataBean> data_) {
        // An empty result returns early and leaves the current rows. LoveReplyActivity handles an
        // empty first page itself by showing no-data.
        if (data_ == null || data_.size() == 0) {
            return;
        }
        this.data.clear();
        this.data.addAll(data_);
        LoveReplyAdapter.this.notifyDataSetChanged();
    }

    public void addRes(List<ConsultInfo.DataBean> data_) {
        if (data_ == null || data_.size() == 0) {
            return;
        }
        this.data.addAll(data_);
        LoveReplyAdapter.this.notifyDataSetChanged();
    }

    ConsultInfo.DataBean getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_love_reply, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        CircleImageView icon = (CircleImageView) holder.getView(R.id.icon);
        TextView name = (TextView) holder.getView(R.id.name);
        TextView content = (TextView) holder.getView(R.id.content);
        TextView type = (TextView) holder.getView(R.id.type);
        TextView date = (TextView) holder.getView(R.id.date);

        ConsultInfo.DataBean dataBean = data.get(position);
        ImageUtil.getImage(context,dataBean.getImageUrl(),icon,R.mipmap.ic_avatar_woman);
        name.setText(dataBean.getNickName());
        content.setText(dataBean.getConsultContent());
        date.setText(TimeUtils.formartYMDHHMMssToYMDHHMM(dataBean.getCreateTime()));
        // With no field name the type label is hidden rather than left blank.
        if (!TextUtils.isEmpty(dataBean.getFieldName())){
            type.setText(dataBean.getFieldName());
        }else {
            type.setVisibility(View.GONE);
        }

        // throttleFirst lets one tap through per second, so a quick double tap starts the detail
        // screen only once.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(context, LoveReplyDetailActivity.class);
            intent.putExtra("masterId",dataBean.getMasterId());
            intent.putExtra("content",dataBean.getConsultContent());
            intent.putExtra("name",dataBean.getNickName());
            intent.putExtra("type",dataBean.getFieldName());
            intent.putExtra("image",dataBean.getImageUrl());
            intent.putExtra("date",dataBean.getCreateTime());
            intent.putExtra("userAccount",dataBean.getUserAccount());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }
}
