/*
 * Hosts the signed-in main screen: a two-page pager of games and chat, with a favorites switch in
 * the toolbar that picks between favorite and all teams. When the presenter reports no signed-in
 * user, it first subscribes the device for notifications (request code 160000), then fetches the
 * client (request code 50000), and builds the pager only after that client arrives. A failed fetch
 * is retried every three seconds through retryTimer. The dataLoaded flag records that the client
 * is ready and is what isSignedInState reports. Extras from a tapped notification decide whether
 * the chat page opens on a conversation or a response screen starts.
 */
package com.rentebex.couchcoach.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.kyleduo.switchbutton.SwitchButton;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.model.RegisterDeviceRequest;
import com.rentebex.couchcoach.data.model.SubscriptionResponse;
import com.rentebex.couchcoach.data.model.Client;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.format.DeviceIdentifier;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.view.adapter.TwoFragmentPagerAdapter;
import com.rentebex.couchcoach.view.fragment.ChatFragment;
import com.rentebex.couchcoach.view.fragment.ChatMessagesFragment;
import com.rentebex.couchcoach.view.fragment.GamesFragment;

import org.apache.commons.lang3.StringUtils;

public class GameActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AccountController.ApiCallback {


    @BindView(R.id.contentView)
    LinearLayout contentView;


    @BindView(R.id.favoriteSwitchButton)
    SwitchButton switchButton;


    /**
     * Public access to the toolbar switch; the page change handler below also goes through it and
     * null-checks the result.
     */
    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    /**
     * Single observer of the switch. Setting a new one replaces the old one, and when it is null a
     * change only updates the title.
     */
    private FavoriteChangeListener favoriteListener;
    /**
     * Set once the client is saved, or when the presenter already reports a signed-in user; until
     * then isSignedInState returns false.
     */
    private boolean dataLoaded = false;
    /**
     * Holds the pending three-second retry so that a later success or onDestroy can cancel it.
     */
    private CountDownTimer retryTimer;


