/*
 * Handles the delete option of the long-press dialog; it keeps the adapter, that dialog and the
 * conversation, then calls ConversationAdapter.showDeleteConfirmation, which closes this dialog
 * and opens a second one asking for confirmation before anything is deleted.
 */
package com.rentebex.couchcoach.view.adapter;

import android.app.Dialog;
import android.view.View;

import com.rentebex.couchcoach.data.model.ChatMessage;

final class DeleteConversationListener implements View.OnClickListener {

    private final ConversationAdapter adapter;
    private final Dialog dialog;
    private final ChatMessage conversation;

    private DeleteConversationListener(final ConversationAdapter adapter, final Dialog dialog, final ChatMessage conversation) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.conversation = conversation;

    }

    public static View.OnClickListener create(final ConversationAdapter adapter, final Dialog dialog, final ChatMessage conversation) {
        return new DeleteConversationListener(adapter, dialog, conversation);
    }

    @Override
    public void onClick(final View v) {
        adapter.showDeleteConfirmation(dialog, conversation, v);
    }
}
