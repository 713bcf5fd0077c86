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

import com.c.a.a.b.a_2;
import com.d.a.a.c_2;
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

import e.a.a.a.d_2;

import java.util.List;

/**
 * Chat conversation screen. Results come back through the ApiCallback keyed by request code: 10005
 * is the send started in onSendMessageClick, 10004 re-arms paging, and 10003 drives the floating
 * banner.
 */
public class ChatMessagesFragment extends c_2 implements AccountController.ApiCallback, BaseActivity.BackPressListener {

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

    NetworkErrorHandler dataManager;

    private ChatMessageAdapter chatAdapter;
    private String friendName;
    /**
     * This also guards paging. It is cleared before loadPrevious so repeated top-of-list callbacks
     * issue one request. It is set again by a non-empty 10004 result or by a 10004 error.
     */
    private boolean hasMoreMessages = true;
    /**
     * Set when the user reaches the bottom, closes the banner or jumps down. It is cleared only
     * when a 10003 result brings messages while the list is away from the bottom.
     */
    private boolean quickReturnHidden = false;
    /**
     * While true, updateQuickReturn leaves the banner untouched. closeNotification resets it after
     * 20 s.
     */
    private boolean notificationClosed = false;
    /**
     * Only the first handled result jumps to the bottom.
     */
    private boolean firstLoad = true;
    private ChatMessagesComponent chatMessagesComponent;

    /**
     * onLoadMore is unused. Paging is driven from onFirstVisibleItem instead.
     */
    private final EndlessScrollListener scrollListener = new EndlessScrollListener(1) {
        @Override
        public void onLoadMore() {
        }

        @Override
        public void onFirstVisibleItem(int firstVisibleItem) {
            // Views are nulled by the unbinder, and scroll callbacks can still arrive after that.
            if (chatMessagesListView != null) {
                if (firstVisibleItem == 0 && hasMoreMessages) {
                    hasMoreMessages = false;
                    ((ChatMessagesPresenter) b).loadPrevious();
                }
                // The last visible row is the final entry of the presenter list, so the user is at
                // the bottom and the banner goes away.
                if (chatMessagesListView.getLastVisiblePosition() == ((ChatMessagesPresenter) b).dismissNetworkError().size() - 1) {
                    quickReturnTarget.setVisibility(View.GONE);
                    quickReturnHidden = true;
                }
            }
        }
    };

    @Override
    public com.d.a.a.d_2 b() {
        return getPresenter();
    }

    public ChatMessagesFragment() {
    }

    public static ChatMessagesFragment newInstance() {

        ChatMessagesFragment fragment = new ChatMessagesFragment();

        return fragment;
    }

    private void initComponent() {
        // getPresenter dereferences this component, so nothing may touch the presenter before
        // onCreateView has run.
        chatMessagesComponent = DaggerChatMessagesComponent.builder().appModule(new AppModule((CouchCoachApplication) j().getApplication())).build();
        chatMessagesComponent.injectChatMessages(this);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
    }

