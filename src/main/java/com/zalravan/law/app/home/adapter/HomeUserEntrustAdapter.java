/*
 * Reuses the parent adapter's binding for entrustment items and only swaps in the home-screen row
 * layout.
 */
package com.zalravan.law.app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalravan.law.R;
import com.zalravan.law.app.lawyer.UserEntrustAdapter;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.EntrustmentInfo;

import java.util.List;

public class HomeUserEntrustAdapter extends UserEntrustAdapter {
    public HomeUserEntrustAdapter(Context context, List<EntrustmentInfo> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the layout differs from the parent, so this layout must contain the view ids that
        // the parent's binding looks up.
        View itemView = inflater.inflate(R.layout.home_item_user_entrust, parent, false);
        return new BaseViewHolder(itemView);
    }

}
