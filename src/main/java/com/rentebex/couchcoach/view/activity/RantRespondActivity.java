/*
 * Shows one rant with a respond page and a chat page, loading the rant through the
 * AccountController presenter before any page is built. Startup runs in a fixed order: onCreate
 * reads the intent extras, setupSignedOutContent asks for the rant's status, and an Open status
 * leads to the fetch of the rant with its responses. onSuccess then stores the rant and calls
 * setupSignedInContent, which builds the pager. Page 0's views are polled every 100 ms until
 * present, filled with the rant's text and time, and revealed with a circular animation centred on
 * the x and y extras. A closed rant instead shows a league-specific dialog whose button finishes
 * the activity.
 */
package com.rentebex.couchcoach.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;

import com.kyleduo.switchbutton.SwitchButton;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.PopupPageEnum;
import com.rentebex.couchcoach.data.enums.RantStatusEnum;
import com.rentebex.couchcoach.data.model.RantStatusResponse;
import com.rentebex.couchcoach.data.model.RantWithResponses;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.format.DialogUtils;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.view.adapter.RantListAdapter;
import com.rentebex.couchcoach.view.adapter.TwoFragmentPagerAdapter;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachEditText;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTimeTextView;
import com.rentebex.couchcoach.view.fragment.ChatFragment;
import com.rentebex.couchcoach.view.fragment.RantRespondFragment;

public class RantRespondActivity extends BaseActivity implements AccountController.ApiCallback {

    @BindView(R.id.contentView)
    LinearLayout contentView;
    @BindView(R.id.favoriteSwitchButton)
    SwitchButton favoriteSwitchButton;
    /**
     * Read from the "rant_id" extra. It is sent with both presenter requests and exposed through
     * getRantId.
     */
    private String rantId;
    /**
     * Null until the rant fetch succeeds. isSignedInState reports whether it is set, and the fill,
     * reveal and showRant steps all read it.
     */
    private RantWithResponses rant;
    /**
     * Chooses the page-0 title. After the reveal it also decides between two paths: showing the
     * rant in the fragment, or focusing the reply field.
     */
    private boolean hasUserResponded;
    private boolean hasUserRant;
    /**
     * Kept from onCreate so revealContent, which runs later from a posted task, can pass it to the
     * transition library.
     */
    private Bundle savedInstanceState;
    /**
     * When true, onBackPressed returns the "position" extra as the result code instead of
     * RESULT_OK.
     */
    private boolean returnPositionEnabled = false;
    /**
     * Read from the "leagueName" extra. It chooses the closed-rant dialog's texts and icon.
     */
    private String leagueName;


    public String getRantId() {
        return rantId;
    }

    public boolean hasUserRant() {
        return hasUserRant;
    }

    public void setReturnPositionEnabled(boolean returnPositionEnabled) {
        this.returnPositionEnabled = returnPositionEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        rantId = intent.getStringExtra("rant_id");
        hasUserRant = intent.getBooleanExtra("has_user_rant",false);
        hasUserResponded = intent.getBooleanExtra("has_user_responded",false);
        leagueName = intent.getStringExtra("leagueName");
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        favoriteSwitchButton.setVisibility(View.GONE);
        updateTitle();
        // The rating dialog opens in two cases: the stored "show_rate_popup" value names
        // ResponseToRant, or it names FavoriteResponse and the "has_favorite_rant" extra is true.
        // The blank check comes first because valueOf throws on a string that names no constant,
        // and an empty string names none.
        if (!org.apache.commons.lang3.StringUtils.isBlank(((AccountController) presenter).getPreferences().getString("show_rate_popup")) &&
                (PopupPageEnum.valueOf(((AccountController) presenter).getPreferences().getString("show_rate_popup")) == PopupPageEnum.ResponseToRant ||
                        (PopupPageEnum.valueOf(((AccountController) presenter).getPreferences().getString("show_rate_popup")) == PopupPageEnum.FavoriteResponse &&
                                intent.getBooleanExtra("has_favorite_rant", false)))) {
            ((AccountController) presenter).showRatingDialog();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rant_respond;
    }

    /**
     * A user who has responded sees the response title, anyone else the make-rant title.
     * onPageChangedListener calls this again whenever page 0 is selected.
     */
    private void updateTitle() {
        if (hasUserResponded) {
            setTitleRes(R.string.response);
        } else {
            setTitleRes(R.string.make_rant);
        }
    }

    /**
     * Called from onSuccess once the rant has arrived. The respond fragment sits at index 0 and
     * the chat fragment at index 1, matching the tab indices set below and the indices
     * getFragmentAt looks up.
     */
    @Override
    protected void setupSignedInContent() {

        final Intent intent = getIntent();
        TwoFragmentPagerAdapter pagerAdapter = new TwoFragmentPagerAdapter(getSupportFragmentManager(),
                RantRespondFragment.newInstance(), ChatFragment.newInstance());
        viewPager.setAdapter(pagerAdapter);

        // Tabs, the chat badge and the reveal are set up only when the layout has a tab layout.
        // revealContent also reads that tab layout's height.
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            ((AccountController) presenter).setupTab(tabLayout, R.drawable.game_tab_drawable, "Games", true, 0, this);
            ((AccountController) presenter).setupTab(tabLayout, R.drawable.chat_tab_drawable, "Chat", false, 1, this);
            refreshChatBadge();
            // The 100 ms delay gives the pager time to attach page 0's view. If that view is still
            // missing, prepareRevealAnimation waits another 100 ms.
            viewPager.postDelayed(() -> prepareRevealAnimation(intent), 100L);
        }
    }

