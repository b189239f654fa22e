package com.zalravan.law.app.home.adapter;

import android.content.Context;

import com.zalravan.law.app.lawyer.consult.ConsultAdpter;
import com.zalravan.law.model.ConsultInfo;

import java.util.List;

/**
 * The user home panel's recommended consultations: the same rows as the free consultation list.
 */
public class HomeConsultAdpter extends ConsultAdpter {

    public HomeConsultAdpter(Context context, List<ConsultInfo.DataBean> data) {
        super(context, data);
    }
}
