package com.rentebex.couchcoach.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.ChatMessage;
import com.rentebex.couchcoach.component.ChatComponent;
import com.rentebex.couchcoach.component.DaggerChatComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.ChatsPresenter;
import com.rentebex.couchcoach.utils.EndlessScrollListener;
import com.rentebex.couchcoach.view.adapter.ConversationAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Chat list screen. It implements ApiCallback so that load results from ChatsPresenter come back
 * through onSuccess and onError.
 */
public class ChatFragment extends com.d.a.a.c_2 implements AccountController.ApiCallback {

    private static final String TAG = ChatFragment.class.getName();

    @BindView(R.id.chatsListView)
    ListView chatsListView;
    @BindView(R.id.quickReturnTopTarget)
    LinearLayout quickReturnTarget;
    @BindView(R.id.emptyChatLayout)
    LinearLayout emptyChatLayout;
    @BindView(R.id.listViewLayout)
    RelativeLayout listViewLayout;
    @BindView(R.id.chatAnonymousUserLayout)
    LinearLayout chatAnonymousUserLayout;
    /**
     * Becomes false once a 10001 load returns an empty page, and nothing here sets it back to
     * true, so paging stops for the life of this instance.
     */
    private boolean hasMoreChats = true;

    /**
     * Set whenever the banner is hidden by reaching the top, by the scroll-up tap or by closing
     * it. It is cleared only when a 10000 load finds the user past the halfway point.
     */
    private boolean quickReturnHidden = false;
    /**
     * While true, updateQuickReturnVisibility changes nothing. It is reset by the 20 s timer in
     * closeNotification.
     */
    private boolean notificationDismissed = false;

    private ConversationAdapter chatsAdapter;

    private final EndlessScrollListener scrollListener = new EndlessScrollListener(1) {

        @Override
        public void onLoadMore() {
            if (hasMoreChats) {
                ((ChatsPresenter) ChatFragment.this.b).loadPrevious();
            }
        }

        @Override
        public void onFirstVisibleItem(int firstVisibleItem) {
            // Reaching the top hides the banner and marks it hidden, so a later load will not
            // re-show it while the list is still near the top.
            if (firstVisibleItem == 0) {
                quickReturnTarget.setVisibility(View.GONE);
                quickReturnHidden = true;
            }
        }
    };

    @Inject
    NetworkErrorHandler chatDataStore;

    @Inject
    Navigator signInNavigator;

    private ChatComponent fragmentComponent;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment ChatFragment.
     */
    //region Fragment initialization
    public static android.support.v4.app.o newInstance() {
        return new ChatFragment();
    }

    /**
     * This must run before b() or getPresenter() is used, because fragmentComponent stays null
     * until it does.
     */
    private void injectComponent() {
        fragmentComponent = DaggerChatComponent.builder()
                .appModule(new AppModule((CouchCoachApplication) j().getApplication()))
                .build();
        fragmentComponent.injectChat(this);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
    }

