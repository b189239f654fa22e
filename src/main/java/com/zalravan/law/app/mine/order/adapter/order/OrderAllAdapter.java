/*
 * Shows a list of OrderInfo in a RecyclerView and picks one of six row layouts from each order's
 * orderStatus. Rows with status 0 get a cancel button and a pay button. Rows with status 5 take
 * their label, button text and button action from refundStatus: they either open a close-detail
 * screen or fetch refund info before opening RefundActivity. A confirmed cancel calls ApiFactory,
 * and on success it sets the owning fragment's page to 1 and calls its getData to reload.
 * Whole-row taps go to an OnItemClickListener through the RecyclerView captured in
 * onAttachedToRecyclerView, so onClick relies on the adapter being attached first.
 */
package com.zalravan.law.app.mine.order.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.order.RefundActivity;
import com.zalravan.law.app.mine.order.bean.RefundInfo;
import com.zalravan.law.app.mine.order.detail.OrderDetailCloseActivity;
import com.zalravan.law.app.mine.order.fragment.OrderAllFragment;
import com.zalravan.law.app.pay.PaymentActivity;
import com.zalravan.law.base.BaseViewHolder;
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

public class OrderAllAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {

    /**
     * Set only in onAttachedToRecyclerView and used by onClick to turn a tapped row view into its
     * adapter position; it stays null until the adapter is attached.
     */
    private RecyclerView mRecyclerView;

    /**
     * The constructor keeps the caller's list itself when it is non-null, so updateRes and addRes
     * change that same list object.
     */
    private List<OrderInfo> data;

    private Context context;

    private LayoutInflater inflater;

    private OnItemClickListener listener;

    /**
     * Read once at construction and used for the account in each request, while the sid is read
     * fresh from SpUtil.getUser() on every call.
     */
    private User user;


    /**
     * 替换全部数据
     */
    public void updateRes(List<OrderInfo> data) {
        // Unlike addRes there is no null or empty check here, and the whole list is rebound with
        // notifyDataSetChanged.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addRes(List<OrderInfo> data) {
        // A null or empty page is ignored and triggers no refresh, so loading an empty last page
        // leaves the rows as they are.
        if (data != null && data.size() != 0) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    private OrderAllFragment fragment;

    /**
     * The context comes from fragment.getContext(), so the fragment must be attached when this
     * runs; the inflater and the later casts to Activity depend on it.
     */
    public OrderAllAdapter(OrderAllFragment fragment, List<OrderInfo> data) {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        user = SpUtil.getUser();
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every branch attaches this adapter as the row's click listener. Both ORDER_CLOSE and the
        // -1 returned for unknown statuses end in the final branch, which uses item_order_close.
        if (viewType == ORDER_PAY) {
            View view = inflater.inflate(R.layout.item_order_pay, parent, false);
            view.setOnClickListener(this);
            return new BaseViewHolder(view);
        } else if (viewType == ORDER_BID) {
            View view = inflater.inflate(R.layout.item_order_bid, parent, false);
            view.setOnClickListener(this);
            return new BaseViewHolder(view);
        } else if (viewType == ORDER_SERVER) {
            View view = inflater.inflate(R.layout.item_order_server, parent, false);
            view.setOnClickListener(this);
            return new BaseViewHolder(view);
        } else if (viewType == ORDER_EVAL) {
            View view = inflater.inflate(R.layout.item_order_eval, parent, false);
            view.setOnClickListener(this);
            return new BaseViewHolder(view);
        } else if (viewType == ORDER_FINISH) {
            View view = inflater.inflate(R.layout.item_order_finish, parent, false);
            view.setOnClickListener(this);
            return new BaseViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_order_close, parent, false);
            view.setOnClickListener(this);
            return new BaseViewHolder(view);
        }

    }

    /**
     * The values equal the orderStatus codes they are chosen from; 2 has no constant, so an order
     * with status 2 is shown with the close layout.
     */
    private static final int ORDER_PAY = 0;
    private static final int ORDER_BID = 1;
    private static final int ORDER_SERVER = 3;
    private static final int ORDER_EVAL = 4;
    private static final int ORDER_CLOSE = 5;

    private static final int ORDER_FINISH = 6;

