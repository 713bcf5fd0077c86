/*
 * Tap handler for a notification row. It keeps the notification and list position captured at bind
 * time and passes them, with the tapped view, to NotificationAdapter.markAsRead. It holds no state
 * beyond those three values.
 */
package com.rentebex.couchcoach.view.adapter;

import android.view.View;

import com.rentebex.couchcoach.data.model.Notification;

final class NotificationClickListener implements View.OnClickListener {
    // ------------------------------------------------------------------------
    // FIELDS
    // ------------------------------------------------------------------------

    private final NotificationAdapter adapter;
    private final Notification notification;
    /**
     * This is a stored index, not a lookup, so it must still match the item when the tap arrives;
     * markAsRead writes the notification back at this index.
     */
    private final int position;

    // ------------------------------------------------------------------------
    // CONSTRUCTOR
    // ------------------------------------------------------------------------

    private NotificationClickListener(final NotificationAdapter adapter,
                                      final Notification notification,
                                      final int position) {
        this.adapter = adapter;
        this.notification = notification;
        this.position = position;
    }

    // ------------------------------------------------------------------------
    // FACTORY method
    // ------------------------------------------------------------------------

    public static View.OnClickListener create(final NotificationAdapter adapter,
                                              final Notification notification,
                                              final int position) {
        // The constructor is private, so this factory is the only way to build one.
        return new NotificationClickListener(adapter, notification, position);
    }

    // ------------------------------------------------------------------------
    // IMPLEMENTATION
    // ------------------------------------------------------------------------

    @Override
    public void onClick(final View v) {
        adapter.markAsRead(notification, position, v);
    }
}
