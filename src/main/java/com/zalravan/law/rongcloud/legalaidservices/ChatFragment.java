package com.zalravan.law.rongcloud.legalaidservices;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * The conversation shown by ChatActivity during a terminal call.
 */
public class ChatFragment extends ConversationFragment {
}