    @Override
    public int getItemViewType(int position) {
        // Maps orderStatus straight to a view type. For example status 4 gives ORDER_EVAL and the
        // eval layout, while status 2 or 7 gives -1, which onCreateViewHolder turns into the close
        // layout.
        switch (data.get(position).getOrderStatus()) {
            case 0:
                return ORDER_PAY;
            case 1:
                return ORDER_BID;
            case 3:
                return ORDER_SERVER;
            case 4:
                return ORDER_EVAL;
            case 5:
                return ORDER_CLOSE;
            case 6:
                return ORDER_FINISH;
            default:
                return -1;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // These ids are looked up for every view type, so each of the six layouts must contain
        // title, content, date, price, icon and btn.
        OrderInfo info = data.get(position);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView content = (TextView) holder.getView(R.id.content);
        TextView date = (TextView) holder.getView(R.id.date);
        TextView price = (TextView) holder.getView(R.id.price);
        CircleImageView icon = (CircleImageView) holder.getView(R.id.icon);
        TextView b1 = (TextView) holder.getView(R.id.btn);
        title.setText(info.getServiceName());

        // Services 1 and 2 show their serviceTitle, and every other service shows the order's
        // demand text; pay uses the same test to send type 0.
        if (info.getServiceId() == 1 || info.getServiceId() == 2) {
            content.setText(info.getServiceTitle());
        } else {
            content.setText(info.getOrderDemand());
        }

        date.setText(TimeUtils.formartYMDHHMMssToYMD(info.getOperationTime()));


        price.setText(StringUtils.getPrice(info.getPrice()));

//图片加载
        ImageUtil.getImage(context, info.getServiceIcon().trim(), icon);
        // Listeners are set again on every bind because a recycled holder of this view type may
        // still hold a lambda for an earlier order.
        if (info.getOrderStatus() == 0) {
            TextView b2 = (TextView) holder.getView(R.id.btn2);
            // Cancelling runs only when ButtonUtils.isFastClick() returns true, and only with a
            // network connection; otherwise it shows a network-error toast.
            b2.setOnClickListener(v -> {
                if (ButtonUtils.isFastClick()) {
                    if (NetWorkUtil.isNetConnected(context)) {
                        cancelOrder(info);
                    } else
                        ToastUtil.show(R.string.net_work_err);
                }
            });
            // pay makes its own isFastClick and network checks, so this lambda adds none.
            b1.setOnClickListener(v -> {
                pay(info);
            });
        }

        if (info.getOrderStatus() == 5) {
            //关闭
            TextView state = (TextView) holder.getView(R.id.state);
            TextView black = (TextView) holder.getView(R.id.state_black);
            // The label changes only for orders with no pay time. Otherwise it gets back the text
            // the layout first gave it.
            if (black.getTag() == null) {
                // The tag is captured only the first time this holder is bound, before any
                // setText, so it keeps the layout's own text and not a pending-payment label left
                // by an earlier order.
                black.setTag(black.getText());
            }
            if (TextUtils.isEmpty(info.getPayTime())) {
                black.setText("待付款：");
            } else {
                black.setText((CharSequence) black.getTag());
            }
            // refundStatus sets the state text, the button label and the button action. A value
            // outside 0 to 3 changes none of them, so a recycled holder keeps whatever an earlier
            // bind set.
            int refundStatus = info.getRefundStatus();
            switch (refundStatus) {
                case 0:
                    state.setText("已关闭");
                    b1.setText("查看详情");
                    // The detail screen gets the whole OrderInfo as the "info" extra. Unlike the
                    // refund cases, this path has no fast-click or network check.
                    b1.setOnClickListener(v -> {
                        Intent intent3 = new Intent(context, OrderDetailCloseActivity.class);
                        intent3.putExtra("info", info);
                        context.startActivity(intent3);
                    });
                    break;
                // Cases 1, 2 and 3 differ only in their texts; each calls getInfo, which fetches
                // the refund record before anything opens.
                case 1:
                    state.setText("退款审核中");
                    b1.setText("退款详情");
                    b1.setOnClickListener(v -> {
                        if (ButtonUtils.isFastClick()) {
                            if (NetWorkUtil.isNetConnected(context)) {
                                getInfo(info);
                            } else
                                ToastUtil.show(R.string.net_work_err);
                        }

                    });
                    break;
                case 2:
                    state.setText("已退款");
                    b1.setText("退款详情");
                    b1.setOnClickListener(v -> {
                        if (ButtonUtils.isFastClick()) {
                            if (NetWorkUtil.isNetConnected(context)) {
                                getInfo(info);
                            } else
                                ToastUtil.show(R.string.net_work_err);
                        }
                    });
                    break;
                case 3:
                    state.setText("退款审核未通过");
                    b1.setText("退款详情");
                    b1.setOnClickListener(v -> {
                        if (ButtonUtils.isFastClick()) {
                            if (NetWorkUtil.isNetConnected(context)) {
                                getInfo(info);
                            } else
                                ToastUtil.show(R.string.net_work_err);
                        }
                    });
                    break;
            }
        }
    }

    //取消订单
    private void cancelOrder(OrderInfo info) {
        // The context is cast to Activity for the dialog, so the fragment must be hosted in an
        // Activity. The request runs only after the user confirms. The server's message is always
        // shown as a toast. Code 200 reloads the list from page 1 through the fragment, codes 502
        // and 301 also open a single-button dialog that receives the code, and an error shows the
        // network-error toast.
        DialogUtils.doubleBtnConfirm((Activity) context, "您确定要取消该订单吗？", "确定", "取消", () -> {
            ApiFactory.doOffOrders(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo()).subscribe(baseBean -> {
                Log.e("111", "cancelOrder: " + baseBean.toString());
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

    //删除订单
    private void delOrder(OrderInfo info) {
        // Follows the same confirm, request and code handling as cancelOrder, but calls
        // doDelOrder.
        DialogUtils.doubleBtnConfirm((Activity) context, "您确定要删除该订单吗？", "确定", "取消", () -> {
            ApiFactory.doDelOrder(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo()).subscribe(baseBean -> {
                ToastUtil.show(baseBean.getMsg());
                if (baseBean.getCode() == 200) {
                    fragment.page = 1;
                    fragment.getData();
                } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                    DialogUtils.singleBtnDialog((Activity) context, baseBean.getMsg(), "确定", baseBean.getCode());
                }

            });
        }, null);
    }

    //获取退款信息
    private void getInfo(OrderInfo info) {
        // Code 200 opens RefundActivity with the returned DataBean as "info". Codes 502 and 301
        // show a fixed re-login dialog that carries the code. Any other code, or a failed request,
        // shows the same failure toast.
        ApiFactory.doRefundInfo(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo())
                .subscribe(refundInfo -> {
                    if (refundInfo.getCode() == 200) {
                        RefundInfo.DataBean data = refundInfo.getData();
                        Intent intent2 = new Intent(context, RefundActivity.class);
                        intent2.putExtra("info", data);
                        context.startActivity(intent2);
                    } else if (refundInfo.getCode() == 502 || refundInfo.getCode() == 301) {
                        DialogUtils.singleBtnDialog((Activity) context, "您的账号已在其他地方登录，请重新登录", "确定", refundInfo.getCode());
                    } else {
                        ToastUtil.show("获取退款详情失败");
                    }
                }, throwable -> ToastUtil.show("获取退款详情失败"));
    }

    @Override
    public int getItemCount() {
        // A list size is never negative, so this always returns data.size().
        return data.size() > 0 ? data.size() : 0;
    }

    /**
     * Uses List.get, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public OrderInfo getItem(int pos) {
        return data.get(pos);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        if (ButtonUtils.isFastClick()) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no
            // longer bound, and that value reaches the listener unchanged.
            int pos = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(pos, v);
            }
        }
    }


    private void pay(OrderInfo payInfo) {
        if (ButtonUtils.isFastClick()) {
            if (NetWorkUtil.isNetConnected(context)) {
                Intent intent = new Intent(context, PaymentActivity.class);
                intent.putExtra("orderCode", payInfo.getOrderNo());
                intent.putExtra("title", payInfo.getServiceName());
                intent.putExtra("serIcon", payInfo.getServiceIcon());
                // Services 1 and 2 always send type 0, whatever their orderType; other services
                // send their orderType.
                if (payInfo.getServiceId() == 1 || payInfo.getServiceId() == 2) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", payInfo.getOrderType());
                }
                intent.putExtra("realType", payInfo.getRealType());
                intent.putExtra("lawyerAccount", payInfo.getLawyer());
                intent.putExtra("lawyerName", payInfo.getNickName());
                intent.putExtra("lawyerIcon", payInfo.getImageUrl());
                // The price and serveId are sent in their string forms, as PaymentActivity reads them.
                intent.putExtra("strPrice", payInfo.getPrice() + "");
                intent.putExtra("serveId", payInfo.getServiceId() + "");
                intent.putExtra("address", payInfo.getAreacode());
                intent.putExtra("phone", payInfo.getUserPhone());
                intent.putExtra("xuqiu", payInfo.getOrderDemand());
                context.startActivity(intent);
            } else {
                ToastUtil.show(R.string.net_work_err);
            }
        }
    }
}
