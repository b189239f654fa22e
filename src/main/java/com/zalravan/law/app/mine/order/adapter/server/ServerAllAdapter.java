/*
 * Shows orders of every status in one list and picks a row layout for each status. getItemViewType
 * turns the order status into a view type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then fills the shared fields and adds labels and buttons for statuses 1 to 5.
 * Closed orders get a delete button that asks for confirmation and calls the delete-order API.
 * After a successful delete, the owning ServerAllFragment is reset to page 1 and reloaded. Row
 * clicks go to the setListener listener through the RecyclerView saved on attach.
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
import com.zalravan.law.app.mine.order.fragment.ServerAllFragment;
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
 * @描述:  全部订单适配器
 */


public class ServerAllAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener, OrderListFragment.Rows {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderInfo> data;
    private OnItemClickListener listener;
    private RecyclerView mRecyclerView;
    /**
     * Written directly after a successful delete: page is set to 1 and then getData reloads the
     * list.
     */
    private ServerAllFragment fragment;
    /**
     * Snapshot from the constructor whose account is sent with delete requests.
     */
    private User user;

    /**
     * View-type constants, each equal to the order status it stands for, so status 4 becomes view
     * type 4.
     */
    private static final int SERVER_BID = 1;
    private static final int SERVER_UNBID = 2;
    private static final int SERVER_SERVER = 3;
    private static final int SERVER_EVAL = 4;
    private static final int SERVER_CLOSE = 5;
    private static final int SERVER_FINISH = 6;

