package com.rentebex.couchcoach.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.etiennelawlor.quickreturn.library.listeners.QuickReturnListViewOnScrollListener;
import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.NotificationReadStatusEnum;
import com.rentebex.couchcoach.data.enums.NotificationTypeEnum;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.Notification;
import com.rentebex.couchcoach.component.DaggerNotificationComponent;
import com.rentebex.couchcoach.component.NotificationComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.NotificationsPresenter;
import com.rentebex.couchcoach.utils.EndlessScrollListener;
import com.rentebex.couchcoach.view.activity.RantRespondNotificationActivity;
import com.rentebex.couchcoach.view.adapter.NotificationAdapter;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;

import java.util.List;

/**
 * Notification list screen. The presenter reports results through onSuccess/onError, keyed by
 * request id. The adapter reports row clicks and quick-return enabling back here.
 */
public class NotificationFragment extends MvpFragment implements AccountController.ApiCallback, NotificationAdapter.OnNotificationReadListener, NotificationAdapter.OnTopReachedListener {

    private static final String TAG                         = NotificationFragment.class.getName();
    NetworkErrorHandler errorHandler;
    @BindView(R.id.notificationsListView)
    ListView notificationListView;
    @BindView(R.id.emptyMessageTextView)
    CouchCoachTextView emptyMessageTextView;
    @BindView(R.id.listViewLayout)
    RelativeLayout listViewLayout;
    @BindView(R.id.quickReturnTopTarget)
    LinearLayout quickReturnTarget;
    /**
     * Set to false only when a request 20001 returns an empty page. Nothing in this class sets it
     * back to true, so once cleared, older pages are no longer requested by this instance.
     */
    private boolean hasMore                                 = true;
    /**
     * Set when scrolling stops, on scroll-to-top and on close. Cleared only when new notifications
     * arrive while the list is not at the top.
     */
    private boolean quickReturnHidden                       = false;
    /**
     * While true, updateQuickReturnVisibility does nothing. Set by closeNotification and cleared
     * again 20 seconds later.
     */
    private boolean notificationDismissed                   = false;
    private boolean quickReturnEnabled               = false;
    private NotificationAdapter adapter;
    private NotificationComponent component;

