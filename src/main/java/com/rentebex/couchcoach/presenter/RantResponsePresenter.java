package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.RantWithResponses;
import com.rentebex.couchcoach.data.model.UserMessageRequest;
import com.rentebex.couchcoach.data.net.CouchCoachApi;

public class RantResponsePresenter extends AccountController {

    RantResponsePresenter(CouchCoachApi api) {
        super(api);
    }

    /**
     * Both methods go through execute, which cancels nothing, so both requests can be pending at
     * once; the callback id tells their results apart.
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