    /**
     * The fragment's context is read once, here, so the fragment must be attached when the adapter
     * is built; delOrder casts that context to Activity.
     */
    public ServerAllAdapter(ServerAllFragment fragment, List<OrderInfo> mData) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.inflater = LayoutInflater.from(context);
        user = SpUtil.getUser();
        if (mData != null) {
            data = mData;
        } else {
            data = new ArrayList<>();
        }
    }


    /**
     * Clears first, so res must be non-null and must not be the same list object as data.
     */
    public void updateRes(List<OrderInfo> res) {
        data.clear();
        data.addAll(res);
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves the list and the display untouched.
     */
    public void addRes(List<OrderInfo> res) {
        if (res == null || res.size() == 0) {
            return;
        }
        data.addAll(res);
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Statuses 1 to 6 map one to one onto the constants; any other status returns -1.
        int type = data.get(position).getOrderStatus();
        switch (type) {
            case 1:
                return SERVER_BID;
            case 2:
                return SERVER_UNBID;
            case 3:
                return SERVER_SERVER;
            case 4:
                return SERVER_EVAL;
            case 5:// 关闭
                return SERVER_CLOSE;
            case 6:
                return SERVER_FINISH;
            default:
                break;
        }

        return -1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Status 2 uses item_order_finish explicitly, and status 6 or an unknown status (view type
        // -1) falls to the same layout in the final else; the other statuses each have their own
        // layout.
        if (viewType == SERVER_BID) {
            View view = inflater.inflate(R.layout.item_order_bid, parent, false);
            view.setOnClickListener(this);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        } else if (viewType == SERVER_UNBID) {
            View view = inflater.inflate(R.layout.item_order_finish, parent, false);
            view.setOnClickListener(this);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        } else if (viewType == SERVER_SERVER) {
            View view = inflater.inflate(R.layout.item_order_server, parent, false);
            view.setOnClickListener(this);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        } else if (viewType == SERVER_EVAL) {
            View view = inflater.inflate(R.layout.item_order_eval, parent, false);
            view.setOnClickListener(this);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        } else if (viewType == SERVER_CLOSE) {
            View view = inflater.inflate(R.layout.item_order_close, parent, false);
            view.setOnClickListener(this);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_order_finish, parent, false);
            view.setOnClickListener(this);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        OrderInfo orderInfo = data.get(position);
        // The same ids are looked up whatever the status, so each inflated layout is read for
        // rl_server, title, nickname, avatar, icon, content, date, price, btn, state and
        // state_black.
        holder.getView(R.id.rl_server).setVisibility(View.VISIBLE);
        TextView title = holder.getView(R.id.title);
        TextView nickName = holder.getView(R.id.nickname);
        CircleImageView icon = holder.getView(R.id.avatar);
        CircleImageView avatar = holder.getView(R.id.icon);
        TextView content = holder.getView(R.id.content);
        TextView date = holder.getView(R.id.date);
        TextView money = holder.getView(R.id.price);
        TextView btn = holder.getView(R.id.btn);
        TextView state = holder.getView(R.id.state);
        TextView stateBlack = holder.getView(R.id.state_black);
        stateBlack.setText(context.getString(R.string.the_order_amount));
        nickName.setText(orderInfo.getServiceName());
        title.setText(orderInfo.getNickName());
        // R.id.icon receives the order's image URL and R.id.avatar the trimmed service icon, which
        // must be non-null for trim.
        ImageUtil.getImage(context, orderInfo.getImageUrl(), avatar);
        ImageUtil.getImage(context, orderInfo.getServiceIcon().trim(), icon);

        // Service IDs 1 and 2 show the service title; every other ID shows the order's demand
        // text.
        if (orderInfo.getServiceId() == 1 || orderInfo.getServiceId() == 2) {
            content.setText(orderInfo.getServiceTitle());
        } else {
            content.setText(orderInfo.getOrderDemand());
        }
        date.setText(TimeUtils.formartYMDHHMMssToYMD(orderInfo.getOperationTime()));
        money.setText(StringUtils.getPrice(orderInfo.getPrice()));

        //1.订单竞价中
        if (orderInfo.getOrderStatus() == 1) {

            // Bidding orders only relabel the button to the look-details text; no button listener
            // is set here.
            btn.setText(context.getString(R.string.look_details2));
        }
        //2.订单已流拍
        if (orderInfo.getOrderStatus() == 2) {

            // Status 2 only sets the state text; its row uses item_order_finish.
            state.setText(context.getString(R.string.no_bid));
        }
        //服务中
        if (orderInfo.getOrderStatus() == 3) {
            // tv_finish is looked up only for status 3, so only item_order_server is read for it.
            // It is shown for service IDs other than 1 and 2, for example 4, and hidden for 1 and
            // 2.
            if (orderInfo.getServiceId() != 1 && orderInfo.getServiceId() != 2) {
                holder.getView(R.id.tv_finish).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_finish).setVisibility(View.GONE);
            }
        }
        //已评价
        if (orderInfo.getOrderStatus() == 4) {
            btn.setText(context.getString(R.string.look_details2));
        }
        //订单关闭
        if (orderInfo.getOrderStatus() == 5) {
            state.setText(context.getString(R.string.closed));
            // The delete listener is set on each bind of a closed order, so it acts on the order
            // currently bound to this holder.
            btn.setText(context.getString(R.string.delete));
            //删除订单
            btn.setOnClickListener(v -> {
                delOrder(orderInfo);
            });
        }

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
        // Clicks are acted on only when isFastClick returns true, and a position of
        // RecyclerView.NO_POSITION (-1) is passed on as is.
        if (ButtonUtils.isFastClick()) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }
    }

    // 删除订单
    private void delOrder(OrderInfo orderInfo) {
        // The request is sent only after the user confirms. The message is always toasted. Code
        // 200 resets the fragment to page 1 and reloads. Codes 502 and 301 also open a
        // single-button dialog carrying that code. A request error shows the network-error toast.
        DialogUtils.doubleBtnConfirm((Activity) context, context.getString(R.string.are_you_sure_you_want_to_delete_this_order), context.getString(R.string.confirm), context.getString(R.string.cancel), () -> {
            // The account comes from the user captured in the constructor, while the sid is read
            // from SpUtil when the request is made.
            ApiFactory.doDelOrder(user.getUserAccount(), SpUtil.getUser().getSid(), orderInfo.getOrderNo()).subscribe(baseBean -> {
                ToastUtil.show(baseBean.getMsg());
                if (baseBean.getCode() == 200) {
                    fragment.page = 1;
                    fragment.getData();
                } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                    DialogUtils.singleBtnDialog((Activity) context, baseBean.getMsg(), context.getString(R.string.confirm), baseBean.getCode());
                }
            }, throwable -> ToastUtil.show(R.string.net_work_err));
        }, null);
    }
}
