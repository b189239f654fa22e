// Stand-in for RongCloud IMKit's ConversationFragment: the chat its rong:// URI names, a message list and a text input that sends.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Lists the conversation from the in-process store, refreshes on each message of it, and marks it read while shown. */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private RongExtension extension;

    /** rong://{package}/conversation/{type}?targetId={id} */
    public void setUri(Uri uri) {
        targetId = uri.getQueryParameter("targetId");
        String type = uri.getLastPathSegment();
        for (Conversation.ConversationType value : Conversation.ConversationType.values()) {
            if (value.getName().equalsIgnoreCase(type)) {
                conversationType = value;
            }
        }
        refresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Only message click and long click reach the ConversationClickListener here; IMKit also
        // calls its portrait and link callbacks.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (RongIM.getConversationClickListener() != null) {
                RongIM.getConversationClickListener().onMessageClick(view.getContext(), view, messages.get(position));
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> RongIM.getConversationClickListener() != null
                && RongIM.getConversationClickListener().onMessageLongClick(view.getContext(), view, messages.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(inflater.getContext());
        int id = getResources().getIdentifier("rc_extension", "id", inflater.getContext().getPackageName());
        if (id != 0) {
            extension.setId(id);
        }
        extension.getSendButton().setOnClickListener(v -> send());
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        adapter = null;
        super.onDestroyView();
    }

    /** A message sent or received: shown when it belongs to this conversation. */
    public void onEventMainThread(Message message) {
        if (message.getConversationType() == conversationType && message.getTargetId().equals(targetId)) {
            refresh();
        }
    }

    private void send() {
        String text = extension.getInputEditText().getText().toString();
        if (TextUtils.isEmpty(text.trim()) || targetId == null) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                extension.getInputEditText().setText("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(extension.getContext(), "发送失败：" + errorCode.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refresh() {
        if (adapter == null || targetId == null) {
            return;
        }
        // The whole history is loaded at once here; IMKit's list loads it page by page as the user
        // scrolls up.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, null, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> history) {
                        messages.clear();
                        messages.addAll(history);
                        Collections.reverse(messages);
                        adapter.clear();
                        for (Message message : messages) {
                            adapter.add(line(message));
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    private static String line(Message message) {
        UserInfo sender = message.getContent().getUserInfo() != null ? message.getContent().getUserInfo()
                : RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
        String name = sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId();
        if (message.getContent() instanceof TextMessage) {
            return name + "：" + ((TextMessage) message.getContent()).getContent();
        } else if (message.getContent() instanceof ImageMessage) {
            return name + "：[图片]";
        } else if (message.getContent() instanceof FileMessage) {
            return name + "：[文件] " + ((FileMessage) message.getContent()).getName();
        }
        return name + "：" + message.getObjectName();
    }
}
