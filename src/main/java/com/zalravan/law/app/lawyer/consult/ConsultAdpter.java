package com.zalravan.law.app.lawyer.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.consult.consults.ConsultAdapter;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.ConsultInfo;

import java.util.List;

/**
 * Rows of the public free-consultation list: the rows of the user's consultations, with no unread
 * dot. The row and its button open the question's replies at once, marked as coming from the free
 * consultation list, with no viewed-status call.
 */
public class ConsultAdpter extends ConsultAdapter {

    public ConsultAdpter(Context context, List<ConsultInfo.DataBean> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ConsultInfo.DataBean bean = data.get(position);
        if (!TextUtils.isEmpty(bean.getFieldName())) {
            holder.getView(R.id.type).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.red_dot_consult).setVisibility(View.INVISIBLE);
        // Replaces the button's viewed-status click set by the superclass.
        View.OnClickListener open = v -> openDetail(bean, "isFromFreeConsult");
        holder.itemView.setOnClickListener(open);
        holder.getView(R.id.btn_look_consult).setOnClickListener(open);
    }
}
