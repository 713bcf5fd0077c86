/*
 * Long-click handler for a conversation row that hands its conversation to
 * ConversationAdapter.onConversationLongClick and returns that result, which is true in every
 * case, so the press is consumed and no plain click follows.
 */
package com.rentebex.couchcoach.view.adapter;

import android.view.View;

import com.rentebex.couchcoach.data.model.ChatMessage;

final class ConversationLongClickListener implements View.OnLongClickListener {

    private final ConversationAdapter adapter;
    private final ChatMessage conversation;

    private ConversationLongClickListener(final ConversationAdapter adapter, final ChatMessage conversation) {
        this.adapter = adapter;
        this.conversation = conversation;

    }

    public static View.OnLongClickListener create(final ConversationAdapter adapter, final ChatMessage conversation) {
        return new ConversationLongClickListener(adapter, conversation);
    }

    @Override
    public boolean onLongClick(final View v) {
        return adapter.onConversationLongClick(conversation, v);
    }
}
