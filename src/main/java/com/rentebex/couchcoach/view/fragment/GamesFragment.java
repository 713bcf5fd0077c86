/*
 * Lists games grouped by type in a floating-group expandable list, showing either all games or
 * favorite-team games depending on a switch in the host activity. updateFavoriteState picks which
 * request the presenter sends or which empty layout to show. Results return through onSuccess
 * under request code 80000, and showGames then fills the adapter via showGroups or falls back to
 * showEmptyState. While the fragment is resumed, a CountDownTimer reruns updateFavoriteState every
 * minute, and the host GameActivity calls onFavoriteChanged when the switch moves.
 * favoritesLoaded, set by the first such call, decides whether an empty favorites result turns the
 * switch off or shows the empty-favorites layout.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.component.DaggerGamesComponent;
import com.rentebex.couchcoach.component.GamesComponent;
import com.rentebex.couchcoach.data.enums.GameTypeEnum;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.Game;
import com.rentebex.couchcoach.data.model.Client;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.GamesPresenter;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.TeamsLeaguesActivity;
import com.rentebex.couchcoach.view.adapter.GamesExpandableListAdapter;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;

import java.util.EnumMap;
import java.util.List;

import javax.inject.Inject;

public class GamesFragment extends MvpFragment implements AccountController.ApiCallback, GameActivity.FavoriteChangeListener {
    /**
     * When isSignedIn() returns true, the tap is tracked as a sign-in and the navigator opens home
     * on the presenter's activity. Otherwise TeamsLeaguesActivity opens with the
     * isEnteredFromAnotherPage extra set to true.
     */
    @OnClick(R.id.selectFavoriteTeamsButton)
    void onSelectFavoriteTeamClicked() {
        if (((GamesPresenter) presenter).isSignedIn()) {
            CouchCoachApplication.getInstance().trackEvent("Anonymous", "Tap on \"Sign in\"", "\"Sign in\" button (Favorites)");
            signInNavigator.openHome(((GamesPresenter) presenter).getActivity());
        } else {
            final Intent intent = TeamsLeaguesActivity.newIntent(getActivity());
            intent.putExtra("isEnteredFromAnotherPage", true);
            startActivity(intent);
        }
    }

    @BindView(R.id.gamesExpandableListView)
    FloatingGroupExpandableListView gamesExpandableListView;
    @BindView(R.id.noFavoriteTeamsLayout)
    LinearLayout noFavoriteTeamsLayout;
    @BindView(R.id.noGamesTextView)
    CouchCoachTextView noGamesTextView;
    @BindView(R.id.selectFavoriteTeamsButton)
    CouchCoachButton selectFavoriteTeamsButton;
    @BindView(R.id.noFavoriteTeamsImageView)
    ImageView noFavoriteTeamsImageView;
    private GamesComponent component;
    private SwitchButton favoriteSwitch;
    private List<Game> games;
    private CountDownTimer refreshTimer;
    private GamesExpandableListAdapter groupAdapter;
    private WrapperExpandableListAdapter expandableAdapter;
    /**
     * Stays false until onFavoriteChanged first runs. While it is false, an empty favorites
     * outcome turns the switch off rather than showing the empty-favorites layout.
     */
    private boolean favoritesLoaded = false;
    @Inject
    NetworkErrorHandler errorHandler;
    @Inject
    Navigator signInNavigator;

    /**
     * buildPresenter reads component, which is only assigned in initComponent, so this must not
     * run before onCreateView has called it.
     */
    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    public static GamesFragment newInstance() {
        return new GamesFragment();
    }

    /**
     * Builds the Dagger graph from the application object and injects errorHandler and
     * signInNavigator. getActivity() must be non-null here, so the fragment has to be attached.
     */
    private void initComponent() {
        component = DaggerGamesComponent.builder()
                .appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
                .build();
        component.inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a GameActivity. Registering here lets the host report
        // switch changes through onFavoriteChanged.
        setHasOptionsMenu(false);
        ((GameActivity) getActivity()).setFavoriteChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * On the first attach refreshTimer is still null because onViewCreated builds it, so
     * startTimer does nothing here and onResume is what starts it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        startTimer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopTimer();
    }

    private void startTimer() {
        if (refreshTimer != null) {
            refreshTimer.start();
        }
    }

    private void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before anything else so that component and the injected fields exist before later
        // lifecycle steps use them.
        initComponent();
        return inflater.inflate(R.layout.fragment_games, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((GamesPresenter) presenter).setActivity(getActivity());
        ((GamesPresenter) presenter).setCallback(this);

        // Must come before setAdapter below, since gamesExpandableListView and the other bound
        // views are null until binding.
        ButterKnife.bind(this, view);

        // The switch is looked up in the activity's layout, not the fragment's view.
        // updateFavoriteState reads it, so it must be found before the call below.
        favoriteSwitch = ButterKnife.findById(((GamesPresenter) presenter).getActivity(), R.id.favoriteSwitchButton);

        groupAdapter = new GamesExpandableListAdapter(getActivity());
        // Data is set on groupAdapter, and change notices go through this wrapper, as showGroups
        // does.
        expandableAdapter = new WrapperExpandableListAdapter(groupAdapter);
        gamesExpandableListView.setAdapter(expandableAdapter);

        // When isSignedIn() returns true, the switch starts off without animation, so the first
        // updateFavoriteState asks for all games.
        if (((GamesPresenter) presenter).isSignedIn()) {
            favoriteSwitch.setCheckedImmediately(false);
        }
        ((GamesPresenter) presenter).showLoader();
        updateFavoriteState();

        // The tick interval equals the 60 000 ms length and onTick does nothing. onFinish reloads
        // and restarts the timer, giving one refresh per minute until stopTimer cancels it.
        refreshTimer = new CountDownTimer(60 * 1000, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                updateFavoriteState();
                refreshTimer.start();
            }
        };
    }

    public GamesPresenter buildPresenter() {
        return component.getPresenter();
    }

    /**
     * With the switch off, all games load. With it on and isSignedIn() false, a non-empty favorite
     * id list loads favorite games. An empty or missing list before favoritesLoaded turns the
     * switch off and recurses once, and that call takes the off branch and loads all games. After
     * favoritesLoaded, the same case shows the no-favorite-teams layout and hides the loader. With
     * the switch on and isSignedIn() true, no request is sent.
     */
    private void updateFavoriteState() {
        final Client user = ((GamesPresenter) presenter).getClient();
        if (favoriteSwitch.isChecked()) {
            if (!((GamesPresenter) presenter).isSignedIn()) {
                if (user != null && user.getFavoriteTeamIds() != null && !user.getFavoriteTeamIds().isEmpty()) {
                    ((GamesPresenter) presenter).loadFavoriteGames(80000);
                } else if (!favoritesLoaded) {
                    favoriteSwitch.setChecked(false);
                    updateFavoriteState();
                } else {
                    gamesExpandableListView.setVisibility(View.GONE);
                    noFavoriteTeamsLayout.setVisibility(View.VISIBLE);
                    noGamesTextView.setText(R.string.no_favorite_teams);
                    selectFavoriteTeamsButton.setVisibility(View.VISIBLE);
                    noFavoriteTeamsImageView.setVisibility(View.VISIBLE);
                    noFavoriteTeamsLayout.setBackgroundColor(Color.parseColor("#21242b"));
                    ((GamesPresenter) presenter).hideLoader();
                }
            }
        } else {
            ((GamesPresenter) presenter).loadAllGames(80000);
        }
    }

    @Override
    public <M> void onSuccess(M info, int requestCode) {
        ((GamesPresenter) presenter).hideLoader();
        // Every success hides the loader, but only request code 80000, which both load calls use,
        // is treated as a List<Game>.
        if (requestCode == 80000) {
            games = (List<Game>) info;
            showGames(games);
        }
    }

    private void showGames(final List<Game> games) {
        // A null or empty list goes to the empty state. Otherwise groupByType splits the games by
        // GameTypeEnum, and the Live and Recent groups are passed on for the placeholder check.
        if (games != null && games.size() > 0) {
            final EnumMap<GameTypeEnum, List<Game>> groups = ((GamesPresenter) presenter).groupByType(games);
            showGroups(groups, groups.get(GameTypeEnum.Live), groups.get(GameTypeEnum.Recent));
        } else {
            showEmptyState();
        }
    }

    private void showGroups(final EnumMap<GameTypeEnum, List<Game>> groups, final List<Game> liveGames, final List<Game> recentGames) {
        if (favoriteSwitch.isChecked() && !favoritesLoaded && liveGames.get(0).isNoGame() && recentGames.get(0).isNoGame() && !((GamesPresenter) presenter).isSignedIn()) {
            // On the first favorites load with only placeholder rows, the list views are left as
            // they are.
            // The switch goes off instead, and that change loads all games.
            favoriteSwitch.setChecked(false);
        } else {
            gamesExpandableListView.setVisibility(View.VISIBLE);
            noFavoriteTeamsLayout.setVisibility(View.GONE);
            groupAdapter.setGames(groups);
            expandableAdapter.notifyDataSetChanged();
            // Every group is expanded after the data change so all rows show; with three groups,
            // indexes 0, 1 and 2 are expanded.
            final int groupCount = expandableAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                gamesExpandableListView.expandGroup(i);
            }
            // Consume group clicks so the groups stay expanded
            gamesExpandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
            if (((GamesPresenter) presenter).getActivity().getIntent().hasExtra("notification_game_reminder")) {
                // The reminder opens its game once, not again on the later loads.
                ((GamesPresenter) presenter).getActivity().getIntent().removeExtra("notification_game_reminder");
                final RantsFragment gameReviewFragment = RantsFragment.newInstance();
                Game selectedGame = null;
                // The loop keeps the last game whose id equals notification_gameId. With no match,
                // selectedGame stays null and no fragment opens.
                for (Game game : games) {
                    selectedGame = game.getId().equals(((GamesPresenter) presenter).getActivity().getIntent().getStringExtra("notification_gameId")) ? game : selectedGame;
                }
                // Placeholder rows and Scheduled games are not opened. Any other game replaces
                // game_root_frame with a RantsFragment holding the game under the SelectedGame
                // key.
                if (selectedGame != null && !selectedGame.isNoGame() && selectedGame.getGameStatus() != GameTypeEnum.Scheduled) {
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("SelectedGame", selectedGame);
                    gameReviewFragment.setArguments(bundle);
                    ((BaseActivity) ((GamesPresenter) presenter).getActivity()).replaceFragment(gameReviewFragment, R.id.game_root_frame, getFragmentManager());
                }
            }
        }
    }

    private void showEmptyState() {
        // As with the placeholder case in showGroups, an empty favorites result before
        // favoritesLoaded only turns the switch off and leaves the views as they are.
        if (!favoritesLoaded && favoriteSwitch.isChecked()) {
            favoriteSwitch.setChecked(false);
        } else {
            gamesExpandableListView.setVisibility(View.GONE);
            noFavoriteTeamsLayout.setVisibility(View.VISIBLE);
            if (favoriteSwitch.isChecked()) {
                // An empty favorite id list shows the select-teams prompt on the dark background.
                // A non-empty list means the teams returned no games, so the prompt and image are
                // hidden and the game background is used.
                if (((GamesPresenter) presenter).getClient().getFavoriteTeamIds().isEmpty()) {
                    CouchCoachApplication.getInstance().trackEvent("Favorites segment", "Open empty favorites page", "Empty favorites page");
                    noGamesTextView.setText(R.string.no_favorite_teams);
                    selectFavoriteTeamsButton.setVisibility(View.VISIBLE);
                    noFavoriteTeamsImageView.setVisibility(View.VISIBLE);
                    noFavoriteTeamsLayout.setBackgroundColor(Color.parseColor("#21242b"));
                } else {
                    CouchCoachApplication.getInstance().trackEvent("Favorites segment", "Open \"No games with fav teams\" page", "\"No games with fav teams\" page");
                    noGamesTextView.setText(R.string.no_favorite_games_today);
                    selectFavoriteTeamsButton.setVisibility(View.GONE);
                    noFavoriteTeamsImageView.setVisibility(View.GONE);
                    noFavoriteTeamsLayout.setBackgroundResource(R.drawable.game_background);
                }
            } else {
                CouchCoachApplication.getInstance().trackEvent("All segment", "Open empty all games page", "Empty games page");
                noGamesTextView.setText(R.string.no_games_today);
                // INVISIBLE keeps the button's space in the layout while hiding it on the
                // all-games empty page.
                selectFavoriteTeamsButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The request's error path has hidden the loader; the request for the current switch position
     * goes out again with the minute's refresh.
     */
    @Override
    public void onError(Throwable error, int requestCode, boolean networkError) {
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        // Set first, so the updateFavoriteState call below no longer flips the switch off for an
        // empty favorite list and shows the empty-favorites layout instead.
        favoritesLoaded = true;
        // When the switch turns on and isSignedIn() returns true, no request is sent. The empty
        // layout is reused as a prompt with the button text set to sign_in, and a tap then takes
        // the navigator branch of onSelectFavoriteTeamClicked.
        if (isFavorite && ((GamesPresenter) presenter).isSignedIn()) {
            CouchCoachApplication.getInstance().trackEvent("Anonymous", "Open favorites for anonymous", "Favorites for anonymous");
            noFavoriteTeamsLayout.setVisibility(View.VISIBLE);
            noFavoriteTeamsImageView.setVisibility(View.VISIBLE);
            noGamesTextView.setVisibility(View.VISIBLE);
            noGamesTextView.setText(R.string.not_signed_favorite_games_page_text);
            selectFavoriteTeamsButton.setVisibility(View.VISIBLE);
            selectFavoriteTeamsButton.setText(R.string.sign_in);
            noGamesTextView.setTextColor(Color.parseColor("#CC999caf"));
            noGamesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            final Typeface typeface = Typeface.createFromAsset(((GamesPresenter) presenter).getActivity().getAssets(), "fonts/0.ttf");
            noGamesTextView.setTypeface(typeface);
        } else {
            if (isFavorite) {
                CouchCoachApplication.getInstance().trackEvent("Favorites segment", "Open favorite games page", "Favorite games page");
            } else {
                CouchCoachApplication.getInstance().trackEvent("All segment", "Open all games page", "All games page");
            }
            updateFavoriteState();
        }
    }
}