    /**
     * Reschedules itself every 100 ms until page 0's fragment and its view both exist. It then
     * fills in the rant's time and text and posts revealContent to the body layout, so the reveal
     * runs on a later turn of the main thread.
     */
    void prepareRevealAnimation(final Intent intent) {
        if (getFragmentAt(0) != null && getFragmentAt(0).getView() != null) {
            View rootView = getFragmentAt(0).getView();
            if (rootView != null) {
                final RelativeLayout animationRelativeLayout = ButterKnife.findById(rootView, R.id.animationRelativeLayout);
                final LinearLayout informBodyLinearLayout = ButterKnife.findById(rootView, R.id.informBodyLinearLayout);
                CouchCoachTimeTextView rantTimeTextView = ButterKnife.findById(rootView, R.id.rantTimeTextView);
                CouchCoachTextView rantTextTextView = ButterKnife.findById(rootView, R.id.rantTextTextView);
                final View view = ButterKnife.findById(rootView, R.id.view);
                // rant is non-null here, because this path starts only from setupSignedInContent
                // after the fetch has stored it.
                rantTimeTextView.setReferenceTime(AppUtils.parseDateToMillis(rant.getCreated()));
                rantTextTextView.setText(rant.getText());
                final CouchCoachEditText writeRespondEditText = ButterKnife.findById(rootView, R.id.writeRespondEditText);
                final ScrollView respondThinkLayout = ButterKnife.findById(rootView, R.id.respondThinkLayout);
                informBodyLinearLayout.post(() -> revealContent(intent, informBodyLinearLayout, animationRelativeLayout,
                        view, writeRespondEditText, respondThinkLayout));
            }
        } else {
            viewPager.postDelayed(() -> prepareRevealAnimation(intent), 100L);
        }
    }

