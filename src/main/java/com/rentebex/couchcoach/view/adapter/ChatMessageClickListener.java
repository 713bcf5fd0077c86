package com.rentebex.couchcoach.view.adapter;

import android.view.View;

import com.rentebex.couchcoach.data.model.ChatMessageDetails;

/**
 * Forwards a chat row click to the adapter. The position field holds the view type passed in by
 * the adapter, and handleItemClick compares it with 0.
 */
final class ChatMessageClickListener implements View.OnClickListener {

    private final ChatMessageAdapter adapter;
    private final int position;
    private final ChatMessageDetails message;

    private ChatMessageClickListener(final ChatMessageAdapter adapter, final int position, final ChatMessageDetails message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;

    }

    public static View.OnClickListener create(final ChatMessageAdapter adapter, final int position, final ChatMessageDetails message) {
        return new ChatMessageClickListener(adapter, position, message);
    }

    @Override
    public void onClick(final View v) {
        adapter.handleItemClick(position, message, v);
    }
}
