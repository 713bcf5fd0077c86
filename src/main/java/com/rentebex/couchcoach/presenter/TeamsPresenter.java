package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.Team;
import com.rentebex.couchcoach.data.net.CouchCoachApi;
import com.rentebex.couchcoach.view.contract.TeamsView;

import java.util.List;

/**
 * Loads the teams of one league into the view and sends favourite toggles.
 */
public class TeamsPresenter extends RxPresenter<TeamsView, List<Team>> {

    private final CouchCoachApi api;

    TeamsPresenter(CouchCoachApi api) {
        this.api = api;
    }

    public void loadTeams(String league) {
        subscribe(api.getTeams(league), false);
    }

    /**
     * The list position is the callback id, so a failed update can be matched to its row.
     */
    public void updateFavoriteTeam(String teamId, int position) {
        execute(api.markFavorite(readAccessToken(), teamId), position);
    }
}
