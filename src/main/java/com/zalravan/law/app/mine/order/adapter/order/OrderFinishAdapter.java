/*
 * Shows finished orders as rows of one layout whose labels and header change with the signed-in
 * user's type, which is read from SpUtil on every bind. The owner supplies the list through the
 * constructor, then replaces it with updateRes or appends to it with addRes, and both end with a
 * full notifyDataSetChanged. Every row view sends its clicks to this adapter. The adapter turns
 * the clicked view back into an adapter position through the RecyclerView saved on attach, and
 * passes that position to the listener given to setListener.
 */
package com.zalravan.law.app.mine.order.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.app.mine.order.fragment.OrderListFragment;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:  订单完成适配器
 */


public class OrderFinishAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener, OrderListFragment.Rows {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's own list when one is passed in, so updateRes and addRes change that list
     * as well.
     */
    private List<OrderInfo> data;
    private OnItemClickListener listener;
    /**
     * Saved in onAttachedToRecyclerView; onClick needs it to turn a clicked row view into its
     * position.
     */
    private RecyclerView mRecyclerView;


    /**
     * Clears before adding, so res must be non-null and must not be the same list object as data,
     * or the copy would add nothing back.
     */
    public void updateRes(List<OrderInfo> res) {
        data.clear();
        data.addAll(res);
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without a refresh; otherwise the items go after the current rows
     * and every row is redrawn.
     */
    public void addRes(List<OrderInfo> res) {
        if (res == null || res.size() == 0) {
            return;
        }
        data.addAll(res);
        this.notifyDataSetChanged();
    }

    public OrderFinishAdapter(Context context, List<OrderInfo> res) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (res != null) {
            data = res;
        } else {
            data = new ArrayList<>();
        }

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_finish, parent, false);
        // One listener instance serves all rows, so the position is worked out from the view in
        // onClick and not captured here.
        view.setOnClickListener(this);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        OrderInfo orderInfo = data.get(position);
        TextView state = holder.getView(R.id.state_black);
        // User type 2 gets the compact row: rl_server is hidden, and only the service name,
        // service icon, date and price are shown. Every other type takes the else branch, which
        // also shows the order's nickname and image.
        if (SpUtil.getUser().getUserType() == 2) {
            state.setText("实付款：");
            holder.getView(R.id.rl_server).setVisibility(View.GONE);
            // 服务名称
            TextView title = holder.getView(R.id.title);
            // 头部描述
            TextView content = holder.getView(R.id.content);
            // Service IDs 1 and 2 show the service title; any other ID, for example 3, shows the
            // order's demand text instead.
            if (orderInfo.getServiceId() == 1 || orderInfo.getServiceId() == 2) {
                content.setText(orderInfo.getServiceTitle());
            } else {
                content.setText(orderInfo.getOrderDemand());
            }
            // 日期
            TextView date = holder.getView(R.id.date);
            // 订单金额
            TextView money = holder.getView(R.id.price);
            // 图标
            CircleImageView icon = holder.getView(R.id.icon);
            title.setText(orderInfo.getServiceName());
            date.setText(TimeUtils.formartYMDHHMMssToYMD(orderInfo.getOperationTime()));
            money.setText(StringUtils.getPrice(orderInfo.getPrice()));
            // trim is called on the service icon, so the order must carry a non-null icon string.
            ImageUtil.getImage(context, orderInfo.getServiceIcon().trim(), icon);

        } else {
            TextView content = holder.getView(R.id.content);
            TextView date = holder.getView(R.id.date);
            TextView money = holder.getView(R.id.price);
            state.setText("订单金额：");
            holder.getView(R.id.rl_server).setVisibility(View.VISIBLE);
            // 昵称
            TextView title = holder.getView(R.id.title);
            // 名字
            TextView nickName = holder.getView(R.id.nickname);
            // 服务头像
            CircleImageView icon = holder.getView(R.id.avatar);
            // 律师头像
            CircleImageView avatar = holder.getView(R.id.icon);
            //订单价格
            money.setText(StringUtils.getPrice(orderInfo.getPrice()));
            date.setText(TimeUtils.formartYMDHHMMssToYMD(orderInfo.getOperationTime()));
            nickName.setText(orderInfo.getServiceName());
            title.setText(orderInfo.getNickName());
            if (orderInfo.getServiceId() == 1 || orderInfo.getServiceId() == 2) {
                content.setText(orderInfo.getServiceTitle());
            } else {
                content.setText(orderInfo.getOrderDemand());
            }

            // In this branch R.id.icon receives the order's image URL and R.id.avatar receives the
            // service icon, the reverse of what the local variable names suggest.
            ImageUtil.getImage(context, orderInfo.getImageUrl(), avatar);
            ImageUtil.getImage(context, orderInfo.getServiceIcon().trim(), icon);
        }

    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }

    /**
     * Accepts only positions from 0 to size minus one, as List.get does.
     */
    public OrderInfo getItem(int position) {
        return data.get(position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // The click is handled only when ButtonUtils.isFastClick returns true.
        if (ButtonUtils.isFastClick()) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view has no
            // current adapter position, and that value is passed on to the listener unchanged.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }
    }


}
