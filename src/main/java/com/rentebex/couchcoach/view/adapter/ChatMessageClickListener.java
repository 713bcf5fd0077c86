/*
 * Carries the adapter, the row's view type and its message from the moment the row was bound, and
 * passes them with the clicked view to ChatMessageAdapter.handleItemClick; instances come only
 * from create, as the constructor is private.
 */
package com.rentebex.couchcoach.view.adapter;

import android.view.View;

import com.rentebex.couchcoach.data.model.ChatMessageDetails;

/**
 * Forwards a chat row click to the adapter with the row's view type, which handleItemClick
 * compares with 0.
 */
final class ChatMessageClickListener implements View.OnClickListener {

    private final ChatMessageAdapter adapter;
    /**
     * 0 for the current user's own message, 1 otherwise, as getItemViewType computes it.
     */
    private final int viewType;
    private final ChatMessageDetails message;

    private ChatMessageClickListener(final ChatMessageAdapter adapter, final int viewType, final ChatMessageDetails message) {
        this.adapter = adapter;
        this.viewType = viewType;
        this.message = message;

    }

    public static View.OnClickListener create(final ChatMessageAdapter adapter, final int viewType, final ChatMessageDetails message) {
        return new ChatMessageClickListener(adapter, viewType, message);
    }

    @Override
    public void onClick(final View v) {
        adapter.handleItemClick(viewType, message, v);
    }
}