    @Override
    public void s() {
        super.s();
        CouchCoachApplication.getInstance().trackScreen("Chats list");
        if (b != null) {
            ((ChatsPresenter) b).isNetworkConnected();
        }
        if (chatsAdapter != null) {
            chatsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void t() {
        super.t();
        if (b != null) {
            ((ChatsPresenter) b).stopTimer();
        }
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        if (b != null) {
            ((ChatsPresenter) b).setActivity(activity);
            ((ChatsPresenter) b).isNetworkConnected();
        }
    }

    @Override
    public void m_() {
        super.m_();
        if (b != null) {
            ((ChatsPresenter) b).stopTimer();
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injectComponent();
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }
    //endregion

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // The activity and callback are set before setupChatList calls loadNext, so the first
        // result reaches onSuccess.
        super.a(view, savedInstanceState);
        ((ChatsPresenter) b).setActivity(j());
        ((ChatsPresenter) b).setCallback(this);
        // Views must be bound before either branch below touches them.
        ButterKnife.bind(this, view);
        if (((ChatsPresenter) b).isAnonymousUser()) {
            chatAnonymousUserLayout.setVisibility(View.VISIBLE);
            emptyChatLayout.setVisibility(View.GONE);
            listViewLayout.setVisibility(View.GONE);
            CouchCoachApplication.getInstance().trackEvent("Anonymous", "Open chats list for anonymous", "Chats list for anonymous");
        } else {
            setupChatList();
        }
    }

    private void setupChatList() {
        ((ChatsPresenter) b).showLoader();
        setupListAdapter();
        ((ChatsPresenter) b).loadNext();
    }

    private void setupListAdapter() {
        chatsAdapter = new ConversationAdapter((ChatsPresenter) b, ((ChatsPresenter) b).getActivity());
        chatsListView.setAdapter(chatsAdapter);
        setupQuickReturn();
    }

    private void setupQuickReturn() {
        // The offset is the negative view height, so the header slides fully out of view.
        final com.c.a.a.b.a_2 quickReturnListener = new com.c.a.a.b.a_2.a_3(com.c.a.a.a.a_2.HEADER)
                .a(quickReturnTarget)
                .a(-((ChatsPresenter) b).getActivity().getResources().
                        getDimensionPixelSize(R.dimen.quick_return_view_height))
                .a(true)
                .a();
        // scrollListener is chained into the quick-return listener because ListView holds only one
        // OnScrollListener.
        quickReturnListener.a(scrollListener);
        chatsListView.setOnScrollListener(quickReturnListener);
    }

    public ChatsPresenter getPresenter() {
        return fragmentComponent.getChatPresenter();
    }

    // Supplies the presenter from the injected component
    @Override
    public com.d.a.a.d_2 b() {
        return getPresenter();
    }

    // region ApiCallback methods implementation
    @Override
    public <M> void onSuccess(M model, int method) {
        ((ChatsPresenter) b).hideLoader();
        ((ChatsPresenter) b).startPolling();
        // Only 10000 and 10001 go through onChatsLoaded. 10003 merges into the adapter without
        // touching the empty-state layouts or hasMoreChats.
        if (method == 10000 || method == 10001) {
            onChatsLoaded((List<ChatMessage>) model, method);
            if (method == 10000) {
                ((ChatsPresenter) b).refresh();
            }

        } else if (method == 10003) {
            ((ChatsPresenter) b).setChats(chatsAdapter.updateConversations((List<ChatMessage>) model, method, chatsListView));
        }
    }

    /**
     * Polling restarts on failure as well as on success.
     */
    @Override
    public void onError(Throwable error, int method, boolean loaderShowed) {
        ((ChatsPresenter) b).startPolling();
    }
    // endregion

    private void onChatsLoaded(List<ChatMessage> chats, int method) {
        if (method == 10000) {
            boolean listEmpty = chats.isEmpty();
            // Example: first=10, last=30 gives (30-10)/2=10, and 10<=10 is true. first=12, last=32
            // gives 10, and 12<=10 is false.
            boolean listViewedToHalf = chatsListView.getFirstVisiblePosition() <=
                    (chatsListView.getLastVisiblePosition()
                            - chatsListView.getFirstVisiblePosition()) / 2;
            // The banner is re-armed only when the page is non-empty and the user is past the
            // halfway point.
            if (quickReturnHidden && !listEmpty && !listViewedToHalf) {
                quickReturnHidden = false;
            }
            updateQuickReturnVisibility(((ChatsPresenter) b).dismissNetworkError().isEmpty(), !(listEmpty || listViewedToHalf));
        }
        ((ChatsPresenter) b).setChats(chatsAdapter.updateConversations(chats, method, chatsListView));
        if (method == 10001) {
            if (chats.size() == 0) {
                hasMoreChats = false;
            }
            ((ChatsPresenter) b).isNetworkConnected();
        }
        // The empty state is decided from everything the adapter holds, not this page, so an empty
        // older page does not blank the list.
        if (chatsAdapter.getConversations().isEmpty()) {
            emptyChatLayout.setVisibility(View.VISIBLE);
            listViewLayout.setVisibility(View.GONE);
        } else {
            emptyChatLayout.setVisibility(View.GONE);
            listViewLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateQuickReturnVisibility(boolean dismissNetworkError, boolean needToShow) {
        if (!notificationDismissed) {
            if (needToShow && !dismissNetworkError) {
                quickReturnTarget.setVisibility(View.VISIBLE);
            } else if (quickReturnHidden) {
                quickReturnTarget.setVisibility(View.GONE);
            }
        }
    }

    //region Click events reaction
    @OnClick(R.id.scrollUpLayout)
    void scrollUpListView() {
        chatsListView.post(() -> scrollToTop());
    }

    final void scrollToTop() {
        try {
            // The flag is set before scrolling, so a load that arrives during the scroll does not
            // re-show the banner.
            quickReturnHidden = true;
            // Smooth scrolling only for moderate distances, otherwise jump directly
            if (chatsListView.getLastVisiblePosition() <= 20 && chatsListView.getLastVisiblePosition() >= 5) {
                chatsListView.smoothScrollToPosition(0);
            } else {
                chatsListView.setSelectionFromTop(0, 0);
            }
            quickReturnTarget.setVisibility(View.GONE);
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @OnClick(R.id.closeFloatingNotificationImageView)
    void closeNotification() {
        quickReturnHidden = true;
        quickReturnTarget.setVisibility(View.GONE);
        notificationDismissed = true;
        // Keep the notification suppressed for 20 seconds
        new CountDownTimer(20000L, 20000L) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                notificationDismissed = false;
                if (!quickReturnHidden) {
                    updateQuickReturnVisibility(false, true);
                }
            }
        }.start();
    }

    @OnClick(R.id.signInAnonymousUserButton)
    void onSignInAnonymousUserClick() {
        CouchCoachApplication.getInstance().trackEvent("Anonymous", "Tap on \"Sign in\"", "\"Sign in\" button (chat)");
        signInNavigator.openHome(((ChatsPresenter) b).getActivity());
    }
    //endregion
}
