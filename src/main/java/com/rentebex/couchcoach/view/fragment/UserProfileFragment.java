/*
 * Shows another user's profile: avatar, username and a pager of favourite teams. A Dagger
 * component built in onCreateView supplies the presenter and the error handler. onViewCreated
 * gives the presenter the activity and this callback, then starts loading the user under request
 * id 120000. onSuccess dispatches on the request id: a user fills the views through bindUser, and
 * a chat room (10006) moves the host pager to page 1 and puts a ChatMessagesFragment into the chat
 * frame. The chat button either pops the back stack or loads that chat room, depending on whether
 * a favoriteResponseId was passed.
 */
package com.rentebex.couchcoach.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.model.ChatRoom;
import com.rentebex.couchcoach.data.model.User;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.component.DaggerUserProfileComponent;
import com.rentebex.couchcoach.component.UserProfileComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.UserProfilePresenter;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.adapter.FavoriteTeamsPagerAdapter;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.InkPageIndicator;

public class UserProfileFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment implements AccountController.ApiCallback {
    @BindView(R.id.favoriteTeamsViewPager)
    ViewPager favoriteTeamsViewPager;
    @BindView(R.id.favoriteTeamsViewPagerIndicator)
    InkPageIndicator favoriteTeamsViewPagerIndicator;
    @BindView(R.id.authorAvatarImageView)
    RoundedImageView authorAvatarImageView;
    @BindView(R.id.authorUsernameTextView)
    CouchCoachTextView authorUsernameTextView;
    @BindView(R.id.favoriteTeamTitleTextView)
    CouchCoachTextView favoriteTeamTitleTextView;
    NetworkErrorHandler errorHandler;
    private String favoriteResponseId;
    private User user;
    private UserProfileComponent component;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return getProfilePresenter();
    }

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }

    private void injectDependencies() {
        component = DaggerUserProfileComponent.builder()
                .appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
                .build();
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not retained, so a configuration change rebuilds it and the user is
        // loaded again from its arguments.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The component must exist before createPresenter runs, because getProfilePresenter reads
        // it.
        injectDependencies();
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((UserProfilePresenter) presenter).setActivity(getActivity());
        ((UserProfilePresenter) presenter).setCallback(this);
        ButterKnife.bind(this, view);
        // Stays null when the argument is absent; the chat button and the tracked screen name both
        // branch on it.
        favoriteResponseId = getArguments().getString("favoriteResponseId");
        ((UserProfilePresenter) presenter).showLoader();
        ((UserProfilePresenter) presenter).loadUser(getArguments().getString("userId"), 120000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One screen view: the favourite response's profile or a profile opened from the chats.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(favoriteResponseId)) {
            CouchCoachApplication.getInstance().trackScreen("Favorite response page");
        } else {
            CouchCoachApplication.getInstance().trackScreen("Profile page");
        }
    }

    public UserProfilePresenter getProfilePresenter() {
        return component.getPresenter();
    }

    @Override
    public <M> void onSuccess(M message, int requestId) {
        ((UserProfilePresenter) presenter).hideLoader();
        if (requestId == 120000) {
            // Only the ids 120000 and 10006 are handled; any other successful result just hides
            // the loader.
            user = (User) message;
            bindUser();
        } else if (requestId == 10006) {
            // The host activity must be a BaseActivity, or this cast throws; a missing pager is
            // skipped.
            ViewPager viewPager = ((BaseActivity) (((UserProfilePresenter) presenter).getActivity())).getViewPager();
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
            }
            ChatMessagesFragment fragment = ChatMessagesFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("general_chat_id", ((ChatRoom) message).getId());
            // Before the user has loaded (or when its load failed), the chat has no name yet.
            if (user != null) {
                bundle.putString("friend_name", user.getUsername());
            }
            fragment.setArguments(bundle);
            ((UserProfilePresenter) presenter).replaceFragment(fragment, R.id.chatFragmentFrameLayout, getFragmentManager());
        }
    }

    @Override
    public void onError(Throwable throwable, int requestId, boolean networkError) {

    }

    private void bindUser() {
        // Needs user to be set and the views to be bound; it is reached only from the 120000
        // success branch.
        authorAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderHolder.getImageLoader(
                ((UserProfilePresenter) presenter).getActivity()).displayImage(
                AppUtils.getClientImageUrl(user.getId(), ((UserProfilePresenter) presenter).getActivity()),
                authorAvatarImageView,
                ImageLoaderHolder.createDisplayOptions(false, R.drawable.default_avatar)
        );
        authorUsernameTextView.setText(user.getUsername());
        // Example: no teams hides the pager and the title; five teams shows both, with the
        // indicator hidden below; nine or more keeps the indicator visible.
        if (user.getFavoriteTeams().size() > 0) {
            favoriteTeamsViewPager.setAdapter(new FavoriteTeamsPagerAdapter(user.getFavoriteTeams(), ((UserProfilePresenter) presenter).getActivity()));
            favoriteTeamsViewPagerIndicator.setViewPager(favoriteTeamsViewPager);
            favoriteTeamsViewPager.setVisibility(View.VISIBLE);
            favoriteTeamTitleTextView.setVisibility(View.VISIBLE);
        } else {
            favoriteTeamsViewPager.setVisibility(View.GONE);
            favoriteTeamTitleTextView.setVisibility(View.GONE);
        }
        if (user.getFavoriteTeams().size() < 9) {
            favoriteTeamsViewPagerIndicator.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.chatButton)
    void onChatClick() {
        // Without a favourite response the profile was opened from a chat, so going back returns
        // to it and the title shows the username once the user has loaded.
        if (org.apache.commons.lang3.StringUtils.isBlank(favoriteResponseId)) {
            getFragmentManager().popBackStack();
            if (user != null) {
                ((BaseActivity)(((UserProfilePresenter) presenter).getActivity())).setTitleText(user.getUsername());
            }
        } else {
            // The chat room is requested under id 10006, which onSuccess turns into the chat
            // fragment.
            CouchCoachApplication.getInstance().trackEvent("Profile", "Tap on \"Chat\"", "\"Chat\" button");
            ((UserProfilePresenter) presenter).showLoader();
            ((UserProfilePresenter) presenter).loadChatRoom(favoriteResponseId, 10006);
        }
    }
}
