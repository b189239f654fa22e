package com.zalravan.law.app.discovery.three;

import android.content.Context;

import com.zalravan.law.app.discovery.two.Dis2Adapter;
import com.zalravan.law.app.discovery.two.Dis2Info;

import java.util.List;

/**
 * Rows of the old discovery tab's third page, drawn like its topics.
 */
public class Dis3Adapter extends Dis2Adapter {

    public Dis3Adapter(Context context, List<Dis2Info.DataBean> data) {
        super(context, data);
    }
}
