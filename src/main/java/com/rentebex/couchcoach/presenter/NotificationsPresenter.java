/*
 * Keeps a list of notifications, fetches newer or older ones around its edges, marks single
 * notifications read and polls for newer ones every three seconds. loadNext and loadPrevious build
 * a NotificationsRequest from the first or last notification's date plus the ids sharing that
 * date. They send it through loadNotifications with callback id 20000 or 20001. Nothing here
 * writes results into the list; it changes only through setNotifications. startPolling creates one
 * CountDownTimer that calls loadNext and restarts itself, and loadPrevious cancels that timer.
 */
package com.rentebex.couchcoach.presenter;

import android.os.CountDownTimer;

import com.rentebex.couchcoach.data.model.NotificationReadResponse;
import com.rentebex.couchcoach.data.model.Notification;
import com.rentebex.couchcoach.data.model.NotificationsRequest;
import com.rentebex.couchcoach.data.net.CouchCoachApi;

import java.util.ArrayList;
import java.util.List;

public class NotificationsPresenter extends AccountController {

    /**
     * Null until startPolling, so startTimer and cancelTimer do nothing before then.
     */
    private CountDownTimer timer;

    private CountDownTimer getTimer() {
        return timer;
    }

    private void setTimer(CountDownTimer timer) {
        this.timer = timer;
    }

    /**
     * loadNext reads index 0 and loadPrevious the last index as the two edges of this list.
     */
    private List<Notification>notifications;

    public List<Notification> getNotifications() {
        // Null reads as empty. The fresh list returned then is not stored, so adding to it is
        // lost.
        return notifications == null? new ArrayList<>() :notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    NotificationsPresenter(CouchCoachApi api) {
        super(api);
    }

    /**
     * type is "next" or "previous" here. ListMapFunc passes the list through unchanged.
     */
    private void loadNotifications(String type, NotificationsRequest body, int callbackId){

        rx.Observable<List<Notification>>request = getApi()
                .getNextOrPreviousNotifications(getAccessToken(), type, body);
        execute(request.flatMap(ListMapFunc.getInstance()), callbackId);
    }

    public void markNotificationRead(String notificationId, int callbackId){

        rx.Observable<NotificationReadResponse>request = getApi()
                .makeNotificationRead(getAccessToken(),notificationId,"");
        execute(request.flatMap(ReadMapFunc.getInstance()), callbackId);
    }

    public void loadNext(){

        NotificationsRequest request = new NotificationsRequest();
        // With no notifications the request goes out bare, with no date or ids.
        if (!getNotifications().isEmpty()){
            Notification notification = getNotifications().get(0);
            long date = notification.getDate();
            List<String>notificationIds = new ArrayList<>();
            notificationIds.add(notification.getId());

            // ids of the leading notifications that share the newest date
            for (int i = 1; i < getNotifications().size(); i++) {

                // E.g. dates [50, 50, 40] give the ids of the first two; the loop stops at the
                // first different date.
                if (date==getNotifications().get(i).getDate()){
                    notificationIds.add(getNotifications().get(i).getId());
                }else break;
            }
            request.withDate(date).withNotificationIds(notificationIds);
        }
        loadNotifications("next", request, 20000);
    }

    public void loadPrevious(){

        if (!getNotifications().isEmpty()) {

            // Stops polling while older notifications load; nothing in this method restarts it.
            cancelTimer();
            Notification notification = getNotifications().get(getNotifications().size() - 1);
            long date = notification.getDate();
            List<String> notificationIds = new ArrayList<>();
            notificationIds.add(notification.getId());
            // ids of the trailing notifications that share the oldest date
            for (int i = getNotifications().size() - 2; i >= 0; i--) {

                // E.g. dates [60, 30, 30] collect the last two ids, walking backwards until a date
                // differs.
                if (date == getNotifications().get(i).getDate()) {
                    notificationIds.add(getNotifications().get(i).getId());
                } else break;
            }
            loadNotifications("previous", new NotificationsRequest().withDate(date).withNotificationIds(notificationIds), 20001);
        }
    }

    public void startTimer(){

        if (getTimer()!=null){

            getTimer().start();
        }
    }

    public void cancelTimer(){

        if (getTimer()!=null){

            getTimer().cancel();
        }
    }

    public void startPolling(){

        // Repeat calls do nothing once the timer exists.
        if (timer==null){
            // Total and interval are both 3000 ms, so onFinish fires three seconds after each
            // start.
            setTimer(new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    // Goes through execute, which cancels nothing, so a poll still pending keeps
                    // running beside the next one.
                    loadNext();
                    // Restarts the same timer, so polling repeats every three seconds until
                    // cancelTimer.
                    startTimer();
                }
            });
            startTimer();
        }
    }
}
