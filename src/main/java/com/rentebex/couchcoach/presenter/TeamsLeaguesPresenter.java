/*
 * Presenter that asks the API for the leagues list and passes the returned stream to RxPresenter's
 * subscribe.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.League;
import com.rentebex.couchcoach.data.net.CouchCoachApi;
import com.rentebex.couchcoach.view.contract.LeaguesView;

import java.util.List;

/**
 * Loads the leagues list into the view.
 */
public class TeamsLeaguesPresenter extends RxPresenter<LeaguesView, List<League>> {

    private final CouchCoachApi api;

    TeamsLeaguesPresenter(CouchCoachApi api) {
        this.api = api;
    }

    public void loadLeagues() {
        // Each call issues a new getTeamsLeagues request.
        subscribe(api.getTeamsLeagues(), false);
    }
}
