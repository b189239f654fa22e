package com.zalravan.law.app.home.details.law;

import android.content.Context;

import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.app.home.details.cases.CaseAdapter;

import java.util.List;

/**
 * Rows of the related laws under a provision, drawn like the related cases.
 */
public class ProvisionAdapter extends CaseAdapter {

    public ProvisionAdapter(Context context, List<ContentDetailInfo.DataBean> data) {
        super(context, data);
    }
}
