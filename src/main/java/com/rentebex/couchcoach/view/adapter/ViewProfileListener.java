/*
 * Handles the view-profile option of the long-press dialog; it keeps the adapter, that dialog and
 * the conversation, then calls ConversationAdapter.openProfileFromDialog, which closes the dialog
 * and opens UserProfileFragment for the conversation's user id.
 */
package com.rentebex.couchcoach.view.adapter;

import android.app.Dialog;
import android.view.View;

import com.rentebex.couchcoach.data.model.ChatMessage;

final class ViewProfileListener implements View.OnClickListener {

    private final ConversationAdapter adapter;
    private final Dialog dialog;
    private final ChatMessage conversation;

    private ViewProfileListener(final ConversationAdapter adapter, final Dialog dialog, final ChatMessage conversation) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.conversation = conversation;

    }

    public static View.OnClickListener create(final ConversationAdapter adapter, final Dialog dialog, final ChatMessage conversation) {
        return new ViewProfileListener(adapter, dialog, conversation);
    }

    @Override
    public void onClick(final View v) {
        adapter.openProfileFromDialog(dialog, conversation, v);
    }
}
