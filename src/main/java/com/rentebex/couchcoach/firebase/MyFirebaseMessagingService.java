/*
 * Turns incoming push data messages into a custom-layout system notification, but only while
 * ForegroundTracker reports the app as not in the foreground. The message map supplies the title,
 * text, type and ids. The stored "Access-Token" decides where a tap leads: GameActivity with
 * type-specific extras for a logged-in user, or HomeActivity with no extras otherwise. Each
 * notification gets a random pending-intent request code and a random notify id.
 */
package com.rentebex.couchcoach.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.PushNotificationTypeEnum;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.utils.ForegroundTracker;
import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.HomeActivity;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // While the app is in the foreground the message is dropped here, and no notification is
        // built.
        if (!ForegroundTracker.getInstance().isAppInForeground()) {
            // Map contains the key-value pairs of the message.
            final Map<String, String> messageMap = remoteMessage.getData();
            showNotification(messageMap);
        }
    }

    private void showNotification(Map<String, String> messageMap) {
        // Pick the notification logo.
        final int iconResId = R.drawable.ic_small_notification;
        // Either value is null if the sender left the key out, and is passed as is into both text
        // views.
        final String message = messageMap.get("message");
        final String title = messageMap.get("title");
        // A missing or unknown "type" counts as InvalidPage, so the message still shows a
        // notification.
        final PushNotificationTypeEnum pushNotificationType = ObjectUtils.defaultIfNull(
                EnumUtils.getEnum(PushNotificationTypeEnum.class, messageMap.get("type")), PushNotificationTypeEnum.InvalidPage);
        // Intent launched when you click the notification.
        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
        final String myAuthToken = preferenceStore.getString("Access-Token");
        // A null, empty or whitespace-only token counts as logged out.
        final boolean isUserLoggedIn = !StringUtils.isBlank(myAuthToken);
        final Intent notificationIntent = new Intent(this,
                isUserLoggedIn ? GameActivity.class : HomeActivity.class);
        // Only logged-in users get extras, and each known type sets a boolean flag plus the ids
        // its screen reads. For example, CHAT_MESSAGE with chatId "42" adds
        // notification_chat_message=true, notification_chatId="42" and the username. InvalidPage
        // adds nothing.
        if (isUserLoggedIn) {
            if(pushNotificationType.equals(PushNotificationTypeEnum.CLOSED_RANT)) {
                notificationIntent.putExtra("notification_closed_rant", true);
                notificationIntent.putExtra("notification_rantId", messageMap.get("rantId"));
            } else if(pushNotificationType.equals(PushNotificationTypeEnum.FAVORITE_RESPONSE)) {
                notificationIntent.putExtra("notification_favorite_response", true);
                notificationIntent.putExtra("notification_rantId", messageMap.get("rantId"));
            } else if(pushNotificationType.equals(PushNotificationTypeEnum.CHAT_MESSAGE)) {
                notificationIntent.putExtra("notification_chat_message", true);
                notificationIntent.putExtra("notification_chatId", messageMap.get("chatId"));
                notificationIntent.putExtra("notification_chat_username", messageMap.get("username"));
            } else if(pushNotificationType.equals(PushNotificationTypeEnum.GAME_REMINDER)) {
                notificationIntent.putExtra("notification_game_reminder", true);
                notificationIntent.putExtra("notification_gameId", messageMap.get("gameId"));
            }
        }
        // If the target activity is already in the task, the activities above it are closed and
        // the intent goes to that instance instead of stacking another copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // One request code per notification, so each keeps its own extras and one-shot state.
        final int intentRequestCode = new Random().nextInt();
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, intentRequestCode, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);
        // The collapsed and expanded views show the same title and message and differ only in
        // layout.
        RemoteViews smallRemoteView = new RemoteViews(getPackageName(),
                R.layout.custom_notification_layout);
        smallRemoteView.setTextViewText(R.id.notificationTypeTextView, title);
        smallRemoteView.setTextViewText(R.id.notificationMessageTextView, message);

        RemoteViews bigRemoteView = new RemoteViews(getPackageName(),
                R.layout.custom_notification_big_layout);
        bigRemoteView.setTextViewText(R.id.notificationTypeTextView, title);
        bigRemoteView.setTextViewText(R.id.notificationMessageTextView, message);
        // Build the notification.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(iconResId)
                .setContent(smallRemoteView).setCustomBigContentView(bigRemoteView)
                .setAutoCancel(true).setContentIntent(pendingIntent).setDefaults(NotificationCompat.DEFAULT_SOUND
                        | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
        // Obtain the manager of notifications.
        final NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Post the notification.
        final int notifyId = new Random().nextInt(191) + 10;
        // nextInt(191) gives 0 to 190, so the id falls in 10 to 200. Posting with an id already in
        // use replaces the notification that has it.
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

}
