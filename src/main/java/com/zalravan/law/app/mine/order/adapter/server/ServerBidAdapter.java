/*
 * Lists orders still in bidding with one layout. Each row shows the price, date, demand text,
 * service name and service icon, plus the order taker's nickname and image. The constructor,
 * updateRes and addRes manage the list. Whole-row clicks are turned into positions through the
 * RecyclerView saved on attach and passed to the setListener listener, after clicks without a
 * position are dropped.
 */
package com.zalravan.law.app.mine.order.adapter.server;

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
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:  竞标中适配器
 */


public class ServerBidAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener, OrderListFragment.Rows {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list itself when one is given, so later updates change that list too.
     */
    private List<OrderInfo> data;
    private OnItemClickListener listener;
    private RecyclerView mRecyclerView;


    /**
     * Clears before adding, so res must be non-null and must not be the same list object as data.
     */
    public void updateRes(List<OrderInfo> res) {
        data.clear();
        data.addAll(res);
        this.notifyDataSetChanged();
    }

    /**
     * Empty or null pages are skipped without a refresh.
     */
    public void addRes(List<OrderInfo> res) {
        if (res == null || res.size() == 0) {
            return;
        }
        data.addAll(res);
        this.notifyDataSetChanged();
    }

    public ServerBidAdapter(Context context, List<OrderInfo> res) {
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
        View view = inflater.inflate(R.layout.item_order_bid, parent, false);
        view.setOnClickListener(this);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        OrderInfo orderInfo = data.get(position);
        TextView btn = holder.getView(R.id.btn);//底部查看详情
        TextView date = holder.getView(R.id.date);//底部日期
        TextView content = holder.getView(R.id.price);//底部 金额
        // The button text and the amount label are fixed strings, set again on every bind.
        btn.setText("查看详情");
        TextView desc = holder.getView(R.id.content);//订单描述
        TextView moneyName = holder.getView(R.id.state_black);//订单金额 名称
        moneyName.setText("订单金额：");
        holder.getView(R.id.rl_server).setVisibility(View.VISIBLE);
        //头部 接单人名称
        TextView serverName = holder.getView(R.id.title);
        //头部 服务名称
        TextView userName = holder.getView(R.id.nickname);
        //头部 服务头像
        CircleImageView mAvater = holder.getView(R.id.avatar);
        //头部 接单人头像
        CircleImageView logo = holder.getView(R.id.icon);
        content.setText(StringUtils.getPrice(orderInfo.getPrice()));
        date.setText(TimeUtils.formartYMDHHMMssToYMD(orderInfo.getOperationTime()));
        userName.setText(orderInfo.getServiceName());
        serverName.setText(orderInfo.getNickName());
        // The description always shows the order's demand, whatever the service ID.
        desc.setText(orderInfo.getOrderDemand());
        // R.id.icon receives the order's image URL and R.id.avatar the trimmed service icon, which
        // must be non-null.
        ImageUtil.getImage(context, orderInfo.getImageUrl(), logo);
        ImageUtil.getImage(context, orderInfo.getServiceIcon().trim(), mAvater);
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }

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
        if (ButtonUtils.isFastClick()) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            //防止item为空，
            if (position == -1) {
                return;
            }
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }
    }

}
