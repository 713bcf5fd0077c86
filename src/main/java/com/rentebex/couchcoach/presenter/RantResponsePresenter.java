package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.RantWithResponses;
import com.rentebex.couchcoach.data.model.UserMessageRequest;
import com.rentebex.couchcoach.data.net.CouchCoachApi;

public class RantResponsePresenter extends AccountController {

    RantResponsePresenter(CouchCoachApi api) {
        super(api);
    }

    /**
     * Both methods go through execute, which tracks one request, so starting one runs
     * cancelRequest on the other if it is still pending.
     */
    public void addRantResponse(String rantId, UserMessageRequest body, int callbackId) {

        rx.Observable<RantWithResponses> request = getApi().addRantRespond(getAccessToken(), rantId, body);
        execute(request.flatMap(RantResponseMapFunc.getInstance()), callbackId);
    }

    public void favoriteResponse(String rantId, String responseId, int callbackId) {

        rx.Observable<RantWithResponses> request = getApi().makeRespondFavorite(getAccessToken(), rantId, responseId, "");
        execute(request.flatMap(RantResponseFavoriteMapFunc.getInstance()), callbackId);

    }
}
