/*
 * Shows the rant feed for one game: a paged list of rants with a team header, a sliding
 * quick-return bar, a floating button that opens a compose dialog, and an empty state showing the
 * teams. Lifecycle callbacks start and stop the presenter's timer. onViewCreated reads the
 * selected game from the arguments, builds the list and asks for the first page. The presenter
 * answers through onSuccess and onError with an integer method type, and onSuccess routes each
 * result into the adapter, the paging flag and the quick-return bar. Boolean fields shared by
 * scroll callbacks, a countdown timer and click handlers decide when that bar shows.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.PopupPageEnum;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.Game;
import com.rentebex.couchcoach.data.model.GameMessageRequest;
import com.rentebex.couchcoach.data.model.Rant;
import com.rentebex.couchcoach.component.DaggerRantsComponent;
import com.rentebex.couchcoach.component.RantsComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.format.DialogUtils;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.RantsPresenter;
import com.rentebex.couchcoach.utils.EndlessScrollListener;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.RantRespondActivity;
import com.rentebex.couchcoach.view.adapter.RantListAdapter;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachEditText;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;

import java.util.List;

/**
 * The presenter is held as the base Mosby type, so each use casts it; the cast holds because
 * createPresenter returns the component's RantsPresenter.
 */
public class RantsFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment implements AccountController.ApiCallback,
		RantListAdapter.OnRespondListener, BaseActivity.BackPressListener {

	private static final String TAG = RantsFragment.class.getName();

	@BindView(R.id.listViewLayout)
	RelativeLayout listViewLayout;
	@BindView(R.id.noRantsTextView)
	CouchCoachTextView noRantsTextView;
	@BindView(R.id.quickReturnTopTarget)
	LinearLayout quickReturnTarget;
	@BindView(R.id.rantsListView)
	ListView rantsListView;
	@BindView(R.id.rantDetailsLayout)
	LinearLayout teamsLayout;

	/**
	 * Starts true and turns false only when a 30001 result comes back empty; after that onLoadMore
	 * stops requesting older rants for this instance.
	 */
	private boolean hasMoreRants = true;
	/**
	 * While true, updateQuickReturnVisibility hides the bar instead of leaving it alone; only a
	 * 30000 load with rants, while scrolled away from the top, clears it.
	 */
	private boolean quickReturnHidden = false;
	/**
	 * Mirrors the last onTopVisibilityChanged value, letting onFirstVisibleItem hide the bar once
	 * when the list is back at item 0.
	 */
	private boolean listScrolling = false;
	/**
	 * True for 20 seconds after closeNotification; while set, updateQuickReturnVisibility changes
	 * nothing.
	 */
	private boolean notificationClosed = false;
	/**
	 * Set after a rant is posted (30002), so that the next 30000 or 30001 result scrolls the list
	 * to the top, and then cleared.
	 */
	private boolean scrollToTopAfterLoad = false;

	NetworkErrorHandler errorHandler;

	private RantsComponent component;
	private RantListAdapter rantsAdapter;
	private Dialog writeRantDialog;
	
	/**
	 * A ListView holds a single scroll listener, so setupQuickReturn chains this one through the
	 * quick-return listener rather than setting it directly.
	 */
	private final EndlessScrollListener scrollListener = new EndlessScrollListener(1) {
		@Override
		public void onLoadMore() {
			if (hasMoreRants) {
				((RantsPresenter) RantsFragment.this.presenter).loadPrevious();
			}
		}

		@Override
		public void onFirstVisibleItem(int item) {
			// This acts only when the first visible item is 0 and listScrolling is set; resetting
			// listScrolling makes it run once per return to the top.
			if (item == 0 && listScrolling) {
				rantsAdapter.notifyDataSetChanged();
				quickReturnTarget.setVisibility(View.GONE);
				quickReturnHidden = true;
				listScrolling = false;
			}
		}
	};

	@Override
	public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
		return buildPresenter();
	}

	public static RantsFragment newInstance() {
		return new RantsFragment();
	}

	/**
	 * Builds a new Dagger component from the host application on each call and injects this
	 * fragment, so it needs an attached activity.
	 */
	private void injectDependencies() {
		component = DaggerRantsComponent.builder()
				.appModule(new AppModule(((CouchCoachApplication) getActivity().getApplication()))).build();

		component.inject(this);
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		// The fragment is recreated with its activity instead of being kept across configuration
		// changes.
		setRetainInstance(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		CouchCoachApplication.getInstance().trackScreen("Rants feed");

		((GameActivity) getActivity()).setTitleRes(R.string.rants);

		// Both steps are skipped when no adapter or presenter exists yet; otherwise each return to
		// the foreground redraws the rows and refreshes the data.
		if (rantsAdapter != null) rantsAdapter.notifyDataSetChanged();
		if (presenter != null) ((RantsPresenter) presenter).refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (presenter != null) ((RantsPresenter) presenter).cancelTimer();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The presenter is null until the view is created, so on a first attach this starts
		// nothing.
		if (presenter != null) ((RantsPresenter) presenter).startTimer();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (presenter != null) ((RantsPresenter) presenter).cancelTimer();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		injectDependencies();

		final View view = inflater.inflate(R.layout.fragment_rants, container, false);

		// Touches that fall through the list stop at this root view instead of reaching whatever
		// lies beneath the fragment.
		view.setOnTouchListener(RantsFragment::consumeTouch);

		return view;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		// The presenter gets its activity and callback before any load starts, because onSuccess
		// and onError come back through that callback.
		super.onViewCreated(view, savedInstanceState);
		
		((RantsPresenter) presenter).setActivity(getActivity());
		((RantsPresenter) presenter).setCallback(this);
	
		// Binding must happen before any bound field is read; teamsLayout is used two lines below.
		ButterKnife.bind(this, view);

		// The activity's favorite switch stays hidden while the feed shows; onBack makes it
		// visible again.
		setFavoriteSwitchVisibility(View.GONE);
		teamsLayout.setVisibility(View.GONE);

		((BaseActivity) ((RantsPresenter) presenter).getActivity()).setBackPressListener(this);

		loadSelectedGame();

		// isBlank keeps a missing or blank preference away from valueOf, which throws for names
		// that are not enum constants; the dialog shows only for RantFeed.
		if (!org.apache.commons.lang3.StringUtils.isBlank(((RantsPresenter) presenter).getPreferences().getString("show_rate_popup")) &&
				PopupPageEnum.valueOf(((RantsPresenter) presenter).getPreferences().getString("show_rate_popup")) == PopupPageEnum.RantFeed) {
			((RantsPresenter) presenter).showRatingDialog();
		}
	}

	// Consumes every touch on the root view.
	static boolean consumeTouch(final View v, final MotionEvent event) {
		return true;
	}

	/**
	 * Prefers the activity's favorite switch, falls back to a lookup by id, and does nothing
	 * when the presenter has no activity.
	 */
	private void setFavoriteSwitchVisibility(int visibility) {
		if (((RantsPresenter) presenter).getActivity() != null) {
			final SwitchButton favoriteSwitchButton = ((GameActivity) ((RantsPresenter) presenter)
					.getActivity()).getSwitchButton();
			if (favoriteSwitchButton != null) {
				favoriteSwitchButton.setVisibility(visibility);
			} else {
				final SwitchButton switchButtonById = ButterKnife.findById(((RantsPresenter) presenter).getActivity(),
						R.id.favoriteSwitchButton);
				if (switchButtonById != null) {
					switchButtonById.setVisibility(visibility);
				}
			}
		}
	}

	/**
	 * Expects a serialized Game under SelectedGame in the arguments. The filter is set before
	 * setupListView because the list header is built from its teams, and the rants are cleared
	 * before a fresh adapter is created and loadNext asks for data.
	 */
	private void loadSelectedGame() {
		((RantsPresenter) presenter).setFilter((Game) getArguments().getSerializable("SelectedGame"));
		((RantsPresenter) presenter).setRants(null);
		setupListView();
		((RantsPresenter) presenter).loadNext();
	}

	private void setupListView() {
		rantsAdapter = new RantListAdapter(getActivity());
		rantsAdapter.setListener(this);

		addListHeader();
		addListFooter();

		// Header and footer are added before the adapter is set, so the list wraps the adapter
		// with them from the start.
		rantsListView.setAdapter(rantsAdapter);

		setupQuickReturn();
	}

	private void setupQuickReturn() {
		// The header-type quick return slides quickReturnTarget up by at most the
		// quick_return_view_height dimension (negated so it moves above the top), and snaps it
		// fully in or out.
		final com.etiennelawlor.quickreturn.library.listeners.QuickReturnListViewOnScrollListener quickReturnListener = new com.etiennelawlor.quickreturn.library.listeners.QuickReturnListViewOnScrollListener.Builder(com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType.HEADER)
				.header(quickReturnTarget)
				.minHeaderTranslation(-((RantsPresenter) presenter).getActivity().getResources()
				.getDimensionPixelSize(R.dimen.quick_return_view_height))
				.isSnappable(true).build();
		// Chaining keeps both behaviours; calling setOnScrollListener with scrollListener would
		// replace the quick-return listener.
		quickReturnListener.registerExtraOnScrollListener(scrollListener);
		rantsListView.setOnScrollListener(quickReturnListener);
	}

	/**
	 * Fills a team header from the presenter's filter game. It serves both the list header and
	 * teamsLayout, so any view passed in must contain the four team ids.
	 */
	private void bindTeamHeader(final View view) {
		final ImageView firstTeamImage = ButterKnife.findById(view, R.id.firstTeamImageView);
		final ImageView secondTeamImage = ButterKnife.findById(view, R.id.secondTeamImageView);
		final CouchCoachTextView firstTeamText = ButterKnife.findById(view, R.id.firstTeamTextView);
		final CouchCoachTextView secondTeamText = ButterKnife.findById(view, R.id.secondTeamTextView);

		final com.nostra13.universalimageloader.core.ImageLoader loader = ImageLoaderHolder.getImageLoader(getActivity());

		loader.displayImage(AppUtils.getTeamImageUrl(((RantsPresenter) presenter).getFilter().getFirstTeam().getName(),
						getActivity()), firstTeamImage,
				ImageLoaderHolder.createSimpleDisplayOptions(true));

		loader.displayImage(AppUtils.getTeamImageUrl(((RantsPresenter) presenter).getFilter().getSecondTeam().getName(),
						getActivity()), secondTeamImage,
				ImageLoaderHolder.createSimpleDisplayOptions(true));

		firstTeamText.setText(((RantsPresenter) presenter).getFilter().getFirstTeam().getName());
		firstTeamText.setSelected(true);
		secondTeamText.setText(((RantsPresenter) presenter).getFilter().getSecondTeam().getName());
		secondTeamText.setSelected(true);
	}

	private void addListHeader() {
		// The count check stops repeated setups from stacking a second header.
		if (rantsListView.getHeaderViewsCount() == 0) {
			final View headerView = ((RantsPresenter) presenter).createHeaderView();
			bindTeamHeader(headerView);
			rantsListView.addHeaderView(headerView);
		}
	}

	private void addListFooter() {
		// Called again after every non-empty load; the count check keeps a single footer.
		if (rantsListView.getFooterViewsCount() == 0) {
			rantsListView.addFooterView(((RantsPresenter) presenter).createFooterView());
		}
	}

	/**
	 * With the notification not closed: scrolled past the top with rants shows the bar; otherwise
	 * a hidden-marked bar is set GONE, and anything else is left as it is. For example, emptyList
	 * false and scrolledPastTop true gives VISIBLE.
	 */
	private void updateQuickReturnVisibility(final boolean emptyList,
			final boolean scrolledPastTop) {
		if (!notificationClosed) {
			if (scrolledPastTop && !emptyList) {
				quickReturnTarget.setVisibility(View.VISIBLE);
			} else if (quickReturnHidden) {
				quickReturnTarget.setVisibility(View.GONE);
			}
		}
	}

	public RantsPresenter buildPresenter() {
		return component.getPresenter();
	}

	@Override
	public <M> void onSuccess(final M model, final int apiMethodType) {
		((RantsPresenter) presenter).hideLoader();

		switch (apiMethodType) {
			case 30000:
			case 30001:
				((RantsPresenter) presenter).startPolling();

				handleRantsLoaded((List<Rant>) model, apiMethodType);

				if (scrollToTopAfterLoad) {
					scrollToTopAfterLoad = false;
					scrollUpListView();
				}

				break;
			case 30002:
				resetRantInput();
				// resetRantInput has already called loadNext; the flag is read when the next 30000
				// or 30001 result arrives.
				scrollToTopAfterLoad = true;
				((RantsPresenter) presenter).startTimer();
				break;
			case 30003:
				((RantsPresenter) presenter).startTimer();
				((RantsPresenter) presenter).setRants(rantsAdapter.updateRants((List<Rant>) model, apiMethodType, rantsListView));
				break;
		}
	}

	private void handleRantsLoaded(final List<Rant> rants, final int apiMethodType) {
		if (apiMethodType == 30000) {
			final boolean isEmpty = rants.isEmpty();
			// Compares the first visible position with the count of rows on screen, header
			// included. First 3, last 10 gives 3 <= 7, so near the top; first 12, last 18 gives 12
			// <= 6, so not.
			final boolean nearTop =
					(rantsListView.getFirstVisiblePosition() <= (rantsListView.getLastVisiblePosition()
					- rantsListView.getFirstVisiblePosition()));

			if (quickReturnHidden && !isEmpty && !nearTop) {
				quickReturnHidden = false;
			}

			// This reads the presenter's list before this page is merged in below.
			final boolean noRants = ((RantsPresenter) presenter).getRants().isEmpty();

			updateQuickReturnVisibility(noRants, !isEmpty && !nearTop);
		}

		((RantsPresenter) presenter).setRants(rantsAdapter.updateRants(rants, apiMethodType, rantsListView));

		// An empty older page ends paging permanently through hasMoreRants.
		if (apiMethodType == 30001) {
			if (rants.size() == 0) {
				hasMoreRants = false;
			}

			((RantsPresenter) presenter).startTimer();
		}

		// The empty state swaps the list for the no-rants text and the teams layout, which is
		// filled with the same team binding the list header uses.
		if (rantsAdapter.getRants().isEmpty()) {
			noRantsTextView.setVisibility(View.VISIBLE);
			listViewLayout.setVisibility(View.GONE);
			teamsLayout.setVisibility(View.VISIBLE);

			bindTeamHeader(teamsLayout);
		} else {
			noRantsTextView.setVisibility(View.GONE);
			listViewLayout.setVisibility(View.VISIBLE);
			teamsLayout.setVisibility(View.GONE);

			addListFooter();
		}
	}

	/**
	 * Dismissing the dialog also triggers onWriteDismissed, which restarts the timer; loadNext
	 * then fetches the feed that should include the posted rant.
	 */
	private void resetRantInput() {
		if (writeRantDialog != null) {
			final CouchCoachEditText rantTextEditText = ButterKnife.findById(writeRantDialog,
					R.id.rantTextEditText);
			rantTextEditText.requestFocus();
			writeRantDialog.dismiss();
		}

		AppUtils.hideKeyboard(getActivity());

		((RantsPresenter) presenter).loadNext();
	}

	@Override
	public void onError(final Throwable e, final int apiMethodType, final boolean showNetworkError) {
		((RantsPresenter) presenter).startPolling();
	}

	@OnClick(R.id.scrollUpLayout)
	void scrollUpListView() {
		// Posting runs the scroll after the current callback, including any adapter update in
		// onSuccess, has returned.
		rantsListView.post(this::scrollToTop);
	}

	final void scrollToTop() {
		try {
			// Marking the bar hidden first keeps updateQuickReturnVisibility from showing it again
			// during the scroll.
			quickReturnHidden = true;
			// Only a last visible position from 5 to 20 animates. Last 12 scrolls smoothly, while
			// last 3 or 40 jumps straight to the top; an IllegalStateException from the list is
			// logged, not thrown.
			if (rantsListView.getLastVisiblePosition() <= 20 && rantsListView.getLastVisiblePosition() >= 5) {
				rantsListView.smoothScrollToPosition(0);
			} else {
				rantsListView.setSelectionFromTop(0, 0);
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

		notificationClosed = true;

		// Interval and length are both 20000 ms and onTick is empty, so onFinish is the only
		// effect. At that point the bar returns only if a 30000 load has cleared quickReturnHidden
		// in the meantime.
		final CountDownTimer timer = new CountDownTimer(20000, 20000) {
			@Override
			public void onTick(final long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				notificationClosed = false;
				if (!quickReturnHidden) updateQuickReturnVisibility(false, true);
			}
		};
		timer.start();
	}

	@Override
	public void onTopVisibilityChanged(final boolean visible) {
		// Called through the listener set on the adapter; it arms listScrolling for
		// onFirstVisibleItem.
		listScrolling = visible;
	}

	@Override
	public void onRespond(final Rant rant, final LinearLayout view, final int x, final int y, final long id,
			final String text, final int position, final String userGoodnessRating) {
		if (((RantsPresenter) presenter).isSignedIn()) {
			((RantsPresenter) presenter).showSignInDialog();
		} else {
			CouchCoachApplication.getInstance().trackEvent("Rants", "Tap on "
							+ userGoodnessRating, userGoodnessRating + " button");
			// A user's own rant counts as already answered, so has_user_responded is true for it
			// even without a response.
			final boolean isUserRant = rant.getUserId().equals(((BaseActivity) getContext()).getCurrentUser().getId());
			final Intent responseIntent = new Intent(((RantsPresenter) presenter).getActivity(),
					RantRespondActivity.class);
			responseIntent.putExtra("x", x);
			responseIntent.putExtra("y", y);
			responseIntent.putExtra("rant_id", rant.getId());
			responseIntent.putExtra("has_user_responded", rant.hasUserResponse() || isUserRant);
			responseIntent.putExtra("has_user_rant", isUserRant);
			responseIntent.putExtra("position", position);
			responseIntent.putExtra("leagueName", ((RantsPresenter) presenter).getFilter().getLeagueName());
			// The transition bundle comes from the tapped view, and overridePendingTransition(0,
			// 0) removes the default window animation.
			responseIntent.putExtras(com.kogitune.activity_transition.core.TransitionBundleFactory.createTransitionBundle(((RantsPresenter) presenter).getActivity(), view, null));
			// onActivityResult reads the result code, not this request code.
			startActivityForResult(responseIntent, 0);
			((RantsPresenter) presenter).getActivity().overridePendingTransition(0, 0);
		}
	}

	@OnClick(R.id.writeRantFloatingImageView)
	void onClickWriteRantFloatingImageView() {
		if (((RantsPresenter) presenter).isSignedIn()) {
			((RantsPresenter) presenter).showSignInDialog();
		} else {
			CouchCoachApplication.getInstance().trackEvent("Rants", "Tap on \"Rant!\"", "\"Rant!\" button");
			CouchCoachApplication.getInstance().trackEvent("Rants", "Open rants popup", "Rants popup");
			writeRantDialog = DialogUtils.createDialog(R.layout.dialog_write_rant, getActivity());

			if (writeRantDialog != null) {
				((RantsPresenter) presenter).cancelTimer();
				// Outside taps no longer close the dialog; the timer cancelled above is restarted
				// by onWriteDismissed however the dialog closes.
				writeRantDialog.setCanceledOnTouchOutside(false);

				final CouchCoachTextView teamsVs = ButterKnife.findById(writeRantDialog,
						R.id.teamsVsTextView);
				final ImageView closeImageView = ButterKnife.findById(writeRantDialog,
						R.id.closePopupImageView);
				final CouchCoachTextView charactersCount = ButterKnife.findById(writeRantDialog,
						R.id.charactersCountTextView);

				final CouchCoachEditText rantTextEditText = ButterKnife.findById(writeRantDialog,
						R.id.rantTextEditText);

				final CouchCoachButton addRantButton = ButterKnife.findById(writeRantDialog,
						R.id.addRantButton);

				// Deferred until this setup finishes, so focus and the keyboard are requested once
				// the dialog's views exist.
				rantTextEditText.post(() -> focusRantInput(rantTextEditText));

				teamsVs.setText(getString(R.string.team1_vs_team2, new Object[]{
						((RantsPresenter) presenter).getFilter().getFirstTeam().getName(),
						((RantsPresenter) presenter).getFilter().getSecondTeam().getName()}));
				teamsVs.setSelected(true);

				rantTextEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(final CharSequence s, final int start,
							final int count, final int after) {
					}

					@Override
					public void onTextChanged(final CharSequence s, final int start,
							final int before,
							final int count) {
						final String text = AppUtils.getTextValue(rantTextEditText);

						charactersCount.setText(RantsFragment.this.getString(R.string.rant_characters_count,
								new Object[]{text.length()}));

						// The button is enabled for 1 to 140 characters, and the counter uses
						// #b53556 from 120 on and #bcbfc5 below. Examples: 0 is disabled, 130 is
						// enabled in #b53556, 141 is disabled.
						if (text.length() > 0 && text.length() <= 140) {
							addRantButton.setEnabled(true);
						} else {
							addRantButton.setEnabled(false);
						}

						if (text.length() >= 120) {
							charactersCount.setTextColor(Color.parseColor("#b53556"));
						} else {
							charactersCount.setTextColor(Color.parseColor("#bcbfc5"));
						}
					}

					@Override
					public void afterTextChanged(final Editable s) {
					}
				});

				closeImageView.setOnClickListener(view -> onWriteCancelled(rantTextEditText, view));

				addRantButton.setOnClickListener(view -> onRantSubmitted(rantTextEditText, view));

				writeRantDialog.setOnDismissListener(this::onWriteDismissed);
			}
		}
	}

	void focusRantInput(final CouchCoachEditText rantTextEditText) {
		rantTextEditText.requestFocusFromTouch();
		rantTextEditText.requestFocus();
		AppUtils.showKeyboard(((RantsPresenter) presenter).getActivity(), rantTextEditText);
	}

	void onWriteCancelled(final CouchCoachEditText rantTextEditText, final View view) {
		rantTextEditText.requestFocus();
		writeRantDialog.dismiss();
		AppUtils.hideKeyboard(getActivity());
	}

	/**
	 * The dialog stays open here; resetRantInput closes it only when onSuccess reports 30002, so a
	 * failed post keeps the text.
	 */
	void onRantSubmitted(final CouchCoachEditText rantTextEditText, final View view) {
		CouchCoachApplication.getInstance().trackEvent("Rants", "Tap on \"Rant!\"", "Rant");

		final GameMessageRequest request = new GameMessageRequest()
				.setGameId(((RantsPresenter) presenter).getFilter().getId())
				.setText(AppUtils.getTextValue(rantTextEditText));
		((RantsPresenter) presenter).addRant(request, 30002);
	}

	/**
	 * Restarts the timer that the compose dialog stopped when it opened.
	 */
	void onWriteDismissed(final DialogInterface dialogInterface) {
		((RantsPresenter) presenter).startTimer();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode >= 0) {
			try {
				final List<Rant> rants = ((RantsPresenter) presenter).getRants();

				final Rant rant = rants.get(resultCode);
				rant.setHasUserResponse(true);

				((RantsPresenter) presenter).setRants(rants);
			} catch (IndexOutOfBoundsException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	@Override
	public void onBack() {
		setFavoriteSwitchVisibility(View.VISIBLE);

		((GameActivity) ((RantsPresenter) presenter).getActivity()).setTitleRes(
				((GameActivity) ((RantsPresenter) presenter).getActivity()).getTeamsTitleRes());
	}
}
