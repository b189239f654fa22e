// Stand-in for RongCloud IMLib's RongIMClient: an in-process message server that stores, lists and delivers messages.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A token, as the backend issues it ("token-" + user id), connects the user it names. Each user keeps a local
 * and a server copy of their conversations; a private message goes to the sender's and the target's store and
 * reaches the receive listener once its target is the connected user.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveMessageListener;
    private static ConnectionStatusListener connectionStatusListener;

    private final Map<String, List<Message>> localStore = new HashMap<>();
    private final Map<String, List<Message>> remoteStore = new HashMap<>();
    private final Map<String, List<Message>> undelivered = new HashMap<>();
    private String currentUserId;
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /** The form of a token: this prefix and the id of the user it stands for. */
    public static final String TOKEN_PREFIX = "token-";

    /** Connects as the user the token stands for; messages sent to that user meanwhile are delivered now. */
    public void connect(String token, ConnectCallback callback) {
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        synchronized (this) {
            currentUserId = token.substring(TOKEN_PREFIX.length());
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(currentUserId);
        }
        deliver();
    }

    public void disconnect() {
        synchronized (this) {
            currentUserId = null;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        String sender;
        Message copy = null;
        synchronized (this) {
            sender = currentUserId;
            if (sender != null) {
                message.setSenderUserId(sender);
                message.setSentTime(System.currentTimeMillis());
                message.setMessageId(++lastMessageId);
                store(localStore, sender).add(message);
                store(remoteStore, sender).add(message);
                copy = message.copy(sender, ++lastMessageId);
                store(remoteStore, message.getTargetId()).add(copy);
                store(undelivered, message.getTargetId()).add(copy);
            }
        }
        if (sender == null) {
            callback.onError(message, ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onAttached(message);
        callback.onSuccess(message);
        if (message.getTargetId().equals(sender)) {
            deliver();
        }
    }

    /** The current user's conversations, the latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> conversations = new ArrayList<>();
        synchronized (this) {
            if (currentUserId == null) {
                conversations = null;
            } else {
                Map<String, Message> latest = new LinkedHashMap<>();
                for (Message message : store(localStore, currentUserId)) {
                    latest.put(message.getConversationType() + "/" + message.getTargetId(), message);
                }
                for (Message message : latest.values()) {
                    conversations.add(new Conversation(message.getConversationType(), message.getTargetId(), message));
                }
                conversations.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
            }
        }
        if (conversations == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(conversations);
        }
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        List<Message> messages = conversation(localStore, type, targetId);
        return messages.isEmpty() ? null : new Conversation(type, targetId, messages.get(messages.size() - 1));
    }

    /** Received messages of these types that the current user has not read. */
    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        if (currentUserId != null) {
            for (Message message : store(localStore, currentUserId)) {
                if (!message.getSenderUserId().equals(currentUserId) && !message.getReceivedStatus().isRead()
                        && (types.length == 0 || List.of(types).contains(message.getConversationType()))) {
                    count++;
                }
            }
        }
        return count;
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        boolean found = false;
        synchronized (this) {
            if (currentUserId != null) {
                for (Message message : store(localStore, currentUserId)) {
                    if (message.getMessageId() == messageId) {
                        message.setReceivedStatus(status);
                        found = true;
                    }
                }
            }
        }
        result(callback, found);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            for (Message message : conversation(localStore, type, targetId)) {
                message.setReceivedStatus(new Message.ReceivedStatus(message.getReceivedStatus().getFlag() | 1));
            }
        }
        result(callback, true);
    }

    /** Deletes the conversation's messages on this device; the server keeps them. */
    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            if (currentUserId != null) {
                store(localStore, currentUserId).removeAll(conversation(localStore, type, targetId));
            }
        }
        result(callback, currentUserId != null);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (messageIds == null || messageIds.length == 0) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            if (currentUserId != null) {
                removeIds(store(localStore, currentUserId), messageIds);
            }
        }
        result(callback, currentUserId != null);
    }

    /** Deletes the messages on the server and on this device. */
    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages,
                                     OperationCallback callback) {
        if (messages == null || messages.length == 0) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        int[] ids = new int[messages.length];
        for (int i = 0; i < messages.length; i++) {
            ids[i] = messages[i].getMessageId();
        }
        synchronized (this) {
            if (currentUserId == null) {
                ids = null;
            } else {
                removeIds(store(remoteStore, currentUserId), ids);
                removeIds(store(localStore, currentUserId), ids);
            }
        }
        if (ids == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Up to count messages of the conversation on this device, the newest first, older than the message
     * oldestMessageId (-1: from the newest); objectName, when given, keeps only that kind.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> messages = conversation(localStore, type, targetId);
            for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
                Message message = messages.get(i);
                if ((oldestMessageId < 0 || message.getMessageId() < oldestMessageId)
                        && (objectName == null || objectName.equals(message.getObjectName()))) {
                    result.add(message);
                }
            }
        }
        callback.onSuccess(result);
    }

    /** Up to count messages of the conversation kept on the server, the newest first, sent before dateTime (0: now). */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime, int count,
                                         ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            if (currentUserId == null) {
                result = null;
            } else {
                List<Message> messages = conversation(remoteStore, type, targetId);
                for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    if (dateTime <= 0 || messages.get(i).getSentTime() < dateTime) {
                        result.add(messages.get(i));
                    }
                }
            }
        }
        if (result == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(result);
        }
    }

    private void deliver() {
        List<Message> received;
        synchronized (this) {
            if (currentUserId == null) {
                return;
            }
            received = new ArrayList<>(store(undelivered, currentUserId));
            undelivered.remove(currentUserId);
            for (Message message : received) {
                message.setReceivedTime(System.currentTimeMillis());
                store(localStore, currentUserId).add(message);
            }
        }
        for (int i = 0; i < received.size(); i++) {
            if (receiveMessageListener != null) {
                receiveMessageListener.onReceived(received.get(i), received.size() - 1 - i);
            }
        }
    }

    private void changeStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    private List<Message> store(Map<String, List<Message>> stores, String userId) {
        List<Message> messages = stores.get(userId);
        if (messages == null) {
            messages = new ArrayList<>();
            stores.put(userId, messages);
        }
        return messages;
    }

    /** The current user's messages with this target, oldest first. */
    private List<Message> conversation(Map<String, List<Message>> stores, Conversation.ConversationType type, String targetId) {
        if (currentUserId == null) {
            return Collections.emptyList();
        }
        List<Message> result = new ArrayList<>();
        for (Message message : store(stores, currentUserId)) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                result.add(message);
            }
        }
        return result;
    }

    private static void removeIds(List<Message> messages, int[] ids) {
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            int id = it.next().getMessageId();
            for (int removed : ids) {
                if (id == removed) {
                    it.remove();
                    break;
                }
            }
        }
    }

    private static void result(ResultCallback<Boolean> callback, boolean value) {
        if (callback != null) {
            callback.onSuccess(value);
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many of the messages delivered together still follow this one. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, SERVER_INVALID, CONN_USER_BLOCKED
        }
    }

    public enum ErrorCode {
        NOT_CONNECTED("not connected"),
        PARAMETER_ERROR("parameter error"),
        MEDIA_NOT_FOUND("media file not found");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
