package com.zalravan.law.app.home.adapter;

import android.content.Context;

import com.zalravan.law.app.lawyer.lovereply.list.LoveReplyAdapter;
import com.zalravan.law.model.ConsultInfo;

import java.util.List;

/**
 * The lawyer home panel's replies: the same rows as the lawyer's reply list (consult type 3).
 */
public class ReplyAdapter extends LoveReplyAdapter {

    public ReplyAdapter(Context context, List<ConsultInfo.DataBean> data) {
        super(context, data);
    }
}
