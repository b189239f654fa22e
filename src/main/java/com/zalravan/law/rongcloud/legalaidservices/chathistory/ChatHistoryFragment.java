package com.zalravan.law.rongcloud.legalaidservices.chathistory;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * The conversation shown read-only by ChatHistoryActivity.
 */
public class ChatHistoryFragment extends ConversationFragment {
}
