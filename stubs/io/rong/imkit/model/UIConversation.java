// Stand-in for RongCloud IMKit's UIConversation: a conversation as a conversation list shows it.
package io.rong.imkit.model;

import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class UIConversation {
    private final Conversation conversation;
    private final String title;

    public UIConversation(Conversation conversation, String title) {
        this.conversation = conversation;
        this.title = title;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return title;
    }

    /** The latest message's text. */
    public Spannable getConversationContent() {
        return new SpannableString(conversation.getLatestMessage() instanceof TextMessage
                ? ((TextMessage) conversation.getLatestMessage()).getContent() : "");
    }
}
