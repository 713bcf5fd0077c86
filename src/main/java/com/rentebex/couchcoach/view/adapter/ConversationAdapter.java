/*
 * Lists chat conversations in a ListView, with a read or unread row layout chosen from each
 * conversation's status. Clicks and long clicks go through small listener classes back into
 * package-private methods here: a click marks the conversation read and opens
 * ChatMessagesFragment, while a long click opens a dialog that leads either to a delete
 * confirmation or to the user's profile. Confirmed deletes call ChatsPresenter.deleteChat and then
 * drop the item locally. updateConversations adds batches at the top or bottom, or replaces the
 * list, and then removes duplicates by the conversations' equals and hashCode. The context is cast
 * to BaseActivity for navigation, so it must be one.
 */
package com.rentebex.couchcoach.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.ChatReadStatusEnum;
import com.rentebex.couchcoach.data.model.ChatMessage;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.format.DialogUtils;
import com.rentebex.couchcoach.presenter.ChatsPresenter;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTimeTextView;
import com.rentebex.couchcoach.view.fragment.ChatMessagesFragment;
import com.rentebex.couchcoach.view.fragment.UserProfileFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Class represents conversation adapter
 * Class implementation contains duplicate filtering and items append to the previous data logic
 */
public class ConversationAdapter extends BaseAdapter {

    /**
     * List of conversation items
     */
    private List<ChatMessage> conversations = new ArrayList<ChatMessage>();

    /**
     * Context object
     */
    private Context context;

    /**
     * Inflater object to inflate layout messages
     */
    private final LayoutInflater inflater;

    /**
     * Chat manager object
     */
    private ChatsPresenter chatManager;

