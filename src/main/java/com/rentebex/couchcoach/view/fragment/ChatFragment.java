/*
 * Shows a list of chat conversations whose data comes from a ChatsPresenter obtained through a
 * Dagger component. onCreateView builds and injects the component, the presenter is created from
 * it, and onViewCreated binds views and either shows the anonymous-user prompt or sets up the list
 * and asks the presenter to load. Results return through the ApiCallback methods, which feed the
 * ConversationAdapter, keep the presenter's chat list in step and toggle the empty and list
 * layouts. A quick-return header slides with scrolling and is shown or hidden by the
 * quickReturnHidden and notificationDismissed flags, which the scroll listener, the scroll-up and
 * close clicks and a 20-second timer all share.
 */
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

public class ChatFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment implements AccountController.ApiCallback {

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
     * Set to false once a 10001 load returns no chats; after that, onLoadMore stops calling
     * loadPrevious.
     */
    private boolean hasMoreChats = true;

    /**
     * Set when the header is hidden by reaching row 0, the scroll-up click or closing;
     * onChatsLoaded clears it only when a non-empty 10000 batch arrives and the list is past its
     * visible half.
     */
    private boolean quickReturnHidden = false;
    /**
     * While true, updateQuickReturnVisibility changes nothing; closeNotification keeps it set for
     * 20 seconds.
     */
    private boolean notificationDismissed = false;

    private ConversationAdapter chatsAdapter;

    /**
     * This listener is never set on the list directly; setupQuickReturn registers it as an extra
     * listener on the quick-return listener.
     */
    private final EndlessScrollListener scrollListener = new EndlessScrollListener(1) {

        @Override
        public void onLoadMore() {
            if (hasMoreChats) {
                ((ChatsPresenter) ChatFragment.this.presenter).loadPrevious();
            }
        }

        @Override
        public void onFirstVisibleItem(int firstVisibleItem) {
            // Reaching the first row hides the header and marks it hidden, so later loads leave it
            // hidden unless the list has moved away again.
            if (firstVisibleItem == 0) {
                quickReturnTarget.setVisibility(View.GONE);
                quickReturnHidden = true;
            }
        }
    };

    @Inject
    NetworkErrorHandler errorHandler;

    @Inject
    Navigator signInNavigator;

    private ChatComponent fragmentComponent;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment ChatFragment.
     */
    //region Fragment initialization
    public static android.support.v4.app.Fragment newInstance() {
        return new ChatFragment();
    }

