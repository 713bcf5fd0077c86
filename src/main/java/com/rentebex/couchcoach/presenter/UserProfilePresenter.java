package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

/**
 * Presenter for another user's profile and for opening a chat from a favourite response.
 */
public class UserProfilePresenter extends AccountController {

    UserProfilePresenter(CouchCoachApi api) {
        super(api);
    }

    public void loadUser(String userId, int key) {
        execute(getApi().getUserProfile(getAccessToken(), userId), key);
    }

    public void loadChatRoom(String favoriteResponseId, int key) {
        addChat(favoriteResponseId, key);
    }
}