    @Override
    public MvpPresenter createPresenter() {
        // Reads component, which is only assigned in initComponent. Calling this before
        // onCreateView would dereference a null component.
        return buildPresenter();
    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    /**
     * Injects all the dependencies required for the layout
     */
    private void initComponent() {
        component = DaggerNotificationComponent.builder().appModule(new AppModule((CouchCoachApplication) getActivity().getApplication())).build();
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance, and with it hasMore and the quick-return flags, across
        // activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter can still be null at this point in the lifecycle, hence the guard.
        if (presenter != null) {
            // Starts the update cycle on resume
            ((NotificationsPresenter) presenter).startTimer();
        }
        if (adapter != null) {
            // adapter is null until the first view has been created.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // Stops the update cycle on pause
            ((NotificationsPresenter) presenter).cancelTimer();
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // A retained presenter survives activity recreation. A later attach points it at the new
        // activity and restarts the timer.
        if (presenter != null) {
            ((NotificationsPresenter) presenter).setActivity(activity);
            // Starts the update cycle on attach
            ((NotificationsPresenter) presenter).startTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Stops the update cycle on destroy
            ((NotificationsPresenter) presenter).cancelTimer();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The component must exist before getPresenter is used. It is rebuilt on every view
        // creation.
        initComponent();
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((NotificationsPresenter) presenter).setActivity(getActivity());
        ((NotificationsPresenter) presenter).setCallback(this);
        // Binding must come before initContent, which uses the bound list view and quick-return
        // target.
        ButterKnife.bind(this, view);
        initContent();
    }

    /**
     * Gets the notifications presenter
     *
     * @return NotificationsPresenter
     */
    public NotificationsPresenter buildPresenter() {
        return component.getPresenter();
    }

    /**
     * Initiates the content of fragment
     */
    private void initContent() {
        ((NotificationsPresenter) presenter).showLoader();
        // The adapter must exist before loading starts, because onSuccess merges results through
        // adapter.
        setupAdapter();
        ((NotificationsPresenter) presenter).loadNext();
    }

    /**
     * Sets up the Notification list adapter
     */
    private void setupAdapter() {
        adapter = new NotificationAdapter(getActivity());
        notificationListView.setAdapter(adapter);
        adapter.setOnNotificationReadListener(this);
        adapter.setOnTopReachedListener(this);
        setupQuickReturn();
    }

    /**
     * Sets up the quick return for list view
     */
    private void setupQuickReturn() {
        // A negative minimum translation of one view height lets the header slide fully out of
        // sight. For example, a 48 px dimension gives -48.
        final QuickReturnListViewOnScrollListener quickReturnListener = new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.HEADER)
                .header(quickReturnTarget)
                .minHeaderTranslation(-((NotificationsPresenter) presenter).getActivity().getResources().getDimensionPixelSize(R.dimen.quick_return_view_height))
                .isSnappable(true)
                .build();
        // The ListView holds a single scroll listener, so the endless-scroll callback is chained
        // behind the quick-return listener.
        quickReturnListener.registerExtraOnScrollListener(scrollCallback);
        notificationListView.setOnScrollListener(quickReturnListener);
    }

    /**
     * Scroll listener for notification list view
     */
    private final EndlessScrollListener scrollCallback = new EndlessScrollListener(1) {
        @Override
        public void onLoadMore() {
            // Older pages are requested only while hasMore is still true.
            if (hasMore) {
                ((NotificationsPresenter) presenter).loadPrevious();
            }
        }

        @Override
        public void onFirstVisibleItem(final int firstVisibleItem) {
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, final int state) {
            // Hides the quick return view once scrolling stops, if it is
            // enabled
            if ((state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (quickReturnEnabled)) {
                // Acts only after the adapter has enabled quick return. Clearing
                // quickReturnEnabled means the next idle state does not hide it again.
                quickReturnTarget.setVisibility(View.GONE);
                quickReturnHidden = true;
                quickReturnEnabled = false;
                adapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Custom callback methods for the presenter
     *
     * @param response received object
     * @param request  id
     * @param <M>      received object type, can be a list of Notification objects
     */
    @Override
    public <M> void onSuccess(final M response, final int request) {
        ((NotificationsPresenter) presenter).hideLoader();
        ((NotificationsPresenter) presenter).startPolling();
        // 20000: latest notifications, 20001: previous notifications
        if ((request == 20000) || (request == 20001)) {
            // Unchecked cast. Only requests 20000 and 20001 deliver a List of Notification.
            // Polling restarts after every success, whatever the request.
            showNotifications((List<Notification>) response, request);
        }
    }

    /**
     * Custom callback methods for the presenter
     *
     * @param throwable error
     * @param request   id
     * @param networkError whether the request failed for want of a network
     */
    @Override
    public void onError(final Throwable throwable, final int request, final boolean networkError) {
        ((NotificationsPresenter) presenter).startPolling();
    }

    /**
     * Displays the updated list of notifications
     *
     * @param notifications list of notifications
     * @param request   request id
     */
    private void showNotifications(final List<Notification> notifications, final int request) {

        if (request == 20000) {

            // Resets the hidden flag when new notifications arrive while the
            // list is not scrolled to the top
            final boolean batchEmpty = notifications.isEmpty();
            // "!batchEmpty && !isTopReached" means new items arrived while the user is scrolled
            // down.
            final boolean isTopReached = notificationListView.getFirstVisiblePosition() == 0;
            // Clearing the hidden flag here is the only path that lets a dismissed header show
            // again.
            if (quickReturnHidden && !batchEmpty && !isTopReached) {
                quickReturnHidden = false;
            }

            // Shows the quick return view when new notifications arrive while
            // the list is not scrolled to the top
            updateQuickReturnVisibility(((NotificationsPresenter) presenter).getNotifications().isEmpty(), !batchEmpty && !isTopReached);

        }
        // Merge and update Notification list
        ((NotificationsPresenter) presenter).setNotifications(adapter.mergeNotifications(notifications, request, notificationListView));

        // Paging result: older notifications.
        if (request == 20001) {
            // If nothing more was returned, stop loading older notifications
            if (notifications.size() == 0) {
                // An empty older page ends paging for good (see hasMore).
                hasMore = false;
            }
            // Resume polling for new updates
            ((NotificationsPresenter) presenter).startTimer();
        }

        // The choice between the empty message and the list follows the merged adapter contents,
        // not this batch. An empty page therefore never hides rows that are already shown.
        if (adapter.getNotifications().isEmpty()) {
            emptyMessageTextView.setVisibility(View.VISIBLE);
            listViewLayout.setVisibility(View.GONE);
        } else {
            emptyMessageTextView.setVisibility(View.GONE);
            listViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the visibility of the quick return view
     *
     * @param listEmpty whether the presenter holds no notifications
     * @param needToShow whether the quick return view should be shown
     */
    private void updateQuickReturnVisibility(boolean listEmpty, boolean needToShow) {
        // Does nothing while a close is in its 20-second dismissal window.
        if (!notificationDismissed) {
            // Shows the header only when the presenter's list is non-empty. The call from
            // closeNotification passes false to force this.
            if ((needToShow) && (!listEmpty)) {
                quickReturnTarget.setVisibility(View.VISIBLE);
            } else if (quickReturnHidden) {
                quickReturnTarget.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scrolls the list view to the top
     */
    @OnClick(R.id.scrollUpLayout)
    void scrollUpListView() {
        // Posting defers the scroll until the list has finished the current pass.
        notificationListView.post(this::scrollToTop);
    }

    /**
     * Scrolls the list to the top, smoothly if it is not far down
     */
    final void scrollToTop() {
        try {
            quickReturnHidden = true;
            final int lastVisibleItem = notificationListView.getLastVisiblePosition();
            // A last visible position from 5 to 20 scrolls smoothly; any other value jumps. For
            // example, 12 scrolls smoothly, while 3 or 40 jumps straight to the top.
            if ((lastVisibleItem <= 20) && (lastVisibleItem >= 5)) {
                notificationListView.smoothScrollToPosition(0);
            } else {
                notificationListView.setSelectionFromTop(0, 0);
            }
            quickReturnTarget.setVisibility(View.GONE);
        } catch (IllegalStateException ise) {
            // An IllegalStateException from the list is logged instead of propagating.
            Log.e(TAG, ise.getMessage(), ise);
        }
    }

    /**
     * Hides the floating notification and keeps it hidden for a while
     */
    @OnClick(R.id.closeFloatingNotificationImageView)
    void closeNotification() {
        quickReturnHidden = true;
        quickReturnTarget.setVisibility(View.GONE);
        // Set notification dismissed flag
        notificationDismissed = true;
        // A single tick of 20000 ms on both arguments acts as a 20-second delay. onTick is
        // intentionally empty.
        new CountDownTimer(20000L, 20000L) {
            /**
             * Empty since nothing should be done on tick
             * @param millisUntilFinished the amount of time until tick
             */
            @Override
            public void onTick(final long millisUntilFinished) {

            }

            /**
             * Called when finished
             */
            @Override
            public void onFinish() {
                notificationDismissed = false;
                // Re-shows only if new notifications cleared the hidden flag during the window.
                if (!quickReturnHidden) {
                    updateQuickReturnVisibility(false, true);
                }

            }
        }.start();
    }

    @Override
    public void onNotificationRead(final Notification notification) {
        ((NotificationsPresenter) presenter).markNotificationRead(notification.getId(), 20002);
        // Every click is marked read with request 20002. Only these three response types open the
        // rant screen.
        if ((notification.getType() == NotificationTypeEnum.FewResponses) || (notification.getType() == NotificationTypeEnum.FavoriteResponse) || (notification.getType() == NotificationTypeEnum.FiveResponses)) {
            Intent intent = new Intent(((NotificationsPresenter) presenter).getActivity(), RantRespondNotificationActivity.class);
            intent.putExtra("rant_id", notification.getRantId());
            // True only for FavoriteResponse.
            intent.putExtra("has_favorite_rant", notification.getType() == NotificationTypeEnum.FavoriteResponse);
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen marks every unread FavoriteResponse in the presenter's list as read.
        // The list is fetched again on each iteration.
        for (int i = 0; i < ((NotificationsPresenter) presenter).getNotifications().size(); i++) {
            Notification notification = ((NotificationsPresenter) presenter).getNotifications().get(i);
            if ((notification.getType() == NotificationTypeEnum.FavoriteResponse) && (notification.getReadStatus() == NotificationReadStatusEnum.UNREAD)) {
                ((NotificationsPresenter) presenter).markNotificationRead(notification.getId(), 20002);
            }
        }
    }

    @Override
    public void onNotificationsInserted(boolean enabled) {
        // Called from the adapter. Consumed by the next idle scroll state.
        quickReturnEnabled = enabled;
    }

}
