/*
 * Lists orders as unsuccessful-bid ("未中标") rows, reusing the item_order_finish layout with its
 * state text replaced. Each row shows the price, the date, the nick name and service name, two
 * images and the order demand. Taps go through onClick to the OnItemClickListener given to
 * setListener, using the RecyclerView captured in onAttachedToRecyclerView to find the position.
 * updateRes replaces the rows and addRes appends a page.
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
 * 服务方未中标订单
 */
public class ServerUnBidAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener, OrderListFragment.Rows {
    private  LayoutInflater inflater;
    private Context context;
    private List<OrderInfo> data;
    private RecyclerView mRecyclerView;
    private OnItemClickListener listener;

    /**
     * Refills the backing list in place; res must be non-null.
     */
    public void updateRes(List<OrderInfo> res) {
        data.clear();
        data.addAll(res);
        notifyDataSetChanged();
    }

    /**
     * Ignores a null or empty page, so no redraw happens.
     */
    public void addRes(List<OrderInfo> res) {
        if (res != null && res.size() != 0) {
            data.addAll(res);
            notifyDataSetChanged();
        }
    }

    /**
     * A non-null res becomes the backing list directly, with no copy.
     */
    public ServerUnBidAdapter(Context context, List<OrderInfo> res) {
        inflater=LayoutInflater.from(context);
        this.context=context;
        if (res != null) {
            this.data = res;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same layout as the closed-order list; the state text set in onBindViewHolder is
        // what sets these rows apart.
        View view=inflater.inflate(R.layout.item_order_finish,parent,false);
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        OrderInfo info=data.get(position);

        holder.getView(R.id.rl_server).setVisibility(View.VISIBLE);
        ((TextView)holder.getView(R.id.state)).setText("未中标");
        TextView content=(TextView) holder.getView(R.id.content);
        TextView date=(TextView) holder.getView(R.id.date);
        TextView price=(TextView) holder.getView(R.id.price);
        TextView state_black = (TextView) holder.getView(R.id.state_black);
        state_black.setText("订单金额：");

        TextView title=(TextView) holder.getView(R.id.title);
        TextView nickname=(TextView) holder.getView(R.id.nickname);
        CircleImageView icon=(CircleImageView)holder.getView(R.id.icon);
        CircleImageView avatar=(CircleImageView)holder.getView(R.id.avatar);
        price.setText(StringUtils.getPrice(info.getPrice()));
        date.setText(TimeUtils.formartYMDHHMMssToYMD(info.getOperationTime()));
        nickname.setText(info.getServiceName());
        title.setText(info.getNickName());
        // Always shows the order demand, whatever the service id, unlike the adapters that switch
        // to the service title for ids 1 and 2.
        content.setText(info.getOrderDemand());
        ImageUtil.getImage(context,info.getImageUrl(),icon);
        // Only the service icon URL is trimmed; the image URL is passed through as is.
        ImageUtil.getImage(context,info.getServiceIcon().trim(),avatar);  }

    @Override
    public int getItemCount() {
        // Equals data.size(); an empty list gives 0.
        return data.size() > 0 ? data.size(): 0;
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
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click only when ButtonUtils.isFastClick() returns true and a listener is
        // set. The position may be RecyclerView.NO_POSITION if the view has no adapter position.
        if (ButtonUtils.isFastClick()) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }

    }
}
