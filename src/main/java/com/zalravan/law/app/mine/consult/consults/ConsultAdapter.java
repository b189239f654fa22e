/*
 * Binds the user's consultation questions to item_consult rows showing the content, time, reply
 * count, field label and an unread dot. The adapter owns data: updateRes replaces it and addRes
 * appends to it for load-more. Both ignore null or empty input, so an empty page never wipes the
 * list. A row's look button accepts at most one tap per second. A tap first reports the question
 * as viewed, and only then opens ConsultDetailActivity through openDetail, which is protected so a
 * subclass can call it with a different flag extra.
 */
package com.zalravan.law.app.mine.consult.consults;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.mine.consult.consultDetail.ConsultDetailActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.ToastUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConsultAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Never null after construction. A non-null list passed to the constructor is stored by
     * reference, so later clear and addAll calls also change the caller's list.
     */
    protected List<ConsultInfo.DataBean> data;

    public ConsultAdapter(Context context, List<ConsultInfo.DataBean> data) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    public void updateRes(List<ConsultInfo.DataBean> data) {
        // Null or empty input leaves the current rows in place, so a refresh that returns no items
        // does not clear the list.
        if (data != null && data.size() != 0) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    //LoadMore时的增量更新数据
    public void addRes(List<ConsultInfo.DataBean> data) {
        // Appends after the existing rows, so page 2 rows follow page 1 rows in server order.
        if (data != null && data.size() != 0) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_consult, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        //initView
        TextView tvContent = (TextView) holder.getView(R.id.tv_content_consult);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time_consult);
        TextView tvCount = (TextView) holder.getView(R.id.tv_count_consult);
        TextView tvType = (TextView) holder.getView(R.id.type);
        View redDot = holder.getView(R.id.red_dot_consult);
        Button btnLook = (Button) holder.getView(R.id.btn_look_consult);
        //bindData
        final ConsultInfo.DataBean bean = data.get(position);
        tvContent.setText(bean.getConsultContent());
        tvTime.setText(TimeUtils.formartYMDHHMMssToYMDHHMM(bean.getCreateTime()));
        // For example, a reply count of 3 renders the label ending in （3）.
        tvCount.setText("回复 （" + bean.getReplayCount() + "）");
        //判断是不是未读
        redDot.setVisibility(bean.getIsUnRead() != 1 ? View.VISIBLE : View.INVISIBLE);
        // Rows without a field name hide the type label entirely.
        if (TextUtils.isEmpty(bean.getFieldName())) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setText(bean.getFieldName());
        }

        //查看回复
        RxView.clicks(btnLook).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Connectivity is checked on each accepted tap, not at bind time.
            if (NetWorkUtil.isNetConnected(mContext)) {
                // The detail screen opens only after the viewed-status call returns 200. A 502
                // shows the server message and an error shows the network error toast, while other
                // codes do nothing.
                ApiFactory.updateViewStatus(SpUtil.getUser().getUserAccount(), data.get(position).getMasterId())
                        .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200) {
                        // Hides the dot on this row's view right away, before the detail screen
                        // opens.
                        redDot.setVisibility(View.INVISIBLE);
                        openDetail(bean, "isFromMine");
                    } else if (baseBean.getCode() == 502) {
                        ToastUtil.show(baseBean.getMsg());
                    }
                }, throwable -> {
                    // A failed call shows the network toast and does not open the detail screen.
                    ToastUtil.show(mContext.getString(R.string.net_work_err_toast));
                });
            } else {
                ToastUtil.show(mContext.getString(R.string.net_work_err_toast));
            }
        });
    }

    /**
     * Opens the question's detail screen, the extra named by from set to true.
     */
    protected void openDetail(ConsultInfo.DataBean bean, String from) {
        Intent intent = new Intent(mContext, ConsultDetailActivity.class);
        // These keys must match the ones ConsultDetailActivity.initView reads. A renamed key
        // arrives there as its default, 0 or null.
        intent.putExtra("masterId", bean.getMasterId());
        intent.putExtra("contentId", bean.getContentId());
        intent.putExtra("content", bean.getConsultContent());
        intent.putExtra("name", bean.getNickName());
        intent.putExtra("type", bean.getFieldName());
        intent.putExtra("image", bean.getImageUrl());
        intent.putExtra("date", bean.getCreateTime());
        intent.putExtra("userAccount", bean.getUserAccount());
        // With from set to "isFromMine", as onBindViewHolder passes it, the detail screen's
        // isFromFreeConsult extra stays false, so that screen shows its view-replies title.
        intent.putExtra(from, true);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }

}