    /**
     * This must run before createPresenter() or getPresenter() is used, because fragmentComponent
     * stays null until it does.
     */
    private void injectComponent() {
        // A new AppModule is built from the current activity's application, and the component is
        // rebuilt on every onCreateView.
        fragmentComponent = DaggerChatComponent.builder()
                .appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
                .build();
        fragmentComponent.injectChat(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps hasMoreChats, the header flags and the presenter across
        // activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        CouchCoachApplication.getInstance().trackScreen("Chats list");
        // presenter may be null before the view is first created, hence this check and the ones in
        // onPause, onAttach and onDetach.
        if (presenter != null) {
            ((ChatsPresenter) presenter).startTimer();
        }
        if (chatsAdapter != null) {
            // Redraws rows from the adapter's current data on return, without a reload.
            chatsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            ((ChatsPresenter) presenter).stopTimer();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With the instance retained, a reattach finds the existing presenter and points it at the
        // new activity before restarting its timer.
        if (presenter != null) {
            ((ChatsPresenter) presenter).setActivity(activity);
            ((ChatsPresenter) presenter).startTimer();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            ((ChatsPresenter) presenter).stopTimer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs here, before super.onViewCreated, so fragmentComponent is ready when
        // createPresenter is called.
        injectComponent();
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }
    //endregion

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter casts that follow assume super.onViewCreated has already supplied
        // presenter; nothing checks for null here.
        super.onViewCreated(view, savedInstanceState);
        ((ChatsPresenter) presenter).setActivity(getActivity());
        ((ChatsPresenter) presenter).setCallback(this);
        ButterKnife.bind(this, view);
        // When isSignedIn() returns true, the list is never set up, so chatsAdapter stays null and
        // only the anonymous layout is visible.
        if (((ChatsPresenter) presenter).isSignedIn()) {
            chatAnonymousUserLayout.setVisibility(View.VISIBLE);
            emptyChatLayout.setVisibility(View.GONE);
            listViewLayout.setVisibility(View.GONE);
            CouchCoachApplication.getInstance().trackEvent("Anonymous", "Open chats list for anonymous", "Chats list for anonymous");
        } else {
            setupChatList();
        }
    }

    /**
     * The adapter must exist before loadNext, because the load results are passed to chatsAdapter
     * in the callbacks.
     */
    private void setupChatList() {
        ((ChatsPresenter) presenter).showLoader();
        setupListAdapter();
        ((ChatsPresenter) presenter).loadNext();
    }

    private void setupListAdapter() {
        chatsAdapter = new ConversationAdapter((ChatsPresenter) presenter, ((ChatsPresenter) presenter).getActivity());
        chatsListView.setAdapter(chatsAdapter);
        setupQuickReturn();
    }

    private void setupQuickReturn() {
        // The header can slide up by the full quick_return_view_height, which takes it out of
        // view, and snapping lets it settle fully shown or fully hidden.
        final com.etiennelawlor.quickreturn.library.listeners.QuickReturnListViewOnScrollListener quickReturnListener = new com.etiennelawlor.quickreturn.library.listeners.QuickReturnListViewOnScrollListener.Builder(com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType.HEADER)
                .header(quickReturnTarget)
                .minHeaderTranslation(-((ChatsPresenter) presenter).getActivity().getResources().
                        getDimensionPixelSize(R.dimen.quick_return_view_height))
                .isSnappable(true)
                .build();
        // The quick-return listener is the list's only scroll listener, so the endless-scroll
        // listener gets events only through this registration.
        quickReturnListener.registerExtraOnScrollListener(scrollListener);
        chatsListView.setOnScrollListener(quickReturnListener);
    }

    public ChatsPresenter buildPresenter() {
        return fragmentComponent.getChatPresenter();
    }

    // Supplies the presenter from the injected component
    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return buildPresenter();
    }

    // region ApiCallback methods implementation
    @Override
    public <M> void onSuccess(M model, int method) {
        ((ChatsPresenter) presenter).hideLoader();
        ((ChatsPresenter) presenter).startPolling();
        // Method 10000 goes through onChatsLoaded and then calls refresh. 10001 goes through
        // onChatsLoaded only. 10003 merges straight into the adapter without touching the layouts
        // or the header. Any other code only hides the loader and restarts polling.
        if (method == 10000 || method == 10001) {
            onChatsLoaded((List<ChatMessage>) model, method);
            if (method == 10000) {
                ((ChatsPresenter) presenter).refresh();
            }

        } else if (method == 10003) {
            ((ChatsPresenter) presenter).setChats(chatsAdapter.updateConversations((List<ChatMessage>) model, method, chatsListView));
        }
    }

    /**
     * Every failure restarts polling; nothing on screen changes here.
     */
    @Override
    public void onError(Throwable error, int method, boolean networkError) {
        ((ChatsPresenter) presenter).startPolling();
    }
    // endregion

    private void onChatsLoaded(List<ChatMessage> chats, int method) {
        // Only method 10000 can change the header.
        if (method == 10000) {
            boolean listEmpty = chats.isEmpty();
            // True when the first visible row is at most half the visible span. First 0 and last
            // 10 gives 0 <= 5, true; first 8 and last 16 gives 8 <= 4, false.
            boolean listViewedToHalf = chatsListView.getFirstVisiblePosition() <=
                    (chatsListView.getLastVisiblePosition()
                            - chatsListView.getFirstVisiblePosition()) / 2;
            // New chats while scrolled down clear the hidden flag so the header may reappear.
            if (quickReturnHidden && !listEmpty && !listViewedToHalf) {
                quickReturnHidden = false;
            }
            // The presenter's chats are read before setChats stores this batch, so chatsEmpty
            // describes the earlier list. needToShow is true only for a non-empty batch with the
            // list past halfway.
            updateQuickReturnVisibility(((ChatsPresenter) presenter).getChats().isEmpty(), !(listEmpty || listViewedToHalf));
        }
        ((ChatsPresenter) presenter).setChats(chatsAdapter.updateConversations(chats, method, chatsListView));
        if (method == 10001) {
            // An empty 10001 batch ends paging for the fragment's lifetime, because nothing sets
            // hasMoreChats back to true.
            if (chats.size() == 0) {
                hasMoreChats = false;
            }
            ((ChatsPresenter) presenter).startTimer();
        }
        // Layouts follow the adapter's whole list rather than this batch, so an empty batch still
        // leaves a non-empty list visible.
        if (chatsAdapter.getConversations().isEmpty()) {
            emptyChatLayout.setVisibility(View.VISIBLE);
            listViewLayout.setVisibility(View.GONE);
        } else {
            emptyChatLayout.setVisibility(View.GONE);
            listViewLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateQuickReturnVisibility(boolean chatsEmpty, boolean needToShow) {
        if (!notificationDismissed) {
            // The header is shown only when asked and the chat list is non-empty; otherwise it is
            // hidden only if the hidden flag is set, and its current state is left alone.
            if (needToShow && !chatsEmpty) {
                quickReturnTarget.setVisibility(View.VISIBLE);
            } else if (quickReturnHidden) {
                quickReturnTarget.setVisibility(View.GONE);
            }
        }
    }

    //region Click events reaction
    @OnClick(R.id.scrollUpLayout)
    void scrollUpListView() {
        // Posted to the list's message queue so the scroll runs after the current event is
        // handled.
        chatsListView.post(() -> scrollToTop());
    }

    final void scrollToTop() {
        try {
            quickReturnHidden = true;
            // Smooth scrolling only for moderate distances, otherwise jump directly
            if (chatsListView.getLastVisiblePosition() <= 20 && chatsListView.getLastVisiblePosition() >= 5) {
                // For example, with the last visible position at 12 the list smooth-scrolls, while
                // at 3 or at 40 it jumps straight to row 0.
                chatsListView.smoothScrollToPosition(0);
            } else {
                chatsListView.setSelectionFromTop(0, 0);
            }
            quickReturnTarget.setVisibility(View.GONE);
        } catch (IllegalStateException e) {
            // The exception is logged and swallowed; if it is thrown before the header is hidden,
            // the header stays as it was.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @OnClick(R.id.closeFloatingNotificationImageView)
    void closeNotification() {
        // The header is hidden at once, and notificationDismissed then blocks any reshow from
        // onChatsLoaded until the timer ends.
        quickReturnHidden = true;
        quickReturnTarget.setVisibility(View.GONE);
        notificationDismissed = true;
        // Keep the notification suppressed for 20 seconds
        new CountDownTimer(20000L, 20000L) {
            // The tick interval equals the total time, so onTick carries no work.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                notificationDismissed = false;
                // closeNotification set quickReturnHidden itself, so the header returns only if a
                // 10000 load cleared that flag while the timer ran. Passing false for chatsEmpty
                // skips the chat-list check.
                if (!quickReturnHidden) {
                    updateQuickReturnVisibility(false, true);
                }
            }
        }.start();
    }

    @OnClick(R.id.signInAnonymousUserButton)
    void onSignInAnonymousUserClick() {
        CouchCoachApplication.getInstance().trackEvent("Anonymous", "Tap on \"Sign in\"", "\"Sign in\" button (chat)");
        // Navigates with the activity stored on the presenter, set in onViewCreated or onAttach.
        signInNavigator.openHome(((ChatsPresenter) presenter).getActivity());
    }
    //endregion
}
