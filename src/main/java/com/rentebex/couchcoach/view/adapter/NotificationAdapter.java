/*
 * Lists notifications using two row layouts, one for read items and one for unread items, picked
 * by each item's read status. A row tap goes through NotificationClickListener into markAsRead,
 * which sets the item to READ, redraws it with the read layout and tells the read listener.
 * mergeNotifications either appends a batch at the end or puts newer items at the front; in the
 * second case it removes repeated response notifications for the same rant and tells the top
 * listener whether the user has scrolled away from the top. The list is held and returned by
 * reference, so callers see the same list the adapter draws from.
 */
package com.rentebex.couchcoach.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.NotificationReadStatusEnum;
import com.rentebex.couchcoach.data.enums.NotificationTypeEnum;
import com.rentebex.couchcoach.data.model.Notification;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationAdapter extends BaseAdapter {
    // ------------------------------------------------------------------------
    // FIELDS
    // ------------------------------------------------------------------------

    private List<Notification> notifications;
    private final LayoutInflater inflater;
    /**
     * Must be set for taps to have any effect; markAsRead does nothing while it is null.
     */
    private OnNotificationReadListener readListener;
    /**
     * Optional; only insertNotifications calls it.
     */
    private OnTopReachedListener topListener;

    // ------------------------------------------------------------------------
    // CONSTRUCTOR
    // ------------------------------------------------------------------------

    public NotificationAdapter(final Context context) {
        notifications = new ArrayList<Notification>();
        inflater = LayoutInflater.from(context);
    }

    // ------------------------------------------------------------------------
    // GETTERS/SETTERS
    // ------------------------------------------------------------------------

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setOnNotificationReadListener(final OnNotificationReadListener listener) {
        this.readListener = listener;
    }

    public void setOnTopReachedListener(final OnTopReachedListener listener) {
        this.topListener = listener;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Notification notification = notifications.get(position);
        // 0 means read and 1 means unread, matching getItemViewType; the list reuses convertView
        // only within the same type, which is what makes the holder casts below match.
        final int viewType = getItemViewType(position);

        LinearLayout notificationLayout;
        CouchCoachTextView titleTextView;
        CouchCoachTextView descriptionTextView;

        // A new row caches its three views in a holder tag, so recycled rows skip the id lookups.
        if (convertView == null) {
            if (viewType == 0) {
                convertView = inflater.inflate(R.layout.notification_type_read_item, parent, false);
                notificationLayout = ButterKnife.findById(convertView, R.id.notificationLayout);
                titleTextView = ButterKnife.findById(convertView, R.id.notificationTitle);
                descriptionTextView = ButterKnife.findById(convertView, R.id.notificationDescription);
                final ReadViewHolder holder = new ReadViewHolder();
                holder.layout = notificationLayout;
                holder.titleView = titleTextView;
                holder.descriptionView = descriptionTextView;
                convertView.setTag(holder);
            } else {
                convertView = inflater.inflate(R.layout.notification_type_unread_item, parent, false);
                notificationLayout = ButterKnife.findById(convertView, R.id.notificationLayout);
                titleTextView = ButterKnife.findById(convertView, R.id.notificationTitle);
                descriptionTextView = ButterKnife.findById(convertView, R.id.notificationDescription);
                final UnreadViewHolder holder = new UnreadViewHolder();
                holder.layout = notificationLayout;
                holder.titleView = titleTextView;
                holder.descriptionView = descriptionTextView;
                convertView.setTag(holder);
            }

        } else {
            if (viewType == 0) {
                final ReadViewHolder holder = (ReadViewHolder) convertView.getTag();
                notificationLayout = holder.layout;
                titleTextView = holder.titleView;
                descriptionTextView = holder.descriptionView;
            } else {
                final UnreadViewHolder holder = (UnreadViewHolder) convertView.getTag();
                notificationLayout = holder.layout;
                titleTextView = holder.titleView;
                descriptionTextView = holder.descriptionView;
            }
        }
        titleTextView.setText(notification.getTitle());
        descriptionTextView.setText(notification.getText());
        // The listener captures this notification and its position at bind time.
        notificationLayout.setOnClickListener(NotificationClickListener.create(this, notification, position));

        return convertView;
    }

    /**
     * With no read listener set, nothing happens, not even the status change. Otherwise the item
     * is set to READ, stored back at its position, the list is redrawn and the listener is told.
     * position must still index this same item in the list.
     */
    final void markAsRead(final Notification notification, final int position, final View notificationView) {
        if (readListener != null) {
            notification.setReadStatus(NotificationReadStatusEnum.READ);
            notifications.set(position, notification);
            notifyDataSetChanged();
            readListener.onNotificationRead(notification);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types, read and unread, make the list keep separate recycle pools for the two
        // layouts.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any status other than READ, including null, counts as unread.
        return notifications.get(position).getReadStatus() == NotificationReadStatusEnum.READ ? 0 : 1;
    }

    // ------------------------------------------------------------------------
    // PRIVATE METHODS
    // ------------------------------------------------------------------------

    public List<Notification> mergeNotifications(List<Notification> notificationList, int type, final ListView listView) {
        // type 20000 inserts the new notifications at the top of the list
        return type == 20000 ?
                insertNotifications(notificationList, listView) :
                appendNotifications(notificationList);
    }

    /**
     * On an empty adapter the incoming list becomes the adapter's list after both dedupe passes,
     * and the top listener is not called. Otherwise the new items go in front of the old ones, the
     * whole list is deduped, and the top listener learns whether the first visible row is past
     * position 0. An empty batch added to a non-empty list changes nothing. In every case the
     * adapter's list is returned.
     */
    private List<Notification> insertNotifications(List<Notification> notifications, final ListView listView) {
        if (this.notifications.isEmpty()) {
            // Both passes modify and return the list they are given, so this.notifications ends up
            // as the incoming list with both kinds of repeats removed.
            this.notifications = dedupeFiveResponses(notifications);
            this.notifications = dedupeFewResponses(notifications);
            notifyDataSetChanged();
        } else if (!notifications.isEmpty()) {
            // Inserting at index 0 puts the new batch, in its own order, ahead of the older items.
            this.notifications.addAll(0, notifications);
            // Dedupe runs after the merge, so a new entry can cause an older entry for the same
            // rant to be removed.
            this.notifications = dedupeFiveResponses(this.notifications);
            this.notifications = dedupeFewResponses(this.notifications);

            // The list view must hear of every change at once, scrolled down or not. The listener
            // gets true when the user has scrolled away from the top.
            boolean isViewInTopOfList = listView.getFirstVisiblePosition() == 0;
            if (topListener != null) {
                topListener.onNotificationsInserted(!isViewInTopOfList);
            }
            notifyDataSetChanged();
        }
        return this.notifications;
    }

    /**
     * Appending skips dedupe; items go to the end in the order given.
     */
    private List<Notification> appendNotifications(List<Notification> notifications) {
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
        return this.notifications;
    }

    /**
     * For each FiveResponses item, every FewResponses item after it with the same rant id is
     * marked; FewResponses items before it stay. Example: [Few r1, Five r1, Few r1, Few r2]
     * becomes [Few r1, Five r1, Few r2]. Marks are collected first and removed after the scan so
     * indexes don't shift mid-loop, and removeAll matches through Notification's equals and
     * hashCode. Rant ids of FiveResponses items must be non-null.
     */
    private List<Notification> dedupeFiveResponses(List<Notification> notifications) {
        Set<Notification> toRemove = new HashSet<Notification>();
        for (int nextFive = 0; nextFive < notifications.size(); nextFive++) {
            if (notifications.get(nextFive).getType() == NotificationTypeEnum.FiveResponses) {
                for (int nextFew = nextFive + 1; nextFew < notifications.size(); nextFew++) {
                    if ((notifications.get(nextFew).getType() == NotificationTypeEnum.FewResponses)
                            &&
                            (notifications.get(nextFive).getRantId().equals(notifications.get(nextFew).getRantId()))) {
                        toRemove.add(notifications.get(nextFew));
                    }
                }
            }
        }
        notifications.removeAll(toRemove);
        return notifications;
    }

    /**
     * Keeps only the first FewResponses item for each rant id and removes later ones; other types
     * are untouched. Example: [Few r1, Few r2, Few r1] becomes [Few r1, Few r2].
     */
    private List<Notification> dedupeFewResponses(List<Notification> notifications) {
        Set<Notification> toRemove = new HashSet<Notification>();
        for (int nextFew = 0; nextFew < notifications.size(); nextFew++) {
            if (notifications.get(nextFew).getType() == NotificationTypeEnum.FewResponses) {
                for (int laterFew = nextFew + 1; laterFew < notifications.size(); laterFew++) {
                    if ((notifications.get(laterFew).getType() == NotificationTypeEnum.FewResponses)
                            &&
                            (notifications.get(nextFew).getRantId().equals(notifications.get(laterFew).getRantId()))) {
                        toRemove.add(notifications.get(laterFew));
                    }
                }
            }
        }
        notifications.removeAll(toRemove);
        return notifications;
    }

    // ------------------------------------------------------------------------
    // INNER CLASS
    // ------------------------------------------------------------------------

    public static interface OnNotificationReadListener {
        /**
         * Called after the item has already been set to READ and the list redrawn.
         */
        void onNotificationRead(Notification notification);
    }

    public static interface OnTopReachedListener {
        /**
         * notAtTop is true when the first visible row is not position 0.
         */
        void onNotificationsInserted(boolean notAtTop);
    }

    /**
     * The two holder classes have the same fields; the tag's class must match the row's view type
     * or the cast in getView fails.
     */
    private static class ReadViewHolder {
        LinearLayout layout;
        CouchCoachTextView titleView;
        CouchCoachTextView descriptionView;
    }

    private static class UnreadViewHolder {
        LinearLayout layout;
        CouchCoachTextView titleView;
        CouchCoachTextView descriptionView;
    }

}
