/*
 * Lists orders as closed ("已关闭") rows and lets the user delete one. The owning ServerCloseFragment
 * supplies the context and the list; onBindViewHolder fills each item_order_finish row from an
 * OrderInfo and wires its button to delOrder, which asks for confirmation, calls the delete API
 * and, on success, makes the fragment reload from page one. A tap on a row goes through onClick to
 * the OnItemClickListener given to setListener. onClick finds the row's position through the
 * RecyclerView captured in onAttachedToRecyclerView. updateRes replaces the rows, and addRes
 * appends a page.
 */
package com.zalravan.law.app.mine.order.adapter.server;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.order.fragment.ServerCloseFragment;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.app.mine.order.fragment.OrderListFragment;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务方已关闭订单Adapter
 */
public class ServerCloseAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener, OrderListFragment.Rows {

    private Context context;

    private LayoutInflater inflater;
    private List<OrderInfo> data;

    private RecyclerView mRecyclerView;
    private OnItemClickListener listener;

    /**
     * Read from SpUtil once, when the adapter is created. delOrder takes the account from this
     * value but reads the sid from SpUtil again each time it runs.
     */
    private User user = SpUtil.getUser();

    /**
     * Clears and refills the backing list in place, and that list may be the one handed to the
     * constructor. res must not be null, because addAll would throw.
     */
    public void updateRes(List<OrderInfo> res) {
        data.clear();
        data.addAll(res);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page; a null or empty page is ignored and causes no redraw.
     */
    public void addRes(List<OrderInfo> res) {
        if (res != null && res.size() != 0) {
            data.addAll(res);
            notifyDataSetChanged();
        }
    }
    /**
     * Owning fragment; after a successful delete, delOrder sets its page field and calls its
     * getData.
     */
    private ServerCloseFragment fragment;
    /**
     * The context comes from the fragment, so the fragment must already be attached, and delOrder
     * casts it to Activity for its dialogs. A non-null res is kept as the backing list itself, not
     * copied.
     */
    public ServerCloseAdapter(ServerCloseFragment fragment, List<OrderInfo> res) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        inflater = LayoutInflater.from(context);
        if (res != null) {
            this.data = res;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_order_finish,parent,false);
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Every view is set on each bind because row views are recycled and would otherwise keep
        // values from an earlier order.
        OrderInfo info=data.get(position);
        ((TextView)holder.getView(R.id.state)).setText("已关闭");
        TextView btn=(TextView)holder.getView(R.id.btn);
        TextView content=(TextView) holder.getView(R.id.content);
        TextView date=(TextView) holder.getView(R.id.date);
        TextView price=(TextView) holder.getView(R.id.price);
        btn.setText("删除");
        TextView state_black = (TextView) holder.getView(R.id.state_black);
        state_black.setText("订单金额：");

        holder.getView(R.id.rl_server).setVisibility(View.VISIBLE);
        TextView title=(TextView) holder.getView(R.id.title);
        TextView nickname=(TextView) holder.getView(R.id.nickname);
        CircleImageView icon=(CircleImageView)holder.getView(R.id.icon);
        CircleImageView avatar=(CircleImageView)holder.getView(R.id.avatar);
        price.setText(StringUtils.getPrice(info.getPrice()));
        date.setText(TimeUtils.formartYMDHHMMssToYMD(info.getOperationTime()));
        nickname.setText(info.getServiceName());
        title.setText(info.getNickName());
        // Service ids 1 and 2 show the service title; any other id, for example 3, shows the order
        // demand text.
        if (info.getServiceId() == 1 || info.getServiceId() == 2) {
            content.setText(info.getServiceTitle());
        } else {
            content.setText(info.getOrderDemand());
        }
        ImageUtil.getImage(context,info.getImageUrl(),icon);
        ImageUtil.getImage(context,info.getServiceIcon().trim(),avatar);

        // Set again on every bind so that the lambda captures this row's OrderInfo and not the
        // order that the recycled view showed before.
        btn.setOnClickListener(v -> {
            //删除订单
            delOrder(info);
        });
    }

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

    /**
     * Handles clicks on the row root view registered in onCreateViewHolder. The click is forwarded
     * only when ButtonUtils.isFastClick() returns true and a listener is set. The position passed
     * on can be RecyclerView.NO_POSITION if the view currently has no adapter position.
     */
    @Override
    public void onClick(View v) {
        if (ButtonUtils.isFastClick()) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }
    }


    /**
     * 删除订单
     */
    private void delOrder(OrderInfo info) {

        // Nothing is sent until the user confirms; the cancel action is null.
        DialogUtils.doubleBtnConfirm((Activity) context,
                "您确定要删除该订单吗？",
                "确定",
                "取消",
                () -> {
                    ApiFactory.doDelOrder(user.getUserAccount(), SpUtil.getUser().getSid(),info.getOrderNo())
                            .subscribe(bean -> {
                                // The server message is shown as a toast for every response. Code
                                // 200 resets the fragment to page 1 and fetches again. Codes 502
                                // and 301 also open a single-button dialog that carries the code.
                                // Any other code stops at the toast. An error from the call shows
                                // only the generic network-error toast.
                                ToastUtil.show(bean.getMsg());
                                if (bean.getCode() == 200) {
                                    fragment.page = 1;
                                    fragment.getData();
                                } else if (bean.getCode() == 502 || bean.getCode() == 301) {
                                    DialogUtils.singleBtnDialog((Activity) context, bean.getMsg(), "确定", bean.getCode());
                                }
                            }, throwable -> ToastUtil.show(R.string.net_work_err));
                }, null);
    }


}
