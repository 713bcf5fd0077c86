/*
 * Shows one chat conversation in a list with a text box and a send button, as a Mosby MVP fragment
 * whose presenter comes from a Dagger component. onCreateView builds the component; onViewCreated
 * wires the presenter, binds the views, reads the chat id and friend name from the arguments,
 * creates the adapter and calls loadNext. Results arrive through onSuccess and onError keyed by
 * request code; they are merged into the adapter, whose returned list is stored back on the
 * presenter, and they drive paging and a floating quick-return bar that jumps to the newest row.
 * Lifecycle callbacks, pager page changes and back presses start and stop the presenter's timer.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.etiennelawlor.quickreturn.library.listeners.QuickReturnListViewOnScrollListener;
import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.component.ChatMessagesComponent;
import com.rentebex.couchcoach.component.DaggerChatMessagesComponent;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.ChatMessageDetails;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.ChatMessagesPresenter;
import com.rentebex.couchcoach.utils.EndlessScrollListener;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.adapter.ChatMessageAdapter;
import com.rentebex.couchcoach.view.component.CouchCoachEditText;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class ChatMessagesFragment extends MvpFragment implements AccountController.ApiCallback, BaseActivity.BackPressListener {

    private static final String TAG = ChatMessagesFragment.class.getName();

    @BindView(R.id.chatMessagesListView)
    ListView chatMessagesListView;

    @BindView(R.id.quickReturnTopTarget)
    LinearLayout quickReturnTarget;

    @BindView(R.id.listViewLayout)
    RelativeLayout listViewLayout;

    @BindView(R.id.sendMessageImageView)
    ImageView sendMessageImageView;

    @BindView(R.id.writeMessageEditText)
    CouchCoachEditText writeMessageEditText;

    NetworkErrorHandler errorHandler;

    private ChatMessageAdapter chatAdapter;
    private String friendName;
    /**
     * Gate for loadPrevious: cleared just before each call and set again only by a 10004 result or
     * error.
     */
    private boolean hasMoreMessages = true;
    /**
     * True once the user has reached the last row or dismissed the bar; it decides whether the bar
     * may be hidden or brought back.
     */
    private boolean quickReturnHidden = false;
    /**
     * True for the 20 seconds after closeNotification, during which updateQuickReturn changes
     * nothing.
     */
    private boolean notificationClosed = false;
    /**
     * Lets handleMessages schedule the bottom scroll and quick-return setup only for the first
     * batch this instance receives.
     */
    private boolean firstLoad = true;
    /**
     * Set from onSendMessageClick until the 10005 result, so typing keeps the send button off.
     */
    private boolean sending = false;
    /**
     * Added to the activity's pager with each view, and removed again in onDestroyView.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Built in onCreateView and read by buildPresenter, so a presenter can only be built after
     * onCreateView has run.
     */
    private ChatMessagesComponent chatMessagesComponent;

    /**
     * Paging is driven from onFirstVisibleItem; onLoadMore does nothing.
     */
    private final EndlessScrollListener scrollListener = new EndlessScrollListener(1) {
        @Override
        public void onLoadMore() {
        }

        @Override
        public void onFirstVisibleItem(int firstVisibleItem) {
            if (chatMessagesListView != null) {
                // The flag is cleared before the request so repeated scroll events at the top row
                // send only one loadPrevious.
                if (firstVisibleItem == 0 && hasMoreMessages) {
                    hasMoreMessages = false;
                    ((ChatMessagesPresenter) presenter).loadPrevious();
                }
                // With 30 messages, a last visible position of 29 hides the bar and records that
                // the user is at the bottom.
                if (chatMessagesListView.getLastVisiblePosition() == ((ChatMessagesPresenter) presenter).getMessages().size() - 1) {
                    quickReturnTarget.setVisibility(View.GONE);
                    quickReturnHidden = true;
                }
            }
        }
    };

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return buildPresenter();
    }

    public ChatMessagesFragment() {
    }

    public static ChatMessagesFragment newInstance() {
        return new ChatMessagesFragment();
    }

    private void initComponent() {
        chatMessagesComponent = DaggerChatMessagesComponent.builder().appModule(new AppModule((CouchCoachApplication) getActivity().getApplication())).build();
        chatMessagesComponent.injectChatMessages(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so the adapter and the flags outlive
        // each recreated view.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        CouchCoachApplication.getInstance().trackScreen("Chat conversation page");

        // The timer runs only while resumed; onPause stops it.
        if (presenter != null) {
            ((ChatMessagesPresenter) presenter).startTimer();
        }

        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            ((ChatMessagesPresenter) presenter).stopTimer();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the presenter already exists, as for a retained instance attaching to a new
        // activity, it gets the new activity and its timer restarts.
        if (presenter != null) {
            ((ChatMessagesPresenter) presenter).setActivity(activity);
            ((ChatMessagesPresenter) presenter).startTimer();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            ((ChatMessagesPresenter) presenter).stopTimer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // A new component is built for each view, before the presenter is needed.
        initComponent();

        return inflater.inflate(R.layout.fragment_chat_messages, parent, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ((ChatMessagesPresenter) presenter).setActivity(getActivity());
        ((ChatMessagesPresenter) presenter).setCallback(this);
        ((BaseActivity) getActivity()).setBackPressListener(this);
        // Binding must come before initPresenter, because setupAdapter hands chatMessagesListView
        // to the adapter.
        ButterKnife.bind(this, rootView);
        ((ChatMessagesPresenter) presenter).setChatId(getArguments().getString("general_chat_id"));
        // The arguments must be non-null and hold both keys.
        friendName = getArguments().getString("friend_name");
        ((BaseActivity) getActivity()).setTitleText(friendName);
        initPresenter();

        // With no pager in the activity, no page listener is added.
        ViewPager pager = ButterKnife.findById(((ChatMessagesPresenter) presenter).getActivity(), R.id.viewpager);
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Acts only while this fragment's view is visible: page 0 stops the timer; any
                    // other page restores the friend's title and restarts it.
                    if (isVisible()) {
                        if (position == 0) {
                            ((ChatMessagesPresenter) presenter).stopTimer();
                        } else {
                            ((BaseActivity) ((ChatMessagesPresenter) presenter).getActivity()).setTitleText(friendName);
                            ((ChatMessagesPresenter) presenter).startTimer();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onViewCreated, so a recreated view does not leave an old
        // listener on the pager.
        ViewPager pager = ButterKnife.findById(getActivity(), R.id.viewpager);
        if (pager != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * The adapter must exist before loadNext, since onSuccess and handleMessages use chatAdapter.
     */
    private void initPresenter() {
        ((ChatMessagesPresenter) presenter).showLoader();
        setupAdapter();
        ((ChatMessagesPresenter) presenter).loadNext();
    }

    private void setupAdapter() {
        // The adapter receives the client's id, the activity and the list view.
        chatAdapter = new ChatMessageAdapter(((ChatMessagesPresenter) presenter).getClient().getId(),
                ((ChatMessagesPresenter) presenter).getActivity(), chatMessagesListView);
        chatMessagesListView.setAdapter(chatAdapter);
    }

    private void scheduleQuickReturnSetup() {
        // The quick-return listener is attached 1000 ms after the first load.
        new Handler().postDelayed(() -> setupQuickReturn(), 1000L);
    }

    final void setupQuickReturn() {
        // Wraps scrollListener so paging and quick-return share one scroll listener. This is the
        // only place scrollListener gets attached.
        QuickReturnListViewOnScrollListener quickReturnListener = new QuickReturnListViewOnScrollListener.Builder(com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType.FOOTER)
                .footer(quickReturnTarget).minFooterTranslation(((ChatMessagesPresenter) presenter).getActivity()
                        .getResources().getDimensionPixelSize(R.dimen.quick_return_view_height))
                .isSnappable(true)
                .build();
        quickReturnListener.registerExtraOnScrollListener(scrollListener);
        // This replaces any scroll listener already on the list.
        chatMessagesListView.setOnScrollListener(quickReturnListener);
    }

    public ChatMessagesPresenter buildPresenter() {
        return chatMessagesComponent.getChatMessagesPresenter();
    }

    /**
     * Every success hides the loader and starts polling before dispatching: 10003 and 10004
     * results are lists handed to handleMessages, while a 10005 result is a single
     * ChatMessageDetails appended to the list.
     */
    @Override
    public <M> void onSuccess(M object, int requestCode) {
        ((ChatMessagesPresenter) presenter).hideLoader();
        ((ChatMessagesPresenter) presenter).startPolling();
        if (requestCode == 10003 || requestCode == 10004) {
            handleMessages((List) object, requestCode);
        } else if (requestCode == 10005) {
            // Cleared first, so that later text changes can enable the button again.
            sending = false;
            ((ChatMessagesPresenter) presenter).setMessages(chatAdapter.addMessage((ChatMessageDetails) object));
            // getCount is read after the append, so this scrolls to the new message.
            chatMessagesListView.smoothScrollToPosition(chatAdapter.getCount() - 1);
            writeMessageEditText.setText("");
            ((ChatMessagesPresenter) presenter).startTimer();
            sendMessageImageView.setEnabled(true);
        }
    }

    /**
     * On a 10004 failure paging is re-armed so the next scroll to the top retries; on a 10005
     * failure the send button is unlocked and the timer restarts.
     */
    @Override
    public void onError(Throwable e, int requestCode, boolean networkError) {
        ((ChatMessagesPresenter) presenter).startPolling();
        if (requestCode == 10004) {
            hasMoreMessages = true;
        } else if (requestCode == 10005) {
            sending = false;
            sendMessageImageView.setEnabled(true);
            ((ChatMessagesPresenter) presenter).startTimer();
        }

    }

    private void handleMessages(List<ChatMessageDetails> result, int requestCode) {
        if (requestCode == 10003) {
            boolean emptyResult = result.isEmpty();
            // Measured against the presenter's list before this update: with 20 messages, last
            // visible position 16 gives 16 <= 16 and counts as away from the bottom, while 17 does
            // not.
            boolean notBottom = chatMessagesListView.getLastVisiblePosition()
                    <= ((ChatMessagesPresenter) presenter).getMessages().size() - 4;
            // The hidden flag is reset only when new rows arrive while the user is away from the
            // bottom, so the bar can show again.
            if (quickReturnHidden) {
                if (!emptyResult && notBottom) {
                    quickReturnHidden = false;
                }
            }
            updateQuickReturn(((ChatMessagesPresenter) presenter).getMessages().isEmpty(), !emptyResult && notBottom);
        }
        ((ChatMessagesPresenter) presenter).setMessages(chatAdapter.updateMessages(result, requestCode, chatMessagesListView));
        if (firstLoad) {
            firstLoad = false;
            // Posted so the jump runs after the list has laid out the new rows.
            chatMessagesListView.post(() -> scrollToBottomIfNeeded());
        }
        if (requestCode == 10004) {
            // An empty result stops loadPrevious from firing again at the top; any rows re-arm it.
            hasMoreMessages = !(result.size() == 0);
            ((ChatMessagesPresenter) presenter).startTimer();
        }
    }

    final void scrollToBottomIfNeeded() {
        // The jump needs at least three rows; the quick-return setup follows any first load.
        if (chatAdapter.getCount() > 2) {
            // With 5 rows, position 4 is selected.
            chatMessagesListView.setSelection(chatAdapter.getCount() - 1);
        }
        scheduleQuickReturnSetup();
    }

    /**
     * While the bar is suppressed nothing changes; otherwise it shows for new rows away from the
     * bottom when there were messages before, and hides only if the user already reached the
     * bottom or closed it.
     */
    private void updateQuickReturn(boolean messagesEmpty, boolean notBottom) {
        if (!notificationClosed) {
            if (notBottom && !messagesEmpty) {
                quickReturnTarget.setVisibility(View.VISIBLE);
            } else if (quickReturnHidden) {
                quickReturnTarget.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.scrollUpLayout)
    void scrollUpListView() {
        // Posted so the selection happens on the list's next UI pass.
        chatMessagesListView.post(() -> scrollToBottom());
    }

    final void scrollToBottom() {
        try {
            quickReturnHidden = true;
            // An IllegalStateException from these calls is logged, not rethrown, so the tap cannot
            // crash the screen.
            chatMessagesListView.setSelection(chatAdapter.getCount() - 1);
            quickReturnTarget.setVisibility(View.GONE);
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @OnClick(R.id.closeFloatingNotificationImageView)
    void closeNotification() {
        // Hides the bar and suppresses it for 20 seconds.
        quickReturnHidden = true;
        quickReturnTarget.setVisibility(View.GONE);
        notificationClosed = true;
        // With the interval equal to the total, onTick is never needed and onFinish fires after
        // 20000 ms.
        new CountDownTimer(20000, 20000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                notificationClosed = false;
                // The bar returns only if the user has not reached the bottom or closed it since;
                // passing false and true forces it visible.
                if (!quickReturnHidden) {
                    updateQuickReturn(false, true);
                }
            }
        }.start();
    }

    @OnTextChanged(R.id.writeMessageEditText)
    void onTextChanged() {
        // The send button is enabled exactly when StringUtils.isBlank returns false for the text.
        // While a send is in flight it stays disabled.
        if (sending || StringUtils.isBlank(AppUtils.getTextValue(writeMessageEditText))) {
            sendMessageImageView.setEnabled(false);
        } else {
            sendMessageImageView.setEnabled(true);
        }
    }

    @OnClick(R.id.sendMessageImageView)
    void onSendMessageClick() {
        String text = AppUtils.getTextValue(writeMessageEditText);
        // Blank input, such as only spaces, sends nothing.
        if (!StringUtils.isBlank(text)) {
            // The button is disabled and sending set before the request, so typing cannot
            // re-enable the button until onSuccess or onError handles 10005.
            sendMessageImageView.setEnabled(false);
            sending = true;
            CouchCoachApplication.getInstance().trackEvent("Chat", "Tap on \"Send\"", "Chat message sent");
            ((ChatMessagesPresenter) presenter).stopTimer();
            ((ChatMessagesPresenter) presenter).showLoader();
            ((ChatMessagesPresenter) presenter).sendMessage(text, 10005);
        }
    }

    @Override
    public void onBack() {
        // isVisible() true restores the friend's title and resumes. Otherwise the generic chat
        // title is set and the timer stops.
        if (isVisible()) {
            ((BaseActivity) ((ChatMessagesPresenter) presenter).getActivity()).setTitleText(friendName);
            if (presenter != null) {
                ((ChatMessagesPresenter) presenter).startTimer();
            }
        } else {
            ((BaseActivity) ((ChatMessagesPresenter) presenter).getActivity()).setTitleRes(R.string.chat);
            if (presenter != null) {
                ((ChatMessagesPresenter) presenter).stopTimer();
            }
        }
    }
}
