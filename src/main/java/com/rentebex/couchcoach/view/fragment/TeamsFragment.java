/*
 * Lets the user mark favourite teams in one league and then go on to the game screen. loadData
 * asks the presenter for the teams of the league named in the arguments. setData passes the list
 * to setTeams, which flags the client's favourite teams and builds a new adapter. Tapping a row
 * flips its check mark with a burst animation, updates favoriteCount and the start button, and
 * asks the presenter to save the change. When saving fails, a dialog offers to retry the save or
 * to undo the tap. favoriteCount sets the start button's style and its analytics label.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Dialog;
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
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.Team;
import com.rentebex.couchcoach.component.DaggerTeamsComponent;
import com.rentebex.couchcoach.component.TeamsComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.DialogUtils;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.RxPresenter;
import com.rentebex.couchcoach.presenter.TeamsPresenter;
import com.rentebex.couchcoach.view.adapter.TeamListAdapter;
import com.rentebex.couchcoach.view.component.CheckableImageView;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.contract.TeamsView;

import xyz.hanks.library.SmallBang;

import java.util.List;

public class TeamsFragment extends com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateFragment<View, List<Team>, TeamsView, TeamsPresenter> implements RxPresenter.Callback, TeamsView {

    @BindView(R.id.teamsListView)
    ListView teamsListView;
    @BindView(R.id.startRantingButton)
    CouchCoachButton startRantingButton;

    /**
     * Plays a burst animation around a check mark when it is tapped; it is created in
     * onViewCreated.
     */
    private SmallBang checkAnimator;

    NetworkErrorHandler errorHandler;
    Navigator navigator;

    private TeamsComponent teamsComponent;
    private List<Team> teams;
    private TeamListAdapter teamsAdapter;
    /**
     * Starts at the size of the client's favourite list and moves by one on each toggle or undo;
     * setTeams does not recount it.
     */
    private int favoriteCount = 0;

    public TeamsFragment() {
        // Required empty public constructor
    }

    public static TeamsFragment newInstance() {
        return new TeamsFragment();
    }

    private void initComponent() {
        teamsComponent = DaggerTeamsComponent.builder()
                .appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
                .build();

        teamsComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes together with teams,
        // teamsAdapter and favoriteCount.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initComponent();
        return inflater.inflate(R.layout.teams_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Presenter results arrive at onSuccess and onError through this callback.
        presenter.setCallback(this);
        checkAnimator = new SmallBang(getActivity());
        Bundle bundle = getArguments();
        // getArguments must be non-null or this throws; a missing "isEnteredFromAnotherPage" key
        // reads as false, so the button is shown.
        if (bundle.getBoolean("isEnteredFromAnotherPage")) {
            startRantingButton.setVisibility(View.GONE);
        } else {
            startRantingButton.setVisibility(View.VISIBLE);
        }
        favoriteCount = presenter.getClient().getFavoriteTeamIds().size();
    }

    private void updateStartButton() {
        // With 0 favourites the button shows the skip label in black text; with 1 or more it shows
        // the start label in white text on the save background.
        if (favoriteCount == 0) {
            startRantingButton.setBackgroundResource(R.drawable.skip_rating_button_background);
            startRantingButton.setTextColor(getResources().getColor(android.R.color.black));
            startRantingButton.setText(R.string.skip_and_start_ranting);
        } else {
            startRantingButton.setBackgroundResource(R.drawable.save_rating_button_background);
            startRantingButton.setTextColor(getResources().getColor(android.R.color.white));
            startRantingButton.setText(R.string.start_ranting);
        }
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState<List<Team>, TeamsView> createViewState() {
        // This view state keeps the loaded list in memory and does not write it to the saved-state
        // bundle, which fits a retained fragment.
        return new com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState<>();
    }

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        // The list passed in is kept and changed in place; it is not copied.
        this.teams = teams;
        List<String> favTeams = presenter.getClient().getFavoriteTeamIds();
        // For example, with favourite ids ["a"] and teams a and b, a is flagged true and b false,
        // so a flag left over from an earlier load is overwritten.
        for (int i = 0; i < this.teams.size(); i++) {
            if (favTeams.contains(this.teams.get(i).getId())) {
                this.teams.get(i).setFavorite(true);
            } else {
                this.teams.get(i).setFavorite(false);
            }
        }
        updateStartButton();
        // A new adapter is built on every call from the same list object that onListViewItemClick
        // indexes.
        teamsAdapter = new TeamListAdapter(getActivity(), this.teams);
        teamsListView.setAdapter(teamsAdapter);
    }

    @Override
    public TeamsPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected String getErrorMessage(Throwable throwable, boolean pullToRefresh) {
        // The text comes straight from the throwable and may be null.
        return throwable.getMessage();
    }

    public TeamsPresenter buildPresenter() {
        return teamsComponent.getPresenter();
    }

    @Override
    public List<Team> getData() {
        return getTeams();
    }

    /**
     * Takes the list loadTeams delivers; setTeams re-derives the favourite flags.
     */
    @Override
    public void setData(List<Team> data) {
        setTeams(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        Bundle bundle = getArguments();
        String leagueName = bundle.getString("league_name");
        // The league comes from the "league_name" argument; the result comes back through setData.
        presenter.loadTeams(leagueName);
    }

    @OnItemClick(R.id.teamsListView)
    void onListViewItemClick(View view, int position) {
        // The position indexes teams directly, which matches the rows because the adapter was
        // built from this list.
        Team selectedTeam = teams.get(position);
        CheckableImageView checkableImageView = ButterKnife.findById(view, R.id.teamIsFavoriteCheckableImageView);
        // The check mark is flipped first, and the team's favourite flag and the count then follow
        // its new state.
        checkableImageView.setChecked(!checkableImageView.isChecked());
        checkAnimator.bang(checkableImageView);
        selectedTeam.setFavorite(checkableImageView.isChecked());
        if (checkableImageView.isChecked()) {
            favoriteCount++;
        } else {
            favoriteCount--;
        }
        // The same list is given back to the adapter so the row shows the new flag.
        teamsAdapter.setTeams(teams);
        updateStartButton();
        // The row position goes along with the team id, so a failed save can point back to this
        // row.
        presenter.updateFavoriteTeam(selectedTeam.getId(), position);
    }

    @Override
    public <N> void onSuccess(N response, int requestCode) {

    }

    @Override
    public void onError(Throwable error, final int requestCode, boolean isConnectionProblemDetected) {
        if (!errorHandler.handleError(error)) {
            Dialog dialog = DialogUtils.createTwoButtonDialog(getActivity(),
                    "Something went wrong",
                    "Cancel",
                    "Try again"
            );
            // With a null dialog nothing is shown and the toggle stays as it is.
            if (dialog != null) {
                CouchCoachApplication.getInstance().trackEvent("Error", "Open \"Something went wrong\" popup", "Error popup opened");
                // The right button retries and the left one cancels.
                CouchCoachButton retryButton = ButterKnife.findById(dialog, R.id.rightButton);
                CouchCoachButton cancelButton = ButterKnife.findById(dialog, R.id.leftButton);
                // the request code holds the position of the team whose update failed
                retryButton.setOnClickListener(view -> onRetryClicked(requestCode, dialog, view));
                cancelButton.setOnClickListener(view -> onCancelClicked(requestCode, dialog, view));
            }
        }
    }

    void onRetryClicked(int position, Dialog dialog, View view) {
        // Sends the same team's update again; the check mark and favoriteCount keep the state the
        // user chose.
        presenter.updateFavoriteTeam(teams.get(position).getId(), position);
        dialog.dismiss();
        CouchCoachApplication.getInstance().trackEvent("Error", "Tap on \"Retry\"", "\"Retry\"");
    }

    void onCancelClicked(int position, Dialog dialog, View view) {
        // Flips the flag back. For example, a tap that turned a team on moved the count from 1 to
        // 2; cancel sets the flag to false, and the next line moves the count back to 1.
        teams.get(position).setFavorite(!teams.get(position).isFavorite());
        favoriteCount += teams.get(position).isFavorite() ? 1 : -1;
        // Refreshes the rows and the button so they show the restored state.
        teamsAdapter.setTeams(teams);
        updateStartButton();
        dialog.dismiss();
        CouchCoachApplication.getInstance().trackEvent("Error", "Tap on \"Cancel\"/\"Back\"", "\"Cancel\"/\"Back\"");
    }

    @OnClick(R.id.startRantingButton)
    void onStartRatingClick() {
        // Only the third analytics label changes with favoriteCount; the action text is the same
        // in both branches.
        if (favoriteCount == 0) {
            CouchCoachApplication.getInstance().trackEvent("Favorite teams", "Tap on \"Skip and start ranting\"", "\"Skip and start ranting\" button");
        } else {
            CouchCoachApplication.getInstance().trackEvent("Favorite teams", "Tap on \"Skip and start ranting\"", "\"Start ranting\" button");

        }
        navigator.openGame(getActivity());
        // The activity is finished only if the fragment is still attached to one.
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

}
