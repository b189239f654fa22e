/*
 * Lists past consultations in a RecyclerView, one row per RongCloud Conversation. Name and avatar
 * come from ChatListDao, and a state label is chosen from the latest message text. A row tap
 * either reopens the waiting screen, after the server confirms the order is still in status 3 and
 * the order message is re-sent, or opens ConversationActivity with chatting disabled. The adapter
 * keeps the list given to the constructor; updateRes replaces its contents and addRes appends to
 * it. Clicks map a view back to its row through the RecyclerView saved in
 * onAttachedToRecyclerView.
 */
package com.zalravan.law.rongcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.db.ChatListDao;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表适配器
 */
public class ConversionListAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private LayoutInflater inflater;
    private Context context;
    private List<Conversation> data;
    private RecyclerView mRecyclerView;

    ConversionListAdapter(Context context, List<Conversation> res) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // A non-null list is kept as the same object, so updateRes and addRes also change the
        // caller's list.
        if (res != null) {
            data = res;
        } else {
            data = new ArrayList<>();
        }

    }

    /**
     * 更新数据
     *
     * @param res res
     */
    void updateRes(List<Conversation> res) {
        // Null or empty input is ignored, so an empty refresh never clears rows already shown.
        if (res == null || res.size() == 0) {
            return;
        }
        data.clear();
        data.addAll(res);
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     *
     * @param res res
     */
    void addRes(List<Conversation> res) {
        // Follows the same rule as updateRes; new rows go after the current ones and the whole
        // list is redrawn.
        if (res == null || res.size() == 0) {
            return;
        }
        data.addAll(res);
        notifyDataSetChanged();
    }

    Conversation getItem(int position) {
        return data.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.conversion_list_item, parent, false);

        // The listener is set once per created view, so the position is looked up at click time
        // rather than captured here; this needs mRecyclerView from onAttachedToRecyclerView.
        view.setOnClickListener(v -> {
            Conversation conversation = data.get(mRecyclerView.getChildAdapterPosition(v));
            MessageContent messageContent = conversation.getLatestMessage();
            ChatListDao chatListDao = new ChatListDao(context);
            UserInfo userInfo = chatListDao.find(conversation.getTargetId());
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;
                String content = textMessage.getContent();
                // The waiting, cannot-wait and hello texts mark a consultation that never
                // connected, and only those rows go through the order check. Lawyers, a missing
                // user or an empty order code end the tap silently.
                if (content.equals(context.getString(R.string.ry_msg_wait)) || content.equals(context.getString(R.string.ry_msg_user_cannot_wait)) ||
                        content.equals(context.getString(R.string.hello))) {
                    //每次跳转前判断订单状态
                    User user = SpUtil.getUser();
                    if (user == null) {
                        return;
                    }
                    if (user.getRoleId() == GlobalConstant.LAWYER_ROLE_ID) {
                        return;
                    }
                    // The order code travels in the extra of the latest text message.
                    String orderCode = textMessage.getExtra();
                    if (TextUtils.isEmpty(orderCode)) {
                        return;
                    }
                    ApiFactory.doGetOrderDetails(user.getUserAccount(),
                                    user.getSid(), user.getUserType(), orderCode)
                            .subscribe(orderDetailInfoBaseBean -> {
                                if (orderDetailInfoBaseBean.getCode() == 200) {
                                    // Only order status 3 reopens the waiting screen. Any other
                                    // status just shows a toast, and a failed request shows
                                    // a network error toast.
                                    if (orderDetailInfoBaseBean.getData().getOrderStatus() == 3) {
                                        Intent intent = new Intent(context, UserWaitActivity.class);
                                        intent.putExtra("lawyerAccount", conversation.getTargetId());
                                        if (userInfo != null) {
                                            intent.putExtra("lawyerName", userInfo.getName());
                                            intent.putExtra("lawyerIcon", userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
                                        }
                                        intent.putExtra("isFromMine", true);
                                        intent.putExtra("orderCode", orderCode);
                                        // The waiting screen starts once the order message is sent.
                                        sendMsg(conversation.getTargetId(), context, orderCode, intent);
                                    } else {
                                        ToastUtil.show("订单状态已改变");
                                    }
                                } else if (orderDetailInfoBaseBean.getCode() == 502 || orderDetailInfoBaseBean.getCode() == 301) {
                                    // Codes 502 and 301 show the server message in a one-button
                                    // dialog, which requires the adapter's context to be an
                                    // Activity; other codes do nothing.
                                    DialogUtils.singleBtnDialog((Activity) context, orderDetailInfoBaseBean.getMsg(), context.getString(R.string.confirm),
                                            orderDetailInfoBaseBean.getCode());
                                }
                            }, throwable -> {
                                ToastUtil.show("网络异常，请重试");
                            });
                } else {
                    // Any other text conversation opens read-only, passing the latest text as
                    // content.
                    Intent intent = new Intent(context, ConversationActivity.class);
                    if (userInfo != null) {
                        intent.putExtra("title", userInfo.getName());
                        intent.putExtra("icon", userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
                        // Refreshing the SDK cache makes the chat screen show this contact's
                        // stored name and avatar.
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                    intent.putExtra("content", content);
                    intent.putExtra("targetId", conversation.getTargetId());
                    intent.putExtra("isChatAble", false);
                    context.startActivity(intent);
                }
            } else {
                // Non-text latest messages take the same read-only path, without a content extra.
                Intent intent = new Intent(context, ConversationActivity.class);
                if (userInfo != null) {
                    intent.putExtra("title", userInfo.getName());
                    intent.putExtra("icon", userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
                intent.putExtra("targetId", conversation.getTargetId());
                intent.putExtra("isChatAble", false);
                context.startActivity(intent);
            }
        });
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        CircleImageView ivHead = ((CircleImageView) holder.getView(R.id.icon));
        TextView tvName = ((TextView) holder.getView(R.id.name));
        TextView tvState = ((TextView) holder.getView(R.id.state));
        TextView tvTime = ((TextView) holder.getView(R.id.time));
        TextView view = ((TextView) holder.getView(R.id.tv_voip_replay));
        LinearLayout container = ((LinearLayout) holder.getView(R.id.container));
        Conversation conversation = data.get(position);
        MessageContent messageContent = conversation.getLatestMessage();
        // A new DAO lookup runs on every bind; without a stored contact the row shows an empty
        // name and the default avatar.
        ChatListDao chatListDao = new ChatListDao(context);
        UserInfo userInfo = chatListDao.find(conversation.getTargetId());
        if (userInfo != null) {
            tvName.setText(userInfo.getName());
            ImageUtil.getImage(context, userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString(), ivHead, R.mipmap.ic_avatar_woman);
        } else {
            tvName.setText("");
            ivHead.setImageResource(R.mipmap.ic_avatar_woman);
        }
        User user = SpUtil.getUser();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = ((TextMessage) messageContent);
            String content = textMessage.getContent();
            // The resource string is the receiver of equals, so a null content falls through to
            // the completed state instead of failing.
            if (context.getString(R.string.hello).equals(content) || context.getString(R.string.ry_msg_wait).equals(content)
                    || context.getString(R.string.ry_msg_user_cannot_wait).equals(content)) {
                //未接通
                tvState.setText("未接通");
                // For lawyers the action container is hidden.
                if (user != null && user.getRoleId() == GlobalConstant.LAWYER_ROLE_ID) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                    view.setText("再次发起");
                }
            } else if (context.getString(R.string.ry_msg_refuse).equals(content)) {
                // For example, a latest text equal to ry_msg_refuse shows 已关闭 with the action
                // container hidden for every role.
                tvState.setText("已关闭");
                if (user != null && user.getRoleId() == GlobalConstant.LAWYER_ROLE_ID) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.GONE);
                    view.setText("");
                }
            } else {
                // Any other text counts as completed and offers the view-consultation action.
                tvState.setText("已完成");
                container.setVisibility(View.VISIBLE);
                view.setText("查看咨询");
            }
            // The time is set here for text messages and below for other messages.
            tvTime.setText(TimeUtils.formartToYMDHHMM(conversation.getSentTime()));
        } else {
            tvTime.setText(TimeUtils.formartToYMDHHMM(conversation.getSentTime()));
            tvState.setText("已完成");
            container.setVisibility(View.VISIBLE);
            view.setText("查看咨询");
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        return data.size() > 0 ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Saved so the click listener can turn a row view into its adapter position.
        this.mRecyclerView = recyclerView;
    }

    /**
     * 创建订单
     */
    private void sendMsg(String fromUserID, Context context, String orderCode, Intent intent) {
        // Sends ry_msg_do_order with the order code from the logged-in user to the lawyer. Only a
        // 200 reply opens the prepared wait-screen intent; 502 and 301 show a dialog, other codes
        // do nothing, and a request error shows a network toast.
        User user = SpUtil.getUser();
        ApiFactory.doSendMessage(user.getUserAccount(), user.getNickName(), user.getImageUrl(), fromUserID,
                        context.getString(R.string.ry_msg_do_order), orderCode)
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        context.startActivity(intent);
                    } else if (result.getCode() == 502 || result.getCode() == 301) {
                        DialogUtils.singleBtnDialog((Activity) context, result.getMsg(), context.getString(R.string.confirm),
                                result.getCode());
                    }
                }, throwable -> {
                    ToastUtil.show("网络异常，请重试");
                });
    }
}