    /**
     * Clears the list row that opened this screen, starts the shared-element transition on the
     * body layout and runs a 400 ms circular reveal of view from the tapped point. What happens
     * when the reveal ends depends on hasUserResponded.
     */
    final void revealContent(Intent intent, final LinearLayout informBodyLinearLayout, final RelativeLayout animationRelativeLayout, final View view,
                             final CouchCoachEditText writeRespondEditText, final ScrollView respondThinkLayout) {
        final int x = intent.getIntExtra("x", 0);
        // The y extra is shifted down into page coordinates by subtracting the tab bar, toolbar
        // and status bar heights. Example: a y of 900 with tabs 120, toolbar 160 and status bar 60
        // gives 560. A missing extra defaults to 0 and can turn y negative.
        final int y = intent.getIntExtra("y", 0) - tabLayout.getHeight() - (toolbar == null ? 0 : toolbar.getHeight())
                - AppUtils.getStatusBarHeight(this);

        //Reset text views of previous selected item
        final CouchCoachTextView lastTextView = RantListAdapter.lastTextView.get();
        // The adapter holds the last tapped row's text and time views. Both must still be present
        // for either one to be cleared.
        final CouchCoachTimeTextView lastTimeView = RantListAdapter.lastTimeView.get();
        if (lastTextView != null && lastTimeView != null) {
            lastTextView.setText("");
            lastTimeView.setText("");
        }

        //Transition animation
        com.kogitune.activity_transition.ActivityTransition.with(getIntent()).to(informBodyLinearLayout).duration(700).start(savedInstanceState);

        //Reveal animation
        animationRelativeLayout.setVisibility(View.VISIBLE);

        // The radius reaches the corner farthest from (x, y), so the circle covers the whole view
        // when it ends. Example: for a 1080 by 1200 view and the point (200, 300), hypot(880, 900)
        // is about 1259.
        final float hypotenuse = (float) Math.hypot(Math.max(x, view.getWidth() - x), Math.max(y, view.getHeight() - y));
        io.codetail.animation.SupportAnimator anim =
                io.codetail.animation.ViewAnimationUtils.createCircularReveal(view, x, y, 0.0F, hypotenuse);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(400L);

        // The 400 ms delay matches the animation's duration, so the rant is handed to the fragment
        // as the reveal finishes. The Handler is created on the main thread, where this posted
        // code runs.
        if (hasUserResponded) {
            new Handler().postDelayed(() -> showRantInFragment(), 400L);
        }

        anim.addListener(new io.codetail.animation.SupportAnimator.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd() {
                // A user who has not yet responded gets the reply field focused and the respond
                // layout shown, instead of the rant being shown in the fragment.
                if (!hasUserResponded) {
                    writeRespondEditText.requestFocus();
                    respondThinkLayout.setVisibility(View.VISIBLE);
                }
                // Both background colours are changed only once the reveal has ended.
                contentView.setBackgroundColor(getResources().getColor(R.color.app_window_background));
                informBodyLinearLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
            }
        });

        view.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * Casts page 0 to RantRespondFragment, the type setupSignedInContent placed there. Does
     * nothing when no fragment is found at that index.
     */
    final void showRantInFragment() {
        if (getFragmentAt(0) != null) {
            ((RantRespondFragment) getFragmentAt(0)).showRant(rant);
        }
    }

    /**
     * Handles the state in which isSignedInState is false, meaning no rant is stored yet. It
     * registers this activity with the presenter and begins with the status request rather than
     * the rant itself.
     */
    @Override
    protected void setupSignedOutContent() {
        ((AccountController) presenter).setActivity(this);
        fetchRantStatus();
    }

    /**
     * Request code 60001 routes the result to the rant branch of onSuccess and onError.
     */
    private void fetchRant() {
        ((AccountController) presenter).fetchRantResponses(rantId, 60001);
    }

    /**
     * Request code 60002 marks the status request, which must succeed with Open before the rant is
     * fetched.
     */
    private void fetchRantStatus() {
        ((AccountController) presenter).fetchRantRespondStatus(rantId, 60002);
    }

    /**
     * True only after onSuccess has stored a rant.
     */
    @Override
    protected boolean isSignedInState() {
        return rant != null;
    }

    /**
     * Looks up a pager page by tags of the form "android:switcher:<pager id>:<index>". Returns
     * null while no fragment carries that tag.
     */
    private Fragment getFragmentAt(int index) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    /**
     * The base handler runs first. A 60002 result with Open status calls fetchRant, and the 60001
     * result that follows stores the rant and builds the pages. Any other status shows the
     * closed-rant dialog, and no rant is loaded. All other codes are left to the base class.
     */
    @Override
    public <M> void onSuccess(M response, int apiCode) {
        super.onSuccess(response, apiCode);
        if (apiCode == 60001) {
            rant = (RantWithResponses) response;
            setupSignedInContent();
        } else if (apiCode == 60002) {
            RantStatusResponse rantStatusResponse = (RantStatusResponse) response;
            if (rantStatusResponse.getRantStatus() == RantStatusEnum.Open) {
                fetchRant();
            } else {
                showClosedRantDialog();
            }
        }
    }

