/*
 * Lists orders awaiting payment and gives each row two actions. Paying opens PaymentActivity with
 * the order's details as extras. Cancelling asks for confirmation and then calls the cancel-order
 * API. After a successful cancel it sets the owning OrderPayFragment's page back to 1 and calls
 * its getData, so the fragment reloads the first page. The context and the user whose account is
 * sent with requests are both taken once, in the constructor. Whole-row clicks reach the
 * setListener listener through the RecyclerView saved on attach.
 */
package com.zalravan.law.app.mine.order.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.order.fragment.OrderPayFragment;
import com.zalravan.law.app.pay.PaymentActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.app.mine.order.fragment.OrderListFragment;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.NetWorkUtil;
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
 * @描述:  待支付适配器
 */


public class OrderPayAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener, OrderListFragment.Rows {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderInfo> data;
    private OnItemClickListener listener;
    private RecyclerView mRecyclerView;
    /**
     * Back-reference used after a cancel; its page field is written directly, and then getData is
     * called to reload.
     */
    private OrderPayFragment fragment;
    /**
     * Snapshot taken at construction; its account goes with cancel requests, while the sid is read
     * fresh from SpUtil when each request is made.
     */
    private User user;

    /**
     * Clears before adding, so res must be non-null and must not be the very list held in data.
     */
    public void updateRes(List<OrderInfo> res) {
        data.clear();
        data.addAll(res);
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored without a refresh; otherwise they are appended and all rows
     * are redrawn.
     */
    public void addRes(List<OrderInfo> res) {
        if (res == null || res.size() == 0) {
            return;
        }
        data.addAll(res);
        this.notifyDataSetChanged();
    }

    /**
     * fragment.getContext() is read only once, here, so the adapter must be built while the
     * fragment is attached. cancelOrder later casts this context to Activity.
     */
    public OrderPayAdapter(OrderPayFragment fragment, List<OrderInfo> mData) {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        user = SpUtil.getUser();
        if (mData != null) {
            data = mData;
        } else {
            data = new ArrayList<>();
        }

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_pay, parent, false);
        view.setOnClickListener(this);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    public OrderInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        OrderInfo orderInfo = data.get(position);
        TextView title = holder.getView(R.id.title);//名字
        TextView content = holder.getView(R.id.content);//内容
        TextView date = holder.getView(R.id.date);//日期
        TextView price = holder.getView(R.id.price);//金额
        TextView cenceBtn = holder.getView(R.id.btn2);//取消订单
        CircleImageView img = holder.getView(R.id.icon);//图标
        TextView orderSure = holder.getView(R.id.btn);//确定
        title.setText(orderInfo.getServiceName());
        date.setText(TimeUtils.formartYMDHHMMssToYMD(orderInfo.getOperationTime()));
        price.setText(StringUtils.getPrice(orderInfo.getPrice()));
        ImageUtil.getImage(context, orderInfo.getServiceIcon().trim(), img);
        if (orderInfo.getServiceId() == 1 || orderInfo.getServiceId() == 2) {
            content.setText(orderInfo.getServiceTitle());
        } else {
            content.setText(orderInfo.getOrderDemand());
        }
        // Both button listeners are set again on every bind, so each captures the OrderInfo now
        // bound to the holder and not one it showed before recycling.
        orderSure.setOnClickListener(v -> {
            pay(orderInfo);
        });
        // Cancelling requires isFastClick to return true and a live connection; without a network
        // only the error toast appears and no dialog opens.
        cenceBtn.setOnClickListener(v -> {
            if (ButtonUtils.isFastClick()) {
                if (NetWorkUtil.isNetConnected(context)) {
                    cancelOrder(orderInfo);
                } else {
                    ToastUtil.show(R.string.net_work_err);
                }
            }
        });
    }

    /**
     * The request is sent only after the user confirms the two-button dialog. The response message
     * is always toasted. Code 200 reloads from page 1. Codes 502 and 301 also open a single-button
     * dialog carrying that code. Other codes stop at the toast, and a request error shows the
     * network-error toast.
     */
    private void cancelOrder(OrderInfo orderInfo) {
        DialogUtils.doubleBtnConfirm((Activity) context, "您确定要取消该订单吗？", "确定", "取消", () -> {
            ApiFactory.doOffOrders(user.getUserAccount(), SpUtil.getUser().getSid(), orderInfo.getOrderNo()).subscribe(baseBean -> {
                ToastUtil.show(baseBean.getMsg());
                if (baseBean.getCode() == 200) {
                    fragment.page = 1;
                    fragment.getData();
                } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                    DialogUtils.singleBtnDialog((Activity) context, baseBean.getMsg(), "确定", baseBean.getCode());
                }
            }, throwable -> ToastUtil.show(R.string.net_work_err));
        }, null);
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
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
            // A view with no adapter position yields RecyclerView.NO_POSITION (-1), which is
            // forwarded as is.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }
    }

    //进入支付
    private void pay(OrderInfo orderInfo) {
        // The same gate as cancelling: isFastClick must return true and the network must be
        // connected before PaymentActivity starts.
        if (ButtonUtils.isFastClick()) {
            if (NetWorkUtil.isNetConnected(context)) {
                Intent intent = new Intent(context, PaymentActivity.class);
                intent.putExtra("orderCode", orderInfo.getOrderNo());//订单id
                intent.putExtra("title", orderInfo.getServiceName());//订单名称
                intent.putExtra("serIcon", orderInfo.getServiceIcon());
                // Service IDs 1 and 2 always send type 0; any other ID sends the order's own type,
                // so service ID 5 with order type 3 sends 3.
                if (orderInfo.getServiceId() == 1 || orderInfo.getServiceId() == 2) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", orderInfo.getOrderType());
                }
                intent.putExtra("realType", orderInfo.getRealType());
                intent.putExtra("lawyerAccount", orderInfo.getLawyer());//律师账号
                intent.putExtra("lawyerName", orderInfo.getNickName());//律师昵称
                intent.putExtra("lawyerIcon", orderInfo.getImageUrl());//律师头像
                // Price and service ID are turned into strings by concatenation, so
                // PaymentActivity must read these two extras as strings.
                intent.putExtra("strPrice", orderInfo.getPrice() + "");//金额
                intent.putExtra("serveId", orderInfo.getServiceId() + "");//服务ID
                intent.putExtra("address", orderInfo.getAreacode());//地区
                intent.putExtra("phone", orderInfo.getUserPhone());//电话
                intent.putExtra("xuqiu", orderInfo.getOrderDemand());//需求
                context.startActivity(intent);
            } else {
                ToastUtil.show(R.string.net_work_err);
            }
        }
    }
}
