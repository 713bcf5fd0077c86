/*
 * Pages one chat's messages from the server and polls for new ones. The caller sets the chat id
 * and keeps the message list current through setMessages. loadNext and loadPrevious read the two
 * ends of that list to build a cursor, made of a creation time plus the ids held at that time, and
 * pass it with a direction and a fixed tag to execute. startPolling creates a repeating
 * three-second timer that calls loadNext, and loadPrevious cancels it.
 */
package com.rentebex.couchcoach.presenter;

import android.os.CountDownTimer;

import com.rentebex.couchcoach.data.model.ChatMessageDetails;
import com.rentebex.couchcoach.data.model.ChatMessagesRequest;
import com.rentebex.couchcoach.data.model.SendChatMessageRequest;
import com.rentebex.couchcoach.data.net.CouchCoachApi;

import java.util.ArrayList;
import java.util.List;

public class ChatMessagesPresenter extends AccountController {
    private CountDownTimer timer;
    private List<ChatMessageDetails> messages;
    private String chatId;

    private CountDownTimer getTimer() {
        return timer;
    }

    private void setTimer(CountDownTimer timer) {
        this.timer = timer;
    }

    public List<ChatMessageDetails> getMessages() {
        // While no list has been set, each call hands out a new empty list, so anything added to
        // that result is lost.
        return messages == null ? new ArrayList<>() : messages;
    }

    public void setMessages(List<ChatMessageDetails> messages) {
        this.messages = messages;
    }


    private String getChatId() {
        return chatId;
    }

    /**
     * Returns this for chaining. If it is never called, every request carries a null chat id.
     */
    public ChatMessagesPresenter setChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    ChatMessagesPresenter(CouchCoachApi api) {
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

    /**
     * Only the first call builds a timer. Later calls, even after stopTimer, do nothing, so
     * resuming after loadPrevious needs startTimer instead.
     */
    public void startPolling() {
        if (timer == null) {
            setTimer(new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // onFinish fires about 3000 ms after start. It loads and then restarts the
                    // same timer, giving a poll roughly every 3 seconds until stopTimer cancels
                    // it.
                    loadNext();
                    startTimer();
                }
            });
            startTimer();
        }
    }

    public void loadNext() {
        ChatMessagesRequest request = new ChatMessagesRequest();
        // With no messages, the request goes out with no date or ids.
        if (!getMessages().isEmpty()) {
            // collect the ids of all newest messages sharing the same creation time
            ChatMessageDetails message = getMessages().get(getMessages().size() - 1);
            long date = message.getCreated();
            List<String> ids = new ArrayList<>();
            ids.add(message.getId());
            // Example: creation times [100, 200, 200] with ids a, b, c give date 200 and ids [c,
            // b]. The walk stops at the first differing time, so only the run at the end counts.
            for (int i = getMessages().size() - 2; i >= 0; i--) {
                if (date != getMessages().get(i).getCreated()) {
                    break;
                }
                ids.add(getMessages().get(i).getId());
            }
            request.setDate(date).setChatMessageIds(ids);
        }

        requestMessages("next", request, 10003);
    }

    public void loadPrevious() {
        // With an empty list, nothing is sent and the timer keeps running.
        if (!getMessages().isEmpty()) {
            // Polling is cancelled before the older page is requested and is not restarted here.
            stopTimer();
            ChatMessageDetails message = getMessages().get(0);
            long date = message.getCreated();
            List<String> ids = new ArrayList<>();
            ids.add(message.getId());
            // Example: times [100, 100, 200] with ids a, b, c give date 100 and ids [a, b].
            for (int i = 1; i < getMessages().size(); i++) {
                if (date != getMessages().get(i).getCreated()) {
                    break;
                }
                ids.add(getMessages().get(i).getId());
            }
            requestMessages("previous", new ChatMessagesRequest().setDate(date).setChatMessageIds(ids), 10004);
        }
    }

    private void requestMessages(String direction, ChatMessagesRequest request, int tag) {
        // Mutates the passed request, overwriting any chat id it already had.
        request.setChatId(getChatId());
        execute(getApi().getNextOrPreviousChatMessages(getAccessToken(), direction, request).flatMap(ChatMessagesListMapper.getInstance()), tag);
    }

    /**
     * The tag comes from the caller, unlike the fixed 10003 and 10004 used for paging.
     */
    public void sendMessage(String message, int tag) {

        SendChatMessageRequest sendRequest = new SendChatMessageRequest()
                .setChatId(getChatId())
                .setText(message);

        execute(getApi().sendChatMessage(getAccessToken(), sendRequest).flatMap(ChatMessageMapper.getInstance()), tag);

    }
}