    @Override
    public void s() {
        super.s();
        CouchCoachApplication.getInstance().trackScreen("Chat conversation page");

        if (b != null) {
            ((ChatMessagesPresenter) b).isNetworkConnected();
        }

        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void t() {
        super.t();
        if (b != null) {
            ((ChatMessagesPresenter) b).stopTimer();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (b != null) {
            ((ChatMessagesPresenter) b).setActivity(activity);
            ((ChatMessagesPresenter) b).isNetworkConnected();
        }
    }

    @Override
    public void m_() {
        super.m_();
        if (b != null) {
            ((ChatMessagesPresenter) b).stopTimer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        initComponent();

        return inflater.inflate(R.layout.fragment_chat_messages, parent, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ((ChatMessagesPresenter) b).setActivity(j());
        ((ChatMessagesPresenter) b).setCallback((AccountController.ApiCallback) this);
        ((BaseActivity) j()).setBackPressListener((BaseActivity.BackPressListener) this);
        // Views must be bound before initPresenter, because setupAdapter uses
        // chatMessagesListView.
        ButterKnife.bind(this, rootView);
        ((ChatMessagesPresenter) b).chatId(h().getString("general_chat_id"));
        friendName = h().getString("friend_name");
        ((BaseActivity) j()).setTitleText(friendName);
        initPresenter();

        // Only when a pager is found: page 0 stops the timer, and any other page restores the
        // title and rechecks the connection.
        ViewPager pager = (ViewPager) ButterKnife.findById(((ChatMessagesPresenter) b).getActivity(), R.id.viewpager);
        if (pager != null) {
            pager.a(new ViewPager.f_2() {
                @Override
                public void a(int i, float v, int i2) {
                }

                @Override
                public void b(int i) {
                    if (j_()) {
                        if (i == 0) {
                            ((ChatMessagesPresenter) b).stopTimer();
                        } else {
                            ((BaseActivity) ((ChatMessagesPresenter) b).getActivity()).setTitleText(friendName);
                            ((ChatMessagesPresenter) b).isNetworkConnected();
                        }
                    }
                }

                @Override
                public void a(int i) {
                }
            });
        }
    }

    /**
     * The adapter must exist before loadNext, because onSuccess writes through chatAdapter.
     */
    private void initPresenter() {
        ((ChatMessagesPresenter) b).showLoader();
        setupAdapter();
        ((ChatMessagesPresenter) b).loadNext();
    }

    private void setupAdapter() {
        chatAdapter = new ChatMessageAdapter(((ChatMessagesPresenter) b).getDataProvider().getMessages(),
                ((ChatMessagesPresenter) b).getActivity(), chatMessagesListView);
        chatMessagesListView.setAdapter(chatAdapter);
    }

    private void scheduleScrollToBottom() {
        // The quick-return listener is attached 1000 ms after the first jump to the bottom.
        new Handler().postDelayed(() -> setupQuickReturn(), 1000L);
    }

    final void setupQuickReturn() {
        // Wraps scrollListener so paging and quick-return share one scroll listener. This is the
        // only place scrollListener gets attached. If the first load has two or fewer messages,
        // top-of-list paging never starts.
        a_2 quickReturnListener = new a_2.a_3(com.c.a.a.a.a_2.FOOTER)
                .b(quickReturnTarget).b(((ChatMessagesPresenter) b).getActivity()
                        .getResources().getDimensionPixelSize(R.dimen.quick_return_view_height))
                .a(true)
                .a();
        quickReturnListener.a(scrollListener);
        chatMessagesListView.setOnScrollListener(quickReturnListener);
    }

    public ChatMessagesPresenter getPresenter() {
        return chatMessagesComponent.getChatMessagesPresenter();
    }

    @Override
    public <M> void onSuccess(M object, int requestCode) {
        ((ChatMessagesPresenter) b).hideLoader();
        ((ChatMessagesPresenter) b).startPolling();
        if (requestCode == 10003 || requestCode == 10004) {
            handleMessages((List) object, requestCode);
        } else if (requestCode == 10005) {
            ((ChatMessagesPresenter) b).setMessages(chatAdapter.addMessage((ChatMessageDetails) object));
            // Shows the appended message, clears the input and re-enables the button disabled
            // before sending.
            chatMessagesListView.smoothScrollToPosition(chatAdapter.getCount() - 1);
            writeMessageEditText.setText("");
            ((ChatMessagesPresenter) b).isNetworkConnected();
            sendMessageImageView.setEnabled(true);
        }
    }

    @Override
    public void onError(Throwable e, int requestCode, boolean isFieldValidationError) {
        ((ChatMessagesPresenter) b).startPolling();
        if (requestCode == 10004) {
            // Re-arms paging so the next scroll to the top retries.
            hasMoreMessages = true;
        } else if (requestCode == 10005) {
            sendMessageImageView.setEnabled(true);
            ((ChatMessagesPresenter) b).isNetworkConnected();
        }

    }

    private void handleMessages(List<ChatMessageDetails> result, int requestCode) {
        if (requestCode == 10003) {
            boolean emptyResult = result.isEmpty();
            // Measured before updateMessages, so against the old list. With 20 entries (last index
            // 19), notBottom holds when the last visible row is 16 or lower.
            boolean notBottom = chatMessagesListView.getLastVisiblePosition()
                    <= ((ChatMessagesPresenter) b).dismissNetworkError().size() - 4;
            if (quickReturnHidden) {
                if (!emptyResult && notBottom) {
                    quickReturnHidden = false;
                }
            }
            // The banner shows only when new messages arrived away from the bottom and the
            // presenter list was non-empty.
            updateQuickReturn(((ChatMessagesPresenter) b).dismissNetworkError().isEmpty(), !emptyResult && notBottom);
        }
        ((ChatMessagesPresenter) b).setMessages(chatAdapter.updateMessages(result, requestCode, chatMessagesListView));
        if (firstLoad) {
            firstLoad = false;
            // Posted so the jump runs after the list has taken the new rows.
            chatMessagesListView.post(() -> scrollToBottomIfNeeded());
        }
        if (requestCode == 10004) {
            // An empty page means nothing older, so paging stays off.
            hasMoreMessages = !(result.size() == 0);
            ((ChatMessagesPresenter) b).isNetworkConnected();
        }
    }

    final void scrollToBottomIfNeeded() {
        // The jump and the quick-return setup need at least three rows.
        if (chatAdapter.getCount() > 2) {
            chatMessagesListView.setSelection(chatAdapter.getCount() - 1);
            scheduleScrollToBottom();
        }
    }

    private void updateQuickReturn(boolean isConnected, boolean notBottom) {
        if (!notificationClosed) {
            if (notBottom && !isConnected) {
                quickReturnTarget.setVisibility(View.VISIBLE);
            } else if (quickReturnHidden) {
                quickReturnTarget.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.scrollUpLayout)
    void scrollUpListView() {
        // Deferred to the list's next pass.
        chatMessagesListView.post(() -> scrollToBottom());
    }

    final void scrollToBottom() {
        try {
            quickReturnHidden = true;
            chatMessagesListView.setSelection(chatAdapter.getCount() - 1);
            quickReturnTarget.setVisibility(View.GONE);
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @OnClick(R.id.closeFloatingNotificationImageView)
    void closeNotification() {
        quickReturnHidden = true;
        quickReturnTarget.setVisibility(View.GONE);
        notificationClosed = true;
        // Interval equals duration, so only onFinish matters. After 20 s the banner comes back if
        // new messages cleared quickReturnHidden in the meantime.
        new CountDownTimer(20000, 20000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                notificationClosed = false;
                if (!quickReturnHidden) {
                    updateQuickReturn(false, true);
                }
            }
        }.start();
    }

    @OnTextChanged(R.id.writeMessageEditText)
    void onTextChanged() {
        // The send button is enabled exactly when d_2.a returns false for the text.
        if (d_2.a(AppUtils.getTextValue(writeMessageEditText))) {
            sendMessageImageView.setEnabled(false);
        } else {
            sendMessageImageView.setEnabled(true);
        }
    }

    @OnClick(R.id.sendMessageImageView)
    void onSendMessageClick() {
        String text = AppUtils.getTextValue(writeMessageEditText);
        if (!d_2.a(text)) {
            // Disabled until the 10005 success or error callback, blocking duplicate sends. The
            // timer stops during the send, and either callback restarts polling.
            sendMessageImageView.setEnabled(false);
            CouchCoachApplication.getInstance().trackEvent("Chat", "Tap on \"Send\"", "Chat message sent");
            ((ChatMessagesPresenter) b).stopTimer();
            ((ChatMessagesPresenter) b).showLoader();
            ((ChatMessagesPresenter) b).sendMessage(text, 10005);
        }
    }

    @Override
    public void onBack() {
        // j_() true restores the friend's title and resumes. Otherwise the generic chat title is
        // set and the timer stops.
        if (j_()) {
            ((BaseActivity) ((ChatMessagesPresenter) b).getActivity()).setTitleText(friendName);
            if (b != null) {
                ((ChatMessagesPresenter) b).isNetworkConnected();
            }
        } else {
            ((BaseActivity) ((ChatMessagesPresenter) b).getActivity()).setTitleRes(R.string.chat);
            if (b != null) {
                ((ChatMessagesPresenter) b).stopTimer();
            }
        }
    }
}