    @Override
    public void onError(Throwable error, int apiCode, boolean isNetworkError) {
        super.onError(error, apiCode, isNetworkError);
        // Without the rant the screen stays empty, so the user is told why.
        if (apiCode == 60001 || apiCode == 60002) {
            // Network failures and server failures get different messages.
            Toast.makeText(this, isNetworkError ? R.string.connection_fumbled : R.string.server_fumbled, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the dialog's title, top icon and two description lines for the league whose name
     * matches leagueName, ignoring case, among the nfl, nba, mlb and nhl strings. For any other
     * name the layout's own texts stay. The OK button is wired whatever the league, and nothing
     * happens at all if createDialog returns null.
     */
    public void showClosedRantDialog() {
        Dialog dialog = DialogUtils.createDialog(R.layout.dialog_closed_rant, this);
        if (dialog != null) {
            CouchCoachTextView titleTextView = ButterKnife.findById(dialog, R.id.closedRantTitleTextView);
            CouchCoachTextView firstPartOfDescriptionTextView = ButterKnife.findById(dialog, R.id.closedRantFirstPartOfDescriptionTextView);
            CouchCoachTextView secondPartOfDescriptionTextView = ButterKnife.findById(dialog, R.id.closedRantSecondPartOfDescriptionTextView);
            CouchCoachButton okButton = ButterKnife.findById(dialog, R.id.okButton);
            if (leagueName.equalsIgnoreCase(getString(R.string.nfl))) {
                titleTextView.setText(getString(R.string.nfl_title));
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nfl, 0, 0);
                firstPartOfDescriptionTextView.setText(getString(R.string.nfl_first_part_description));
                secondPartOfDescriptionTextView.setText(getString(R.string.nfl_second_part_description));
            } else if (leagueName.equalsIgnoreCase(getString(R.string.nba))) {
                titleTextView.setText(getString(R.string.nba_title));
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nba, 0, 0);
                firstPartOfDescriptionTextView.setText(getString(R.string.nba_first_part_description));
                secondPartOfDescriptionTextView.setText(getString(R.string.nba_second_part_description));
            } else if (leagueName.equalsIgnoreCase(getString(R.string.mlb))) {
                titleTextView.setText(getString(R.string.mlb_title));
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mlb, 0, 0);
                firstPartOfDescriptionTextView.setText(getString(R.string.mlb_first_part_description));
                secondPartOfDescriptionTextView.setText(getString(R.string.mlb_second_part_description));
            } else if (leagueName.equalsIgnoreCase(getString(R.string.nhl))) {
                titleTextView.setText(getString(R.string.nhl_title));
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nhl, 0, 0);
                firstPartOfDescriptionTextView.setText(getString(R.string.nhl_first_part_description));
                secondPartOfDescriptionTextView.setText(getString(R.string.nhl_second_part_description));
            }
            okButton.setOnClickListener(view -> onClosedRantOkClick(dialog, view));
        }
    }

    /**
     * Dismisses the dialog and then finishes the activity, since a closed rant leaves nothing to
     * show here.
     */
    final void onClosedRantOkClick(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Writes the title into the toolbar's own title view. Does nothing when the layout has no
     * toolbar.
     */
    @Override
    public void setTitleRes(int titleRes) {
        if (toolbar != null) {
            CouchCoachTextView titleTextView = ButterKnife.findById(toolbar, R.id.action_bar_title);
            titleTextView.setText(titleRes);
        }
    }

    /**
     * Called through the binder's page listener. Index 1, the chat page, gets the chat title, and
     * page 0 gets whichever title updateTitle chooses.
     */
    @OnPageChange(R.id.viewpager)
    void onPageChangedListener(int position) {
        if (position == 1) {
            setTitleRes(R.string.chat);
        } else {
            updateTitle();
        }
    }

    /**
     * If setReturnPositionEnabled(true) was called, the "position" extra (-1 when absent) is
     * returned to the caller as the result code. Otherwise the result is RESULT_OK. The result is
     * set before super.onBackPressed finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (returnPositionEnabled) {
            setResult(getIntent().getIntExtra("position", -1));
        } else {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

}
