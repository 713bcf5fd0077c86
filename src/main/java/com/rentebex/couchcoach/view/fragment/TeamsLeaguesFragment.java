/*
 * Shows the leagues as a list in a Mosby load-content-error fragment whose data is retained in
 * memory. A Dagger component built in onCreateView injects the error handler and the navigator and
 * supplies the presenter. onViewCreated binds the views, sizes each row to fill a quarter of the
 * free screen height and attaches the adapter. loadData asks the presenter for leagues, which come
 * back through setData into setLeagues and the adapter. Tapping a league opens TeamsActivity in
 * the same flow, and the start button opens the game and finishes the host activity.
 */
package com.rentebex.couchcoach.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.rey.material.widget.ListView;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.model.League;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.component.DaggerTeamsLeaguesComponent;
import com.rentebex.couchcoach.component.TeamsLeaguesComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.TeamsLeaguesPresenter;
import com.rentebex.couchcoach.view.activity.TeamsActivity;
import com.rentebex.couchcoach.view.adapter.LeagueListAdapter;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.contract.LeaguesView;

import java.util.List;

public class TeamsLeaguesFragment extends com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateFragment<View, List<League>, LeaguesView, TeamsLeaguesPresenter> implements LeaguesView {
    @BindView(R.id.teamsLeaguesListView)
    ListView teamsLeaguesListView;
    @BindView(R.id.startRantingButton)
    CouchCoachButton startRantingButton;
    NetworkErrorHandler errorHandler;
    Navigator navigator;
    private List<League> leagues;
    private LeagueListAdapter leaguesAdapter;
    /**
     * Read from the "isEnteredFromAnotherPage" flag in onViewCreated. It picks the row height,
     * the start button's visibility and the analytics labels.
     */
    private boolean enteredFromAnotherPage = false;
    /**
     * Built in injectDependencies(). getLeaguesPresenter() dereferences it, so createPresenter()
     * throws NullPointerException before that runs.
     */
    private TeamsLeaguesComponent component;

    @Override
    public List<League> getData() {
        return getLeagues();
    }

    @Override
    public void setData(List<League> data) {
        setLeagues(data);
    }

    @Override
    public TeamsLeaguesPresenter createPresenter() {
        return getLeaguesPresenter();
    }

    public static TeamsLeaguesFragment newInstance() {
        return new TeamsLeaguesFragment();
    }

    private void injectDependencies() {
        component = DaggerTeamsLeaguesComponent.builder()
                .appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
                .build();
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, keeping leagues, but onCreateView still
        // runs again, so a fresh component is built each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before inflating, so component and the injected fields exist before
        // onViewCreated runs.
        injectDependencies();
        return inflater.inflate(R.layout.fragment_teams_leagues, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        updateStartRantingButton();
        // newInstance() sets no arguments, so the caller must attach a Bundle before the view is
        // created, or getArguments() returns null here.
        enteredFromAnotherPage = getArguments().getBoolean("isEnteredFromAnotherPage", false);
        // Remaining screen height (without buttons, margins, dividers and status bar) split across four rows
        final int listViewItemHeight = (AppUtils.getDisplayMetrics(getActivity()).heightPixels
                - AppUtils.getStatusBarHeight(getActivity())
                - (enteredFromAnotherPage ? 1 : 2) * getResources().getDimensionPixelSize(R.dimen.button_height)
                - (enteredFromAnotherPage ? 0 : getResources().getDimensionPixelSize(R.dimen.team_leagues_button_margin) * 2) -
                6 * getResources().getDimensionPixelSize(R.dimen.team_leagues_listView_divider_height)) / 4;
        if (enteredFromAnotherPage) {
            // Only one button height was subtracted in this flow, matching the start button being
            // removed here.
            startRantingButton.setVisibility(View.GONE);
        }
        // The leagues may still be null on first creation; after recreation the adapter gets the
        // list that was kept.
        leaguesAdapter = new LeagueListAdapter(getActivity(), leagues, listViewItemHeight);
        teamsLeaguesListView.setAdapter(leaguesAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        CouchCoachApplication.getInstance().trackScreen(enteredFromAnotherPage ? "Leagues page (update)" : "Leagues page (registration)");
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState<List<League>, LeaguesView> createViewState() {
        // RetainingLceViewState holds the data in memory only, which works together with
        // setRetainInstance(true) in onCreate.
        return new com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState<>();
    }

    public void updateStartRantingButton(){
        // No favourite teams yet gives the skip styling with black text; otherwise the button
        // shows start styling with white text.
        if (presenter.getClient().getFavoriteTeamIds().isEmpty()) {
            startRantingButton.setBackgroundResource(R.drawable.skip_rating_button_background);
            startRantingButton.setTextColor(getResources().getColor(android.R.color.black));
            startRantingButton.setText(R.string.skip_and_start_ranting);
        } else {
            startRantingButton.setBackgroundResource(R.drawable.save_rating_button_background);
            startRantingButton.setTextColor(getResources().getColor(android.R.color.white));
            startRantingButton.setText(R.string.start_ranting);
        }
    }

    public List<League> getLeagues() {
        return leagues;
    }

    @Override
    protected String getErrorMessage(Throwable throwable, boolean pullToRefresh) {
        // Shows the throwable's own message, which may be null.
        return throwable.getMessage();
    }

    public TeamsLeaguesPresenter getLeaguesPresenter() {
        return component.getPresenter();
    }

    /**
     * Must run after onViewCreated has created leaguesAdapter, or it throws
     * NullPointerException. It keeps the field and the adapter on the same list, so click
     * positions stay valid.
     */
    public void setLeagues(List<League> leagues) {
        this.leagues = leagues;
        leaguesAdapter.setLeagues(this.leagues);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is ignored; every load goes through presenter.loadLeagues().
        presenter.loadLeagues();
    }

    @OnItemClick(R.id.teamsLeaguesListView)
    void onListViewItemClick(int position) {
        // Both branches log the same category and action; only the label's suffix tells the update
        // flow from the registration flow.
        if (enteredFromAnotherPage) {
            CouchCoachApplication.getInstance().trackEvent("Favorite teams",
                    "Open " + leagues.get(position).getName() + " teams page",
                    leagues.get(position).getName() + " teams page (update)");
        } else {
            CouchCoachApplication.getInstance().trackEvent("Favorite teams",
                    "Open " + leagues.get(position).getName() + " teams page",
                    leagues.get(position).getName() + " teams page (registration)");
        }
        Intent intent = TeamsActivity.createIntent(getActivity());
        intent.putExtra("league_name", leagues.get(position).getName());
        // Same key that onViewCreated reads, so the next page keeps the same flow.
        intent.putExtra("isEnteredFromAnotherPage", enteredFromAnotherPage);
        startActivity(intent);
    }

    @OnClick(R.id.startRantingButton)
    void onStartRatingClick() {
        if (presenter.getClient().getFavoriteTeamIds().isEmpty()) {
            CouchCoachApplication.getInstance().trackEvent("Favorite teams",
                    "Tap on \"Skip and start ranting\"", "\"Skip and start ranting\" button");
        } else {
            CouchCoachApplication.getInstance().trackEvent("Favorite teams",
                    "Tap on \"Skip and start ranting\"", "\"Start ranting\" button");

        }
        // The game is opened first, and then the current activity is finished so it does not stay
        // behind it.
        navigator.openGame(getActivity());
        // finish() is only called when getActivity() returns non-null.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