    public static Intent createIntent(Context context) {
        return new Intent(context, GameActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener and the title are set only when a toolbar is bound. The title follows the
        // switch state, as in getTeamsTitleRes.
        if (toolbar != null) {
            switchButton.setOnCheckedChangeListener(this);
            setTitleRes(getTeamsTitleRes());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_game;
    }

    @Override
    protected void setupSignedInContent() {
        contentView.setVisibility(View.VISIBLE);
        setupNavigationHeader();
        // Page 0 is games and page 1 is chat; onPageChangedListener and the notification branch
        // below rely on this order.
        final TwoFragmentPagerAdapter adapter = new TwoFragmentPagerAdapter(getSupportFragmentManager(), GamesFragment.newInstance(), ChatFragment.newInstance());
        viewPager.setAdapter(adapter);
        if (tabLayout != null) {
            // Tabs are linked to the pager first, then the presenter decorates tab 0 (selected)
            // and tab 1 with an icon and a label.
            tabLayout.setupWithViewPager(viewPager);
            ((AccountController) presenter).setupTab(tabLayout, R.drawable.game_tab_drawable, "Games", true, 0, this);
            ((AccountController) presenter).setupTab(tabLayout, R.drawable.chat_tab_drawable, "Chat", false, 1, this);
            refreshChatBadge();
        }

        // A chat-message notification opens the chat page and stacks a conversation fragment in
        // the chat frame, using the chat id and sender name from the extras.
        if (getIntent().hasExtra("notification_chat_message")) {
            // The pager is taken from the presenter's activity, not from the field.
            final ViewPager viewPager = ((BaseActivity) ((AccountController) presenter).getActivity()).getViewPager();
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
            }
            final ChatMessagesFragment fragment = ChatMessagesFragment.newInstance();
            final Bundle bundle = new Bundle();
            bundle.putString("general_chat_id", getIntent().getStringExtra("notification_chatId"));
            bundle.putString("friend_name", getIntent().getStringExtra("notification_chat_username"));
            fragment.setArguments(bundle);
            ((AccountController) presenter).replaceFragment(fragment, R.id.chatFragmentFrameLayout, getSupportFragmentManager());

        } else if (getIntent().hasExtra("notification_closed_rant") || getIntent().hasExtra("notification_favorite_response")) {
            // Closed-rant and favorite-response notifications pass only the rant id to a separate
            // screen, which opens above this one.
            final Intent intent = new Intent(this, RantRespondNotificationActivity.class);
            intent.putExtra("rant_id", getIntent().getStringExtra("notification_rantId"));

            startActivity(intent);
        }
    }

    @Override
    protected void setupSignedOutContent() {
        ((AccountController) presenter).setActivity(this);
        // Already signed in: mark the data as loaded and build the screen straight away, skipping
        // registration.
        if (((AccountController) presenter).isSignedIn()) {
            dataLoaded = true;
            setupSignedInContent();
        } else {
            // Register the device for notifications first, then fetch the client
            ((AccountController) presenter).showLoader();
            final DeviceIdentifier deviceIdentifier = new DeviceIdentifier(getApplicationContext());
            deviceIdentifier.getDeviceUuid();
            // The request carries the device UUID, the stored notification token and
            // subscribe=true.
            RegisterDeviceRequest registerDeviceRequest = new RegisterDeviceRequest().setDeviceUuid(deviceIdentifier.getDeviceUuid().toString())
                    .setUserDeviceToken(preferenceStore.getString("device_notification_tokenId"))
                    .setSubscribe(true);

            // The previous subscription id is sent only when an earlier 160000 success has stored
            // one.
            if (!StringUtils.isBlank(preferenceStore.getString("device_token_last")))
                registerDeviceRequest.setLastUsedSubscriptionRequestUuid(preferenceStore.getString("device_token_last"));

            ((AccountController) presenter).subscribeNotification(registerDeviceRequest, 160000);
        }
    }

    /**
     * Request code 50000 routes the result to the client branch of onSuccess and onError.
     */
    private void retryFetchClient() {
        ((AccountController) presenter).fetchClient(50000);
    }

    @Override
    protected boolean isSignedInState() {
        return dataLoaded;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The title follows the switch: checked shows favorite teams, unchecked shows all teams.
        setTitleRes(getTeamsTitleRes());
        if (favoriteListener != null) {
            favoriteListener.onFavoriteChanged(isChecked);
        }
    }

    public int getTeamsTitleRes() {
        return switchButton.isChecked() ? R.string.favorite_teams : R.string.all_teams;
    }

    @OnPageChange(R.id.viewpager)
    void onPageChangedListener(int position) {
        // Position 1 is the chat page. A switch that is GONE stays GONE on either page; otherwise
        // it is hidden on chat and shown on games.
        if (position == 1) {
            setTitleRes(R.string.chat);

            if (getSwitchButton() != null && getSwitchButton().getVisibility() != View.GONE)
                getSwitchButton().setVisibility(View.INVISIBLE);
        } else {
            setTitleRes(getTeamsTitleRes());
            if (getSwitchButton() != null && getSwitchButton().getVisibility() != View.GONE)
                getSwitchButton().setVisibility(View.VISIBLE);

            // Leaving the chat page also hides the soft keyboard.
            AppUtils.hideKeyboard(((AccountController) presenter).getActivity());
        }
    }

    @Override
    public <M> void onSuccess(M result, int requestCode) {
        super.onSuccess(result, requestCode);
        // The client fetch succeeded: stop any pending retry, save the client and build the
        // signed-in screen.
        if (requestCode == 50000) {
            if (retryTimer != null) {
                retryTimer.cancel();
            }
            ((AccountController) presenter).hideLoader();
            dataLoaded = true;
            saveClient((Client) result);
            // A client with no favorite teams gets the switch unchecked, so the list starts on all
            // teams.
            if (((Client) result).getFavoriteTeamIds().isEmpty()) {
                switchButton.setCheckedImmediately(false);
            }
            setupSignedInContent();
        } else if (requestCode == 160000) {
            final SubscriptionResponse response = (SubscriptionResponse) result;
            preferenceStore.putString("device_token_last", response.getSubscriptionRequestUuid());
            ((AccountController) presenter).showLoader();

            retryFetchClient();
        }
    }

    @Override
    public void onError(Throwable throwable, int requestCode, boolean isNetworkError) {
        super.onError(throwable, requestCode, isNetworkError);
        if (requestCode == 50000) {
            // Retry fetching the client after three seconds
            retryTimer = new CountDownTimer(3000L, 3000L) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    retryFetchClient();
                }
            }.start();
        } else if (requestCode == 160000) {
            // A failed subscription is not retried; the client fetch goes ahead anyway.
            retryFetchClient();
        }
    }

    @Override
    protected void onDestroy() {
        // A retry still waiting when the screen goes is dropped.
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void exitActivity() {
        // Opens the launcher home screen rather than finishing, so this activity stays in the
        // task.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    public void setFavoriteChangeListener(FavoriteChangeListener listener) {
        this.favoriteListener = listener;
    }

    /**
     * Implemented by code that needs the switch state; it receives the new checked value.
     */
    public interface FavoriteChangeListener {
        void onFavoriteChanged(boolean status);
    }
}
