/*
 * Pages the list of chats from the server, refreshes it and polls every ten seconds. The caller
 * keeps the list current through setChats. loadNext builds its cursor from the front of that list
 * and loadPrevious from the back, the reverse of the message presenter. Every request goes through
 * requestChats to execute with a fixed tag. Polling, older-page loading and refresh act only while
 * isSignedIn() returns false.
 */
package com.rentebex.couchcoach.presenter;

import android.os.CountDownTimer;

import com.rentebex.couchcoach.data.model.ChatMessage;
import com.rentebex.couchcoach.data.model.ChatsRequest;
import com.rentebex.couchcoach.data.net.CouchCoachApi;

import java.util.ArrayList;
import java.util.List;

public class ChatsPresenter extends AccountController {
    private CountDownTimer timer;
    private List<ChatMessage> chats;

    private CountDownTimer getTimer() {
        return timer;
    }

    private void setTimer(CountDownTimer timer) {
        this.timer = timer;
    }

    public List<ChatMessage> getChats() {
        // Until setChats is called, each call returns a new empty list, so changes to it are not
        // kept.
        return chats == null ? new ArrayList<>() : chats;
    }

    public void setChats(List<ChatMessage> chats) {
        this.chats = chats;
    }

    ChatsPresenter(CouchCoachApi api) {
        super(api);
    }

    public void startTimer() {
        if (getTimer() != null) {
            getTimer().start();
        }
    }

    public void stopTimer() {
        if (getTimer() != null) {
            getTimer().cancel();
        }
    }

    public void startPolling() {
        // A timer is created only when none exists and isSignedIn() is false. Otherwise nothing is
        // built, and startTimer has nothing to start.
        if (timer == null && !isSignedIn()) {
            setTimer(new CountDownTimer(10000, 10000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Runs about 10000 ms after start, loads, and restarts the same timer, so
                    // polling repeats until stopTimer.
                    loadNext();
                    startTimer();
                }
            });
            startTimer();

        }
    }

    private void requestChats(String direction, ChatsRequest request, int tag) {
        execute(getApi().getNextOrPreviousChats(getAccessToken(), direction, request).flatMap(ChatsListMapper.getInstance()), tag);
    }

    public void loadNext() {
        ChatsRequest request = new ChatsRequest();
        // With no chats, the request carries no date or ids.
        if (!getChats().isEmpty()) {
            // collect the ids of all leading chats sharing the same creation time
            ChatMessage message = getChats().get(0);
            long date = message.getCreated();
            List<String> ids = new ArrayList<>();
            ids.add(message.getChatId());
            // Example: times [300, 300, 100] with ids x, y, z give date 300 and ids [x, y].
            for (int i = 1; i < getChats().size(); i++) {
                if (date != getChats().get(i).getCreated()) {
                    break;
                }
                ids.add(getChats().get(i).getChatId());
            }
            request.setDate(date).setChatIds(ids);
        }
        requestChats("next", request, 10000);
    }

    public void loadPrevious() {
        if (!getChats().isEmpty() && !isSignedIn()) {
            // Polling stops before the older page is requested and is not resumed here.
            stopTimer();
            ChatMessage message = getChats().get(getChats().size() - 1);
            long date = message.getCreated();
            List<String> ids = new ArrayList<>();
            ids.add(message.getChatId());
            // Example: times [300, 100, 100] with ids x, y, z give date 100 and ids [z, y].
            for (int i = getChats().size() - 2; i >= 0; i--) {
                if (date != getChats().get(i).getCreated()) {
                    break;
                }
                ids.add(getChats().get(i).getChatId());
            }
            requestChats("previous", new ChatsRequest().setDate(date).setChatIds(ids), 10001);
        }
    }

    public void refresh() {
        if (!getChats().isEmpty() && !isSignedIn()) {
            ChatsRequest request = new ChatsRequest();
            // Asks for as many chats as are held now, with no cursor, under tag 10003, separate
            // from the paging tags 10000 and 10001.
            request.setCount(getChats().size());
            requestChats("next", request, 10003);
        }
    }

    public void deleteChat(String chatId) {
        // Uses the fixed tag -5. The pass-through mapper means the stream emits the raw delete
        // result.
        execute(getApi().deleteChat(getAccessToken(), chatId, "").flatMap(ChatsDeleteMapper.getInstance()), -5);
    }
}
