/*
 * Opens a rant from a notification. It fetches the rant with its responses straight away, with no
 * status check, then builds the same two-page pager on the same layout as RantRespondActivity. The
 * flow runs in order: onCreate reads the rant id, setupSignedOutContent registers with the
 * presenter and fetches, and onSuccess stores the rant, works out whether it is the current
 * user's, and calls setupSignedInContent. Page 0's views are polled every 100 ms, filled with the
 * rant, and shown at once without a reveal animation.
 */
package com.rentebex.couchcoach.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;

import com.kyleduo.switchbutton.SwitchButton;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.PopupPageEnum;
import com.rentebex.couchcoach.data.model.RantWithResponses;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.view.adapter.TwoFragmentPagerAdapter;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTimeTextView;
import com.rentebex.couchcoach.view.fragment.ChatFragment;
import com.rentebex.couchcoach.view.fragment.RantRespondNotificationFragment;

public class RantRespondNotificationActivity extends BaseActivity implements AccountController.ApiCallback {

    @BindView(R.id.favoriteSwitchButton)
    SwitchButton favoriteSwitchButton;
    /**
     * Read from the "rant_id" extra and sent with the single fetch.
     */
    private String rantId;
    /**
     * Null until the fetch succeeds. isSignedInState and the fill steps depend on it.
     */
    private RantWithResponses rant;
    /**
     * Set in onSuccess by comparing the rant's owner with the signed-in user, rather than read
     * from the intent.
     */
    private boolean hasUserRant;

    public String getRantId() {
        return rantId;
    }

    public boolean hasUserRant() {
        return hasUserRant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        rantId = getIntent().getStringExtra("rant_id");
        super.onCreate(savedInstanceState);
        favoriteSwitchButton.setVisibility(View.GONE);
        // The make-rant title is used here because this screen has no responded state.
        setTitleRes(R.string.make_rant);
        // A notification about a favourite response opens the rating dialog when the stored
        // "show_rate_popup" value names FavoriteResponse, as in RantRespondActivity.
        if (!org.apache.commons.lang3.StringUtils.isBlank(((AccountController) presenter).getPreferences().getString("show_rate_popup")) &&
                PopupPageEnum.valueOf(((AccountController) presenter).getPreferences().getString("show_rate_popup")) == PopupPageEnum.FavoriteResponse &&
                getIntent().getBooleanExtra("has_favorite_rant", false)) {
            ((AccountController) presenter).showRatingDialog();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rant_respond;
    }

    @Override
    protected void setupSignedInContent() {
        TwoFragmentPagerAdapter pagerAdapter = new TwoFragmentPagerAdapter(getSupportFragmentManager(),
                RantRespondNotificationFragment.newInstance(), ChatFragment.newInstance());
        viewPager.setAdapter(pagerAdapter);

        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            ((AccountController) presenter).setupTab(tabLayout, R.drawable.game_tab_drawable, "Games", true, 0, this);
            ((AccountController) presenter).setupTab(tabLayout, R.drawable.chat_tab_drawable, "Chat", false, 1, this);
            refreshChatBadge();
            // Same 100 ms wait for page 0's view as in RantRespondActivity. If the view is
            // missing, prepareRevealAnimation waits again.
            viewPager.postDelayed(() -> prepareRevealAnimation(), 100L);
        }
    }

    /**
     * Waits for page 0's fragment and view just as RantRespondActivity does. It then writes the
     * rant's time and text and posts showRevealedLayout to the body layout.
     */
    final void prepareRevealAnimation() {
        if (getFragmentAt(0) != null && getFragmentAt(0).getView() != null) {
            View rootView = getFragmentAt(0).getView();
            if (rootView != null) {
                final RelativeLayout animationRelativeLayout = ButterKnife.findById(rootView, R.id.animationRelativeLayout);
                final LinearLayout informBodyLinearLayout = ButterKnife.findById(rootView, R.id.informBodyLinearLayout);
                CouchCoachTimeTextView rantTimeTextView = ButterKnife.findById(rootView, R.id.rantTimeTextView);
                CouchCoachTextView rantTextTextView = ButterKnife.findById(rootView, R.id.rantTextTextView);
                final View view = ButterKnife.findById(rootView, R.id.view);
                rantTimeTextView.setReferenceTime(AppUtils.parseDateToMillis(rant.getCreated()));
                rantTextTextView.setText(rant.getText());
                informBodyLinearLayout.post(() -> showRevealedLayout(animationRelativeLayout, informBodyLinearLayout, view));
            }
        } else {
            viewPager.postDelayed(() -> prepareRevealAnimation(), 100L);
        }
    }

    /**
     * Shows the layouts at once instead of running a circular reveal. showRantInFragment is
     * posted, so it runs after this method's visibility and colour changes.
     */
    void showRevealedLayout(final RelativeLayout animationRelativeLayout, final LinearLayout informBodyLinearLayout, final View v) {
        animationRelativeLayout.setVisibility(View.VISIBLE);

        new Handler().post(() -> showRantInFragment());

        informBodyLinearLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));

        v.setVisibility(View.VISIBLE);
    }

    /**
     * Page 0 here holds a RantRespondNotificationFragment. Nothing happens if no fragment is
     * found.
     */
    final void showRantInFragment() {
        if (getFragmentAt(0) != null) {
            ((RantRespondNotificationFragment) getFragmentAt(0)).showRant(rant);
        }
    }

    /**
     * Registers the activity with the presenter and fetches the rant. isSignedInState stays false
     * until the rant arrives.
     */
    @Override
    protected void setupSignedOutContent() {
        ((AccountController) presenter).setActivity(this);
        fetchRant();
    }

    /**
     * Request code 70000 is how onSuccess and onError recognise this request.
     */
    private void fetchRant() {
        ((AccountController) presenter).fetchRantResponses(rantId, 70000);
    }

    @Override
    protected boolean isSignedInState() {
        return rant != null;
    }

    /**
     * Same tag lookup as in RantRespondActivity; returns null before the page has been added.
     */
    private Fragment getFragmentAt(int index) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    /**
     * rant.getUserId() must be non-null, since equals is called on it. hasUserRant is set before
     * setupSignedInContent, so the pages can read it. Other request codes are left to the base
     * handler.
     */
    @Override
    public <M> void onSuccess(M response, int apiCode) {
        super.onSuccess(response, apiCode);
        if (apiCode == 70000) {
            rant = (RantWithResponses) response;
            hasUserRant = rant.getUserId().equals(getCurrentUser().getId());
            setupSignedInContent();
        }
    }

    @Override
    public void onError(Throwable error, int apiCode, boolean isNetworkError) {
        super.onError(error, apiCode, isNetworkError);
        // Without the rant the screen stays empty, so the user is told why.
        if (apiCode == 70000) {
            Toast.makeText(this, isNetworkError ? R.string.connection_fumbled : R.string.server_fumbled, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes into the toolbar's title view; does nothing without a toolbar.
     */
    @Override
    public void setTitleRes(int titleRes) {
        if (toolbar != null) {
            CouchCoachTextView titleTextView = ButterKnife.findById(toolbar, R.id.action_bar_title);
            titleTextView.setText(titleRes);
        }
    }

    /**
     * Index 1 is the chat page. Every other index restores the make-rant title.
     */
    @OnPageChange(R.id.viewpager)
    void onPageChangedListener(int position) {
        if (position == 1) {
            setTitleRes(R.string.chat);
        } else {
            setTitleRes(R.string.make_rant);
        }
    }

}
