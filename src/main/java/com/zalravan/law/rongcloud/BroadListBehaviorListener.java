/*
 * Handles taps in the RongCloud conversation list. A tap on a conversation whose content contains
 * the waiting text reopens the waiting screen for that lawyer and re-sends the order message. Any
 * other tap opens ConversationActivity with chatting disabled. Contact details come from
 * ChatListDao by the conversation's target id, and the order code comes from the extra of the
 * latest text message.
 */
package com.zalravan.law.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.db.ChatListDao;
import com.zalravan.law.utils.SpUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * 融云会话列表行为监听
 */
public class BroadListBehaviorListener implements RongIM.ConversationListBehaviorListener {

    /**
     * Returning false leaves portrait taps to the SDK's default handling, and the portrait
     * long-press and row long-press methods below do the same.
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // A missing conversation or type returns false, so the SDK's own handling runs instead.
        if (uiConversation == null || uiConversation.getConversationType() == null) {
            return false;
        }

        // This is matched below with contains, so the waiting text only needs to appear somewhere
        // in the content.
        String content = uiConversation.getConversationContent().toString();
        UserInfo userInfo = new ChatListDao(context).find(uiConversation.getConversationTargetId());
        // With no stored contact the click is still consumed (true), but no screen opens.
        if (null == userInfo) {
            return true;
        }
        if (content.contains(context.getString(R.string.ry_msg_wait))) {
            Intent intent = new Intent(context, UserWaitActivity.class);
            intent.putExtra("lawyerAccount", uiConversation.getConversationTargetId());
            intent.putExtra("lawyerName", userInfo.getName());
            intent.putExtra("lawyerIcon", userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
            intent.putExtra("isFromMine", true);

            // The conversation is fetched again from the SDK because the latest message, whose
            // extra holds the order code, is read from the Conversation rather than from the UI
            // item.
            Conversation conversation =
                    RongIM.getInstance().getConversation(uiConversation.getConversationType(), uiConversation.getConversationTargetId());

            MessageContent messageContent = conversation.getLatestMessage();
            // If the latest message is not text, no order message is sent and the wait screen
            // opens without an orderCode extra.
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;
                String orderCode = textMessage.getExtra();
                sendMsg(uiConversation.getConversationTargetId(), context, orderCode);
                intent.putExtra("orderCode", orderCode);
            }
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ConversationActivity.class);
            intent.putExtra("title", uiConversation.getUIConversationTitle());
            intent.putExtra("icon", userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
            intent.putExtra("content", uiConversation.getConversationContent().toString());
            intent.putExtra("targetId", uiConversation.getConversationTargetId());
            // false makes ConversationActivity load its read-only layout with no timer and a back
            // button that simply leaves.
            intent.putExtra("isChatAble", false);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * 创建订单
     */
    private void sendMsg(String fromUserID, Context context, String orderCode) {
        // Sends the ry_msg_do_order text with the order code from the logged-in user to the
        // lawyer; neither the response nor an error is acted on.
        User user = SpUtil.getUser();
        ApiFactory.doSendMessage(user.getUserAccount(), user.getNickName(), user.getImageUrl(), fromUserID,
                        context.getString(R.string.ry_msg_do_order), orderCode)
                .subscribe(result -> {
                    result.getCode();
                }, throwable -> {
                });
    }
}
