/*
 * Shows the same order rows as OrderBidAdapter, with binding and click handling unchanged, but
 * inflates item_order_eval for each row.
 */
package com.zalravan.law.app.mine.order.adapter.order;

import android.content.Context;

import com.zalravan.law.R;
import com.zalravan.law.model.OrderInfo;

import java.util.List;

/**
 * @描述: 待评价适配器（用户）
 */
public class OrderEvalAdapter extends OrderBidAdapter {

    public OrderEvalAdapter(Context context, List<OrderInfo> res) {
        super(context, res, R.layout.item_order_eval);
    }
}
