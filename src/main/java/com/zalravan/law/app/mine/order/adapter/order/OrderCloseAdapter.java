/*
 * Shows closed orders in a RecyclerView using only the item_order_close layout. Each bind sets the
 * pending-payment label from payTime, and the state text and button label from refundStatus. The
 * button opens OrderDetailCloseActivity for refundStatus 0; for any other value it fetches the
 * refund record and opens RefundActivity on success. Whole-row taps reach an OnItemClickListener
 * through the RecyclerView captured in onAttachedToRecyclerView.
 */
package com.zalravan.law.app.mine.order.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.zalravan.law.app.mine.order.fragment.OrderCloseFragment;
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

public class OrderCloseAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {


    private RecyclerView mRecyclerView;

    /**
     * The constructor keeps the caller's list itself when it is non-null, so updateRes and addRes
     * change that same list object.
     */
    private List<OrderInfo> data;

    private Context context;

    private LayoutInflater inflater;

    private OnItemClickListener listener;

    private User user;


    /**
     * 替换全部数据
     */
    public void updateRes(List<OrderInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addRes(List<OrderInfo> data) {
        // A null or empty page is ignored and triggers no refresh.
        if (data != null && data.size() != 0) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    private OrderCloseFragment fragment;

    public OrderCloseAdapter(OrderCloseFragment fragment, List<OrderInfo> data) {
        // The fragment must already be attached, since its context builds the inflater and is
        // later cast to Activity for dialogs.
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

        // viewType is ignored, and every row uses the close layout.
        View view = inflater.inflate(R.layout.item_order_close, parent, false);
        TextView stateBlack = view.findViewById(R.id.state_black);
        // The label's layout text is stored once, when the holder is created and before any bind
        // changes it, so onBindViewHolder can restore it for orders that have a pay time.
        stateBlack.setTag(stateBlack.getText());
        view.setOnClickListener(this);
        return new BaseViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        OrderInfo info = data.get(position);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView state = (TextView) holder.getView(R.id.state);
        TextView content = (TextView) holder.getView(R.id.content);
        TextView date = (TextView) holder.getView(R.id.date);
        TextView price = (TextView) holder.getView(R.id.price);
        TextView b1 = (TextView) holder.getView(R.id.btn);
        CircleImageView icon = (CircleImageView) holder.getView(R.id.icon);
        //关闭
        TextView black = (TextView) holder.getView(R.id.state_black);
        // Orders without a pay time get the pending-payment label. Others show the layout's default text.
        if (TextUtils.isEmpty(info.getPayTime())) {
            black.setText("待付款：");
        } else {
            black.setText((CharSequence) black.getTag());
        }
        int refundStatus = info.getRefundStatus();
        // A refundStatus outside 0 to 3 leaves the state and button texts as an earlier bind of
        // this recycled holder set them, even though the listener below still chooses the refund
        // path.
        switch (refundStatus) {
            case 0:
                state.setText("已关闭");
                b1.setText("查看详情");
                break;
            case 1:
                state.setText("退款审核中");
                b1.setText("退款详情");
                break;
            case 2:
                state.setText("已退款");
                b1.setText("退款详情");
                break;
            case 3:
                state.setText("退款审核未通过");
                b1.setText("退款详情");
                break;
        }
        title.setText(info.getServiceName());

        if (info.getServiceId() == 1 || info.getServiceId() == 2) {
            content.setText(info.getServiceTitle());
        } else {
            content.setText(info.getOrderDemand());
        }

        date.setText(TimeUtils.formartYMDHHMMssToYMD(info.getOperationTime()));


        price.setText(StringUtils.getPrice(info.getPrice()));

//图片加载
        ImageUtil.getImage(context, info.getServiceIcon().trim(), icon);

        // The listener is chosen apart from the switch: only status 0 opens the detail screen, and
        // every other value, including ones above 3, goes through getInfo. Opening the detail
        // screen checks isFastClick but not the network.
        if (info.getRefundStatus() == 0) {
            b1.setOnClickListener(v -> {
                if (ButtonUtils.isFastClick()) {
                    Intent intent3 = new Intent(context, OrderDetailCloseActivity.class);
                    intent3.putExtra("info", info);
                    context.startActivity(intent3);
                }
            });
        } else {
            b1.setOnClickListener(v -> {
                if (ButtonUtils.isFastClick()) {
                    if (NetWorkUtil.isNetConnected(context)) {
                        getInfo(info);
                    } else
                        ToastUtil.show(R.string.net_work_err);
                }
            });
        }
    }


    //删除订单
    private void delOrder(OrderInfo info) {
        // The context is cast to Activity for the confirm dialog. After confirmation the server's
        // message is always shown. Code 200 resets the fragment to page 1 and reloads it, and
        // codes 502 and 301 open a single-button dialog that receives the code.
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
        // Only code 200 opens RefundActivity with the returned DataBean. Every other code,
        // including 502 and 301, and any failed request, shows the same failure toast.
        ApiFactory.doRefundInfo(user.getUserAccount(), SpUtil.getUser().getSid(), info.getOrderNo())
                .subscribe(refundInfo -> {
                    if (refundInfo.getCode() == 200) {
                        RefundInfo.DataBean data = refundInfo.getData();
                        Intent intent2 = new Intent(context, RefundActivity.class);
                        intent2.putExtra("info", data);
                        context.startActivity(intent2);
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
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row that is
            // no longer bound, and that value is passed to the listener as is.
            int pos = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(pos, v);
            }
        }
    }


}
