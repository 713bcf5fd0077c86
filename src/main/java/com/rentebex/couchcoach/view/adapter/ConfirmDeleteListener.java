/*
 * Handles the OK button of the delete confirmation dialog by keeping the adapter, that dialog and
 * the chosen conversation, then calling ConversationAdapter.deleteConversation, which closes the
 * dialog, asks the presenter to delete the chat and removes it from the list.
 */
package com.rentebex.couchcoach.view.adapter;

import android.app.Dialog;
import android.view.View;

import com.rentebex.couchcoach.data.model.ChatMessage;

final class ConfirmDeleteListener implements View.OnClickListener {

    private final ConversationAdapter adapter;
    private final Dialog dialog;
    private final ChatMessage conversation;

    private ConfirmDeleteListener(final ConversationAdapter adapter, final Dialog dialog, final ChatMessage conversation) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.conversation = conversation;

    }

    public static View.OnClickListener create(final ConversationAdapter adapter, final Dialog dialog, final ChatMessage conversation) {
        return new ConfirmDeleteListener(adapter, dialog, conversation);
    }

    @Override
    public void onClick(final View v) {
        adapter.deleteConversation(dialog, conversation, v);
    }
}