    /**
     * Constructor
     *
     * @param chatManager - {@link com.rentebex.couchcoach.presenter.ChatsPresenter}
     * @param context     - context
     */
    public ConversationAdapter(final ChatsPresenter chatManager, final Context context) {
        this.chatManager = chatManager;
        this.context = context;
        // A single inflater is made here and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    /**
     * @return - conversation items
     */
    public List<ChatMessage> getConversations() {
        // Returns the live list; updateConversations and removeDuplicates replace it with new
        // lists, so a reference kept from an earlier call can stop matching what is shown.
        return conversations;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and shift when items are prepended or removed.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ChatMessage conversation = conversations.get(position);
        final int type = getItemViewType(position);
        View v;
        ConversationViewHolder conversationViewHolder;
        // getViewTypeCount returns 2, so a recycled view always has the layout for this row's type
        // and its tag holds a matching holder.
        if (convertView == null) {
            conversationViewHolder = new ConversationViewHolder();
            if (type == 0) /* TYPE READ */ {
                v = inflater.inflate(R.layout.chat_type_read_item, parent, false);
            } else /* TYPE UNREAD */ {
                v = inflater.inflate(R.layout.chat_type_unread_item, parent, false);
            }

            final RoundedImageView userAvatarImageView = ButterKnife.findById(v, R.id.userAvatarImageView);
            final CouchCoachTextView usernameTextView = ButterKnife.findById(v, R.id.usernameTextView);
            final CouchCoachTimeTextView timeTextView = ButterKnife.findById(v, R.id.timeTextView);
            final CouchCoachTextView chatMessageTextView = ButterKnife.findById(v, R.id.chatMessageTextView);

            conversationViewHolder.avatarView = userAvatarImageView;
            conversationViewHolder.usernameView = usernameTextView;
            conversationViewHolder.timeView = timeTextView;
            conversationViewHolder.messageView = chatMessageTextView;

            v.setTag(conversationViewHolder);
        } else {
            v = convertView;
            conversationViewHolder = (ConversationViewHolder) v.getTag();
        }

        conversationViewHolder.usernameView.setText(conversation.getUsername());
        conversationViewHolder.timeView.setReferenceTime(AppUtils.parseDateToMillis(conversation.getCreated()));
        // chat_message_text is filled with two values, a "you" prefix and the text; for an own
        // message "hi" the prefix is chat_you_message_text plus a space, otherwise it is empty.
        conversationViewHolder.messageView.setText(
                context.getResources().getString(R.string.chat_message_text,
                        conversation.getYourMessage() ? context.getResources().getString(R.string.chat_you_message_text) + " " : "",
                        conversation.getText())
        );
        // Without an image the default avatar is set directly, which also clears any avatar left
        // on a recycled view.
        if (conversation.getHasImage()) {
            ImageLoaderHolder.getImageLoader(context).displayImage(AppUtils.getClientImageUrl(conversation.getUserId(), context), conversationViewHolder.avatarView, ImageLoaderHolder.createDisplayOptions(true, R.drawable.default_avatar));
        } else {
            conversationViewHolder.avatarView.setImageResource(R.drawable.default_avatar);
        }

        // New listeners on each bind capture this row's conversation and, for clicks, its
        // position, replacing those a recycled view carried.
        final View.OnLongClickListener longClickListener = ConversationLongClickListener.create(this, conversation);
        v.setOnLongClickListener(longClickListener);

        final View.OnClickListener clickListener = ConversationClickListener.create(this, conversation, position);
        v.setOnClickListener(clickListener);

        return v;
    }

    /**
     * Method makes dialog initialization on chat conversation long click
     */
    boolean onConversationLongClick(final ChatMessage conversation, final View v) {
        final Dialog chatItemHoldDialog = DialogUtils.createDialog(R.layout.dialog_chat_item_hold, context);
        if (null != chatItemHoldDialog) {
            final CouchCoachTextView deleteConversationTextView = ButterKnife.findById(chatItemHoldDialog, R.id.deleteConversationTextView);
            deleteConversationTextView.setOnClickListener(DeleteConversationListener.create(this, chatItemHoldDialog, conversation));
            final CouchCoachTextView viewProfileTextView = ButterKnife.findById(chatItemHoldDialog, R.id.viewProfileTextView);
            viewProfileTextView.setOnClickListener(ViewProfileListener.create(this, chatItemHoldDialog, conversation));
        }
        return true;
    }

    final void showDeleteConfirmation(final Dialog chatDialog, final ChatMessage conversationToDelete, final View clickedOn) {
        // The long-press dialog is closed before the confirmation opens, so only one is shown at a
        // time.
        chatDialog.dismiss();

        final Dialog deleteConfirmDialog = DialogUtils.createDialog(R.layout.dialog_delete_chat_item, context);
        // With a null dialog nothing is wired and no deletion can follow.
        if (null != deleteConfirmDialog) {
            final View okButton = ButterKnife.findById(deleteConfirmDialog, R.id.okButton);
            okButton.setOnClickListener(ConfirmDeleteListener.create(this, deleteConfirmDialog, conversationToDelete));
            final View cancelButton = ButterKnife.findById(deleteConfirmDialog, R.id.cancelButton);
            cancelButton.setOnClickListener(DismissDialogListener.create(deleteConfirmDialog));
        }
    }

    /**
     * Closes the dialog, asks the presenter to delete the chat by id, then removes the item by
     * equals; if no item matches the list stays as it is, and the view is refreshed in either
     * case.
     */
    final void deleteConversation(final Dialog deleteConfirmationDialog, final ChatMessage conversationToDelete, final View clickedOn) {
        deleteConfirmationDialog.dismiss();

        chatManager.deleteChat(conversationToDelete.getChatId());
        conversations.remove(conversationToDelete);
        notifyDataSetChanged();
    }

    /**
     * Static because it needs no adapter state; the clicked view is not used.
     */
    static void dismissDialog(final Dialog deleteConfirmationDialog, final View clickedOn) {
        deleteConfirmationDialog.dismiss();
    }

    /**
     * Closes the long-press dialog before navigating to the profile.
     */
    void openProfileFromDialog(final Dialog chatDialog, final ChatMessage chosenConversation, final View clickedOn) {
        chatDialog.dismiss();
        openUserProfile(chosenConversation.getUserId());
    }

    /**
     * Method makes necessary steps(makes status change and data updating) conversation item opening
     */
    void openConversation(final ChatMessage conversation, final int position, final View view) {
        // Marking it read makes getItemViewType return 0, so after the refresh the row uses the
        // read layout.
        conversation.setStatus(ChatReadStatusEnum.Read);
        // Writes the object back at the position captured when the row was bound.
        conversations.set(position, conversation);
        notifyDataSetChanged();
        final ChatMessagesFragment chatMessagesFragment = ChatMessagesFragment.newInstance();
        final Bundle bundle = new Bundle();
        // The chat id and the user name go to ChatMessagesFragment under these keys.
        bundle.putString("general_chat_id", conversation.getChatId());
        bundle.putString("friend_name", conversation.getUsername());
        chatMessagesFragment.setArguments(bundle);
        ((BaseActivity) context).replaceFragment(chatMessagesFragment, R.id.chatFragmentFrameLayout, ((BaseActivity) context).getSupportFragmentManager());
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        final ChatMessage conversation = conversations.get(position);
        // Any status other than Read, null included, counts as unread and gives 1.
        return conversation.getStatus() == ChatReadStatusEnum.Read ? 0 : 1;
    }

    /**
     * Methods updates existing conversation items list content with the provided content
     */
    public List<ChatMessage> updateConversations(final List<ChatMessage> newItems, final int type, final ListView listView) {
        // Type 10000 prepends, 10001 appends, and any other value replaces the whole list with
        // newItems, which removeDuplicates then copies into a new list.
        List<ChatMessage> result;
        if (type == 10000) {
            result = prependConversations(newItems, listView);
        } else if (type == 10001) {
            result = appendConversations(newItems);
        } else {
            conversations = newItems;
            removeDuplicates();
            notifyDataSetChanged();
            result = conversations;
        }
        return result;
    }

    /**
     * Methods updates conversation items, new values are defined on top of actual result
     *
     * @param newItems - new items that needs to be added in top
     * @return - updated conversation items list
     */
    private List<ChatMessage> prependConversations(final List<ChatMessage> newItems, final ListView listView) {
        // An empty list simply takes the batch; a non-empty batch goes to the top; an empty batch
        // on a non-empty list changes nothing and skips the refresh. Deduplication keeps first
        // occurrences, so [A,B] with [B,C] on top becomes [B,C,A,B] and then [B,C,A].
        if (this.conversations.isEmpty()) {
            this.conversations = newItems;
            removeDuplicates();
            notifyDataSetChanged();
        } else if (!newItems.isEmpty()) {
            this.conversations.addAll(0, newItems);
            removeDuplicates();
            notifyDataSetChanged();
        }
        return conversations;
    }

    /**
     * Methods updates conversation items, new values are defined on bottom of actual result
     *
     * @param newItems - new items that needs to be added
     * @return - updated conversation items list
     */
    private List<ChatMessage> appendConversations(final List<ChatMessage> newItems) {
        // Here the earlier copy survives: [A,B] with [B,C] appended becomes [A,B,B,C] and then
        // [A,B,C], dropping the incoming B.
        conversations.addAll(newItems);
        removeDuplicates();
        notifyDataSetChanged();
        return conversations;
    }

    /**
     * Opens the profile in chatFragmentFrameLayout with the id under "userId".
     */
    private void openUserProfile(final String userId) {
        final UserProfileFragment userProfileFragment = UserProfileFragment.newInstance();
        final Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        userProfileFragment.setArguments(bundle);
        ((BaseActivity) context).replaceFragment(userProfileFragment, R.id.chatFragmentFrameLayout, ((BaseActivity) context).getSupportFragmentManager());
    }

    private void removeDuplicates() {
        // LinkedHashSet keeps the first occurrence of each equal item in insertion order, and the
        // result is a fresh ArrayList.
        final Set<ChatMessage> conversationSet = new LinkedHashSet<ChatMessage>(conversations);
        conversations = new ArrayList<ChatMessage>(conversationSet);
    }

    private static class ConversationViewHolder {
        public RoundedImageView avatarView;
        public CouchCoachTextView usernameView;
        public CouchCoachTimeTextView timeView;
        public CouchCoachTextView messageView;
    }
}
