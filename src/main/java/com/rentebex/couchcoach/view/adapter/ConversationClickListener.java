/*
 * Click handler for one conversation row; it keeps the conversation and its list position from
 * when the row was bound and passes them to ConversationAdapter.openConversation, which marks it
 * read and opens the message screen.
 */
package com.rentebex.couchcoach.view.adapter;

import android.view.View;

import com.rentebex.couchcoach.data.model.ChatMessage;

final class ConversationClickListener implements View.OnClickListener {

    private final ConversationAdapter adapter;
    private final ChatMessage conversation;
    /**
     * Index that openConversation writes the conversation back to.
     */
    private final int position;

    private ConversationClickListener(final ConversationAdapter adapter, final ChatMessage conversation, final int position) {
        this.adapter = adapter;
        this.conversation = conversation;
        this.position = position;
    }

    public static View.OnClickListener create(final ConversationAdapter adapter, final ChatMessage conversation, final int position) {
        return new ConversationClickListener(adapter, conversation, position);
    }

    @Override
    public void onClick(final View v) {
        adapter.openConversation(conversation, position, v);
    }
}
