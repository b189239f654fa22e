/*
 * Handles only text messages. The body is compared with the app's string resources, and the text's
 * extra field carries the order code. The stored user's role picks the branch, and a missing
 * stored user is treated as a non-lawyer. The lawyer's order prompt is posted to a main-thread
 * handler because it shows a dialog. Each answer goes back through reply, which builds a private
 * text message with the order code and the lawyer's own name and picture, and sends it with
 * RCUtil.sendMsg. onReceived returns false on every path.
 */
package com.zalravan.law.rongcloud;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.AcceptOrderDialog;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Turns the order texts exchanged in a consultation into the app's broadcasts and prompts.
 * For a user: the lawyer's refuse, wait or accept text becomes the "lawyer_option" broadcast that
 * the waiting screens listen for. For a lawyer: a user's greeting with an order code asks to accept,
 * wait or refuse the order, and the user's finish text closes the open chat screen through its
 * "lawyer" + class name broadcast.
 */
public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    /**
     * Bound to the main looper, so the dialog is built on the UI thread whichever thread delivers
     * the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean onReceived(Message message, int left) {
        if (!(message.getContent() instanceof TextMessage)) {
            return false;
        }
        TextMessage textMessage = (TextMessage) message.getContent();
        String content = textMessage.getContent();
        String orderCode = textMessage.getExtra();
        String senderId = message.getSenderUserId();
        // Resolved once and used by both the user broadcast and the lawyer prompt.
        String name = senderName(textMessage, senderId);
        MyApplication app = MyApplication.getInstance();
        User user = SpUtil.getUser();
        boolean isLawyer = user != null && user.getRoleId() == GlobalConstant.LAWYER_ROLE_ID;
        if (!isLawyer) {
            // Only three exact texts produce an option; any other text from the lawyer is ignored.
            // For example, a body equal to ry_msg_wait sends "lawyer_option" with option "wait",
            // the sender's name, the order code and the sender's id as lawyerId.
            String option = null;
            if (app.getString(R.string.ry_msg_refuse).equals(content)) {
                option = "refuse";
            } else if (app.getString(R.string.ry_msg_wait).equals(content)) {
                option = "wait";
            } else if (app.getString(R.string.ry_msg_do_order).equals(content)) {
                option = "accept";
            }
            if (option != null) {
                Intent intent = new Intent("lawyer_option");
                // Limiting the broadcast to the app's own package keeps other apps from receiving
                // it.
                intent.setPackage(app.getPackageName());
                intent.putExtra("option", option);
                intent.putExtra("name", name);
                intent.putExtra("orderCode", orderCode);
                intent.putExtra("lawyerId", senderId);
                app.sendBroadcast(intent);
            }
        } else if (app.getString(R.string.ry_msg_finish).equals(content)) {
            // Only the screen in front is told. An activity whose local class name is ChatActivity
            // would receive the action "lawyerChatActivity".
            Activity activity = app.getCurActivity();
            if (activity != null) {
                Intent intent = new Intent("lawyer" + activity.getLocalClassName());
                intent.setPackage(app.getPackageName());
                intent.putExtra("option", "complete");
                app.sendBroadcast(intent);
            }
        } else if (app.getString(R.string.hello).equals(content) && orderCode != null && !orderCode.isEmpty()) {
            handler.post(() -> askToAccept(user, senderId, name, textMessage, orderCode));
        }
        return false;
    }

    private String senderName(TextMessage textMessage, String senderId) {
        UserInfo userInfo = textMessage.getUserInfo();
        if (userInfo == null) {
            userInfo = RongContext.getInstance().getUserInfoFromCache(senderId);
        }
        // The name comes from the message's own user info first, then from the cache. When neither
        // has a name, the sender id is used.
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : senderId;
    }

    /**
     * Shows the order prompt over the current screen; each answer is sent back to the user as the
     * matching order text, and accepting opens the chat.
     */
    private void askToAccept(User user, String userId, String name, TextMessage request, String orderCode) {
        Activity activity = MyApplication.getInstance().getCurActivity();
        // With no screen in front, or one that is closing, the prompt is dropped and no answer is
        // sent.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UserInfo sender = request.getUserInfo();
        new AcceptOrderDialog.Builder(activity)
                .setName(name)
                .setAvatar(sender != null && sender.getPortraitUri() != null ? sender.getPortraitUri().toString() : null)
                .setPositiveButtonClickListener((dialog, which) -> {
                    // The accept text is sent before the chat opens, so the user learns of the
                    // acceptance even if the screen fails to start.
                    reply(user, userId, activity.getString(R.string.ry_msg_do_order), orderCode);
                    Intent intent = new Intent(activity, ConversationActivity.class);
                    intent.putExtra("targetId", userId);
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("title", name);
                    intent.putExtra("isChatAble", true);
                    activity.startActivity(intent);
                })
                .setWaitButtonClickListener((dialog, which) ->
                        reply(user, userId, activity.getString(R.string.ry_msg_wait), orderCode))
                .setNegativeButtonClickListener((dialog, which) ->
                        reply(user, userId, activity.getString(R.string.ry_msg_refuse), orderCode))
                .create()
                .show();
    }

    /**
     * Reached only from the lawyer branch, where the stored user was checked to be non-null.
     */
    private void reply(User user, String targetId, String content, String orderCode) {
        TextMessage message = TextMessage.obtain(content);
        // The order code goes on both the text content and the Message, so a receiver can read it
        // from either one.
        message.setExtra(orderCode);
        // The picture Uri is left null when the stored user has no image URL.
        message.setUserInfo(new UserInfo(user.getUserAccount(), user.getNickName(),
                user.getImageUrl() == null ? null : Uri.parse(user.getImageUrl())));
        Message msg = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, message);
        msg.setExtra(orderCode);
        RCUtil.sendMsg(msg);
    }
}
