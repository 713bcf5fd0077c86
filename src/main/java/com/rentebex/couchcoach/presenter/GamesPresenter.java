/*
 * Loads games from the API and groups them by status for display. Both load methods pass their
 * result through a list mapper to execute under the caller's request code. groupByType splits a
 * list into live, scheduled and recent buckets and fills any empty bucket with one placeholder
 * game carrying a localized message.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.GameTypeEnum;
import com.rentebex.couchcoach.data.model.Game;
import com.rentebex.couchcoach.data.net.CouchCoachApi;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class GamesPresenter extends AccountController {

    GamesPresenter(CouchCoachApi api) {
        super(api);
    }

    public void loadFavoriteGames(int requestCode){
        execute(getApi().getFavoriteGames(getAccessToken()).
                flatMap(FavoriteGamesListMapper.getInstance()), requestCode);
    }

    public void loadAllGames(int requestCode){

        // Unlike loadFavoriteGames, no access token is sent.
        execute(getApi().getAllGames().flatMap(AllGamesListMapper.getInstance()),requestCode);
    }

    public EnumMap<GameTypeEnum, List<Game>> groupByType(List<Game> gameList) {


        List<Game> liveGames = new ArrayList<>();
        List<Game> scheduledGames = new ArrayList<>();
        List<Game> recentGames = new ArrayList<>();
        // A game whose status is none of the three values, including null, is left out of every
        // bucket.
        for (int i = 0; i < gameList.size(); i++) {
            if (gameList.get(i).getGameStatus() == GameTypeEnum.Live) {
                liveGames.add(gameList.get(i));
            } else if (gameList.get(i).getGameStatus() == GameTypeEnum.Scheduled) {
                scheduledGames.add(gameList.get(i));
            } else if (gameList.get(i).getGameStatus() == GameTypeEnum.Recent) {
                recentGames.add(gameList.get(i));
            }
        }
        EnumMap<GameTypeEnum, List<Game>> mapList = new EnumMap<>(GameTypeEnum.class);
        // Needs getActivity() to be non-null. Example: [live g1, recent g2] gives Live [g1],
        // Scheduled [placeholder], Recent [g2], so all three keys are always present with at least
        // one entry.
        mapList.put(GameTypeEnum.Live, ensureNonEmpty(liveGames, getActivity().getString(R.string.no_live_game)));
        mapList.put(GameTypeEnum.Scheduled, ensureNonEmpty(scheduledGames, getActivity().getString(R.string.no_scheduled_game)));
        mapList.put(GameTypeEnum.Recent, ensureNonEmpty(recentGames, getActivity().getString(R.string.no_recent_game)));
        return mapList;
    }

    /**
     * Mutates the passed list and returns that same list.
     */
    private List<Game> ensureNonEmpty(List<Game> gameList, String messageForNoGame) {
        if (gameList.isEmpty()) {
            Game game = new Game();
            game.setNoGame(true);
            game.setMessageForNoGame(messageForNoGame);
            gameList.add(game);
        }
        return gameList;
    }
}
