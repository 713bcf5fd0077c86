/*
 * Shows chat messages in a ListView with one of two row layouts, picked by whether a message's
 * sender id equals the current user's id. Rows cache their child views in a holder kept in the
 * view tag. Each row gets a ChatMessageClickListener that calls back into handleItemClick, where a
 * click on another user's message opens that user's profile. Batches of messages come in through
 * updateMessages, at the end or at the top, and single messages through addMessage. The context is
 * cast to BaseActivity for fragment navigation, so it must be one when a row is clicked.
 */
package com.rentebex.couchcoach.view.adapter;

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
import com.rentebex.couchcoach.data.model.ChatMessageDetails;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTimeTextView;
import com.rentebex.couchcoach.view.fragment.UserProfileFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Backing list; appendMessages swaps in a copy of the incoming batch when this is empty, so a
     * list returned by an earlier call may no longer be the one in use.
     */
    private List<ChatMessageDetails> messages = new ArrayList<ChatMessageDetails>();
    private Context context;
    private final LayoutInflater inflater;
    /**
     * getItemViewType calls equals on each message's sender id with this value, so a message with
     * a null sender id throws there.
     */
    private String currentUserId;
    /**
     * Set once here; prependMessages reads its first visible position and moves its selection.
     */
    private ListView listView;

    public ChatMessageAdapter(final String currentUserId, final Context context, final ListView listView) {
        this.context = context;
        this.currentUserId = currentUserId;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when messages are prepended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatMessageDetails message = messages.get(position);
        final int type = getItemViewType(position);
        ChatMessageViewHolder chatMessageViewHolder;
        View v;
        // Because getViewTypeCount returns 2, ListView only hands back a recycled view of the same
        // type, so the cached holder always matches the inflated layout.
        if (convertView == null) {
            chatMessageViewHolder = new ChatMessageViewHolder();
            if (type == 0 /* MY MESSAGE TYPE */) {
                v = inflater.inflate(R.layout.chat_type_my_message_item, parent, false);
            } else {
                v = inflater.inflate(R.layout.chat_type_other_message_item, parent, false);
            }

            final RoundedImageView userAvatarImageView = ButterKnife.findById(v, R.id.userAvatarImageView);
            final CouchCoachTimeTextView messageTimeTextView = ButterKnife.findById(v, R.id.messageTimeTextView);
            final CouchCoachTextView messageTextView = ButterKnife.findById(v, R.id.messageTextView);

            chatMessageViewHolder.avatarView = userAvatarImageView;
            chatMessageViewHolder.timeView = messageTimeTextView;
            chatMessageViewHolder.messageView = messageTextView;

            // The holder in the tag lets recycled rows skip the findById lookups.
            v.setTag(chatMessageViewHolder);

        } else {
            v = convertView;
            chatMessageViewHolder = (ChatMessageViewHolder) v.getTag();
        }

        ImageLoaderHolder.getImageLoader(context).displayImage(AppUtils.getClientImageUrl(message.getSenderId(), context), chatMessageViewHolder.avatarView, ImageLoaderHolder.createDisplayOptions(true, R.drawable.default_avatar));
        chatMessageViewHolder.timeView.setReferenceTime(AppUtils.parseDateToMillis(message.getCreated()));
        chatMessageViewHolder.messageView.setText(message.getText());

        // A new listener on each bind captures this row's message and type, replacing the one a
        // recycled view carried.
        final View.OnClickListener listener = ChatMessageClickListener.create(this, type, message);
        v.setOnClickListener(listener);

        return v;
    }

    /**
     * Only type 1, another user's message, opens the sender's profile; clicks on the user's own
     * messages do nothing.
     */
    void handleItemClick(final int type, final ChatMessageDetails message, final View view) {
        if (type != 0) {
            openUserProfile(message.getSenderId());
        }
    }

    @Override
    public int getViewTypeCount() {
        // Layout 0 is the user's own message and layout 1 any other; this must cover every value
        // getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With currentUserId "a", a message from "a" gives 0 and one from "b" gives 1.
        return messages.get(position).getSenderId().equals(currentUserId) ? 0 : 1;
    }

    /**
     * Type 10003 appends at the end and any other value prepends at the top; both return the
     * adapter's live list.
     */
    public List<ChatMessageDetails> updateMessages(final List<ChatMessageDetails> newItems, final int type, final ListView listView) {
        List<ChatMessageDetails> result;
        if (type == 10003) {
            result = appendMessages(newItems, listView);
        } else {
            result = prependMessages(newItems);
        }
        return result;
    }

    public List<ChatMessageDetails> addMessage(ChatMessageDetails message) {
        messages.add(message);
        notifyDataSetChanged();
        return messages;
    }

    private List<ChatMessageDetails> appendMessages(final List<ChatMessageDetails> newItems, final ListView listView) {
        // Copies the batch so the caller's list and the adapter's list do not change each other.
        List<ChatMessageDetails> newMessages = new ArrayList<ChatMessageDetails>(newItems);
        // An empty batch on a non-empty list leaves it as it is but still refreshes.
        if (this.messages.isEmpty()) {
            this.messages = newMessages;
        } else if (!newMessages.isEmpty()) {
            messages.addAll(newMessages);
        }

        notifyDataSetChanged();
        return messages;
    }

    private List<ChatMessageDetails> prependMessages(final List<ChatMessageDetails> newItems) {
        List<ChatMessageDetails> newMessages = new ArrayList<ChatMessageDetails>(newItems);
        // Inserting before reading the first visible position is fine because the ListView keeps
        // its old layout until notifyDataSetChanged runs.
        messages.addAll(0, newMessages);
        int firstPosition = listView.getFirstVisiblePosition();
        notifyDataSetChanged();
        // Moves the selection past the inserted rows so the same message stays at the top: with 5
        // new messages and row 2 first visible, the selection goes to 7.
        if (newMessages.size() > 0) {
            listView.setSelection(newMessages.size() + firstPosition);
        }
        return messages;
    }

    /**
     * Passes the user id under "userId" and shows the profile in chatMessagesFragmentFrameLayout.
     */
    private void openUserProfile(final String userId) {
        final UserProfileFragment userProfileFragment = UserProfileFragment.newInstance();
        final Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        userProfileFragment.setArguments(bundle);
        ((BaseActivity) context).replaceFragment(userProfileFragment, R.id.chatMessagesFragmentFrameLayout, ((BaseActivity) context).getSupportFragmentManager());
    }

    private static class ChatMessageViewHolder {
        public RoundedImageView avatarView;
        public CouchCoachTimeTextView timeView;
        public CouchCoachTextView messageView;
    }
}
