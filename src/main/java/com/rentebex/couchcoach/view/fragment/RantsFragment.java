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

public class RantsFragment extends com.d.a.a.c_2 implements AccountController.ApiCallback,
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

	private boolean hasMoreRants = true;
	private boolean quickReturnHidden = false;
	private boolean listScrolling = false;
	private boolean notificationClosed = false;
	private boolean scrollToTopAfterLoad = false;

	NetworkErrorHandler dataStore;

	private RantsComponent component;
	private RantListAdapter rantsAdapter;
	private Dialog writeRantDialog;
	
	private final EndlessScrollListener scrollListener = new EndlessScrollListener(1) {
		@Override
		public void onLoadMore() {
			if (hasMoreRants) {
				((RantsPresenter) RantsFragment.this.b).loadPrevious();
			}
		}

		@Override
		public void onFirstVisibleItem(int item) {
			if (item == 0 && listScrolling) {
				rantsAdapter.notifyDataSetChanged();
				quickReturnTarget.setVisibility(View.GONE);
				quickReturnHidden = true;
				listScrolling = false;
			}
		}
	};

	/**
	 * Returns the presenter held by the Dagger component, so this fails until injectDependencies
	 * has built component.
	 */
	@Override
	public com.d.a.a.d_2 b() {
		return getPresenter();
	}

	public static RantsFragment newInstance() {
		return new RantsFragment();
	}

	private void injectDependencies() {
		component = DaggerRantsComponent.builder()
				.appModule(new AppModule(((CouchCoachApplication) j().getApplication()))).build();

		component.inject(this);
	}

	@Override
	public void a(Bundle savedState) {
		super.a(savedState);

		d(false);
	}

	@Override
	public void s() {
		super.s();
		
		CouchCoachApplication.getInstance().trackScreen("Rants feed");

		((GameActivity) j()).setTitleRes(R.string.rants);

		if (rantsAdapter != null) rantsAdapter.notifyDataSetChanged();
		// The presenter field can still be null at this point, so every presenter call in these
		// callbacks is guarded.
		if (b != null) ((RantsPresenter) b).refresh();
	}

	@Override
	public void t() {
		super.t();
		if (b != null) ((RantsPresenter) b).cancelTimer();
	}

	@Override
	public void a(Activity activity) {
		super.a(activity);
		if (b != null) ((RantsPresenter) b).startTimer();
	}

	@Override
	public void m_() {
		super.m_();
		if (b != null) ((RantsPresenter) b).cancelTimer();
	}
	
	@Override
	public View a(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// The component is rebuilt each time a view is created, not once per fragment.
		injectDependencies();

		final View view = inflater.inflate(R.layout.fragment_rants, container, false);

		// Returning true consumes every touch on the root, so taps on empty areas do not reach
		// views underneath.
		view.setOnTouchListener(RantsFragment::consumeTouch);

		return view;
	}

	@Override
	public void a(final View view, final Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		
		((RantsPresenter) b).setActivity(j());
		((RantsPresenter) b).setCallback(this);
	
		// The @BindView fields stay null until this runs, so it must come before anything that
		// touches them.
		ButterKnife.bind(this, view);

		setFavoriteSwitchVisibility(View.GONE);
		teamsLayout.setVisibility(View.GONE);

		((BaseActivity) ((RantsPresenter) b).getActivity()).setBackPressListener(this);

		loadSelectedGame();

		// The rating dialog opens only when the stored value names RantFeed; valueOf throws for a
		// non-empty string that is not a PopupPageEnum name.
		if (!e.a.a.a.d_2.a(((RantsPresenter) b).getPreferences().getString("show_rate_popup")) &&
				PopupPageEnum.valueOf(((RantsPresenter) b).getPreferences().getString("show_rate_popup")) == PopupPageEnum.RantFeed) {
			((RantsPresenter) b).showRatingDialog();
		}
	}

	// Consumes every touch on the root view.
	private static boolean consumeTouch(final View v, final MotionEvent event) {
		return true;
	}

	/**
	 * Prefers the activity's notification button, falls back to a lookup by id, and does nothing
	 * when the presenter has no activity.
	 */
	private void setFavoriteSwitchVisibility(int visibility) {
		if (((RantsPresenter) b).getActivity() != null) {
			final SwitchButton favoriteSwitchButton = ((GameActivity) ((RantsPresenter) b)
					.getActivity()).initNotificationButton();
			if (favoriteSwitchButton != null) {
				favoriteSwitchButton.setVisibility(visibility);
			} else {
				final SwitchButton favoriteSwitchButton1 = ButterKnife.findById(((RantsPresenter) b).getActivity(),
						R.id.favoriteSwitchButton);
				if (favoriteSwitchButton1 != null) {
					favoriteSwitchButton1.setVisibility(visibility);
				}
			}
		}
	}

	/**
	 * Order matters: the filter and reset must come before the adapter is built and the first page
	 * is requested.
	 */
	private void loadSelectedGame() {
		((RantsPresenter) b).setFilter((Game) h().getSerializable("SelectedGame"));
		((RantsPresenter) b).resetRants();
		setupListView();
		((RantsPresenter) b).loadNext();
	}

	/**
	 * Header and footer are added before setAdapter, which older ListView versions require; the
	 * count checks stop duplicates when this runs again.
	 */
	private void setupListView() {
		rantsAdapter = new RantListAdapter(j());
		rantsAdapter.setListener(this);

		addListHeader();
		addListFooter();

		rantsListView.setAdapter(rantsAdapter);

		setupQuickReturn();
	}

	private void setupQuickReturn() {
		// The offset is the negative of the quick-return view height, so the bar slides fully out
		// of sight.
		final com.c.a.a.b.a_2 ql = new com.c.a.a.b.a_2.a_3(com.c.a.a.a.a_2.HEADER)
				.a(quickReturnTarget)
				.a(-((RantsPresenter) b).getActivity().getResources()
				.getDimensionPixelSize(R.dimen.quick_return_view_height))
				.a(true).a();
		ql.a(scrollListener);
		// ListView keeps only one scroll listener, so the quick-return listener is the one
		// installed here.
		rantsListView.setOnScrollListener(ql);
	}

	/**
	 * Serves both the list header and the empty-state layout; it needs a game with both teams set.
	 */
	private void bindTeamHeader(final View view) {
		final ImageView firstTeamImage = ButterKnife.findById(view, R.id.firstTeamImageView);
		final ImageView secondTeamImage = ButterKnife.findById(view, R.id.secondTeamImageView);
		final CouchCoachTextView firstTeamText = ButterKnife.findById(view, R.id.firstTeamTextView);
		final CouchCoachTextView secondTeamText = ButterKnife.findById(view, R.id.secondTeamTextView);

		final com.g.a.b.d_2 loader = ImageLoaderHolder.getImageLoader(j());

		loader.a(AppUtils.getTeamImageUrl(((RantsPresenter) b).getGame().getFirstTeam().getName(),
						j()), firstTeamImage,
				ImageLoaderHolder.createSimpleDisplayOptions(true));

		loader.a(AppUtils.getTeamImageUrl(((RantsPresenter) b).getGame().getSecondTeam().getName(),
						j()), secondTeamImage,
				ImageLoaderHolder.createSimpleDisplayOptions(true));

		firstTeamText.setText(((RantsPresenter) b).getGame().getFirstTeam().getName());
		firstTeamText.setSelected(true);
		secondTeamText.setText(((RantsPresenter) b).getGame().getSecondTeam().getName());
		secondTeamText.setSelected(true);
	}

	private void addListHeader() {
		if (rantsListView.getHeaderViewsCount() == 0) {
			final View headerView = ((RantsPresenter) b).createHeaderView();
			bindTeamHeader(headerView);
			rantsListView.addHeaderView(headerView);
		}
	}

	private void addListFooter() {
		if (rantsListView.getFooterViewsCount() == 0) {
			rantsListView.addFooterView(((RantsPresenter) b).createFooterView());
		}
	}

	/**
	 * While the notification is closed, visibility is left untouched until the 20 second timer
	 * clears the flag.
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

	public RantsPresenter getPresenter() {
		return component.getPresenter();
	}

	@Override
	public <M> void onSuccess(final M model, final int apiMethodType) {
		((RantsPresenter) b).hideLoader();

		switch (apiMethodType) {
			// Both list loads restart polling; a scroll to top happens only on the first load
			// after a rant was posted.
			case 30000:
			case 30001:
				((RantsPresenter) b).startPolling();

				handleRantsLoaded((List<Rant>) model, apiMethodType);

				if (scrollToTopAfterLoad) {
					scrollToTopAfterLoad = false;
					scrollUpListView();
				}

				break;
			// This is the type onRantSubmitted executes with: the dialog closes, the next page is
			// requested, and the list scrolls up when that result arrives.
			case 30002:
				resetRantInput();
				scrollToTopAfterLoad = true;
				((RantsPresenter) b).startTimer();
				break;
			// Merged straight into the adapter without updating the empty state or paging.
			case 30003:
				((RantsPresenter) b).startTimer();
				((RantsPresenter) b).setRants(rantsAdapter.updateRants((List<Rant>) model, apiMethodType, rantsListView));
				break;
		}
	}

	private void handleRantsLoaded(final List<Rant> rants, final int apiMethodType) {
		if (apiMethodType == 30000) {
			final boolean isEmpty = rants.isEmpty();
			// True when the first visible index is no larger than the count of visible rows minus
			// one, e.g. first 3, last 10 gives 3 <= 7, true; first 12, last 18 gives 12 <= 6,
			// false.
			final boolean scrolledPastTop =
					(rantsListView.getFirstVisiblePosition() <= (rantsListView.getLastVisiblePosition()
					- rantsListView.getFirstVisiblePosition()));

			// The quick-return bar is re-armed only when the page has rows and the list is further
			// down than the check above.
			if (quickReturnHidden && !isEmpty && !scrolledPastTop) {
				quickReturnHidden = false;
			}

			final boolean noErrors = ((RantsPresenter) b).dismissNetworkError().isEmpty();

			updateQuickReturnVisibility(noErrors, !isEmpty && !scrolledPastTop);
		}

		((RantsPresenter) b).setRants(rantsAdapter.updateRants(rants, apiMethodType, rantsListView));

		// One empty 30001 page stops onLoadMore for the rest of the fragment's life, since nothing
		// sets hasMoreRants back to true.
		if (apiMethodType == 30001) {
			if (rants.size() == 0) {
				hasMoreRants = false;
			}

			((RantsPresenter) b).startTimer();
		}

		// Tests the adapter's total, not this page, so an empty page on top of existing rows keeps
		// the list showing.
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

	private void resetRantInput() {
		// writeRantDialog is never cleared, so this also runs for a dialog that is already closed.
		if (writeRantDialog != null) {
			final CouchCoachEditText rantTextEditText = ButterKnife.findById(writeRantDialog,
					R.id.rantTextEditText);
			rantTextEditText.requestFocus();
			writeRantDialog.dismiss();
		}

		AppUtils.hideKeyboard(j());

		((RantsPresenter) b).loadNext();
	}

	@Override
	public void onError(final Throwable e, final int apiMethodType, final boolean showNetworkError) {
		((RantsPresenter) b).startPolling();
	}

	@OnClick(R.id.scrollUpLayout)
	void scrollUpListView() {
		// Posted so the scroll runs after the list has laid out any rows just set.
		rantsListView.post(this::scrollToTop);
	}

	final void scrollToTop() {
		try {
			quickReturnHidden = true;
			// A last visible position of 5 to 20 animates, e.g. 12; anything else jumps straight
			// there, e.g. 40 or 3.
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

		// A single 20 second tick. Since quickReturnHidden was just set true, the bar comes back
		// only if a load has cleared that flag in the meantime.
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
		listScrolling = visible;
	}

	@Override
	public void onRespond(final Rant rant, final LinearLayout view, final int x, final int y, final long id,
			final String text, final int position, final String userGoodnessRating) {
		if (((RantsPresenter) b).isSignedIn()) {
			((RantsPresenter) b).showSignInDialog();
		} else {
			CouchCoachApplication.getInstance().trackEvent("Rants", "Tap on "
							+ userGoodnessRating, userGoodnessRating + " button");
			// A user's own rant counts as already responded to.
			final boolean isUserRant = rant.getUserId().equals(((BaseActivity) i()).getCurrentUser().getId());
			final Intent responseIntent = new Intent(((RantsPresenter) b).getActivity(),
					RantRespondActivity.class);
			responseIntent.putExtra("x", x);
			responseIntent.putExtra("y", y);
			responseIntent.putExtra("rant_id", rant.getId());
			responseIntent.putExtra("has_user_responded", rant.hasUserResponse() || isUserRant);
			responseIntent.putExtra("has_user_rant", isUserRant);
			responseIntent.putExtra("position", position);
			responseIntent.putExtra("leagueName", ((RantsPresenter) b).getGame().getLeagueName());
			responseIntent.putExtras(com.a.a.a.c_2.a(((RantsPresenter) b).getActivity(), view, null));
			a(responseIntent, 0);
			((RantsPresenter) b).getActivity().overridePendingTransition(0, 0);
		}
	}

	@OnClick(R.id.writeRantFloatingImageView)
	void onClickWriteRantFloatingImageView() {
		if (((RantsPresenter) b).isSignedIn()) {
			((RantsPresenter) b).showSignInDialog();
		} else {
			CouchCoachApplication.getInstance().trackEvent("Rants", "Tap on \"Rant!\"", "\"Rant!\" button");
			CouchCoachApplication.getInstance().trackEvent("Rants", "Open rants popup", "Rants popup");
			// createDialog may return null, in which case nothing opens and the timer keeps
			// running.
			writeRantDialog = DialogUtils.createDialog(R.layout.dialog_write_rant, j());

			if (writeRantDialog != null) {
				((RantsPresenter) b).cancelTimer();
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

				// Posted so focus and the keyboard are requested after the dialog's views are
				// attached.
				rantTextEditText.post(() -> focusRantInput(rantTextEditText));

				teamsVs.setText(a(R.string.team1_vs_team2, new Object[]{
						((RantsPresenter) b).getGame().getFirstTeam().getName(),
						((RantsPresenter) b).getGame().getSecondTeam().getName()}));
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

						charactersCount.setText(RantsFragment.this.a(R.string.rant_characters_count,
								new Object[]{text.length()}));

						// Posting needs 1 to 140 characters, and the counter colour changes from
						// 120, e.g. 130 is allowed but coloured, 141 is blocked.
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

				// Runs for every dismissal, whether from the close icon or after a post, so the
				// timer always restarts.
				writeRantDialog.setOnDismissListener(this::onWriteDismissed);
			}
		}
	}

	private void focusRantInput(final CouchCoachEditText rantTextEditText) {
		rantTextEditText.requestFocusFromTouch();
		rantTextEditText.requestFocus();
		AppUtils.showKeyboard(((RantsPresenter) b).getActivity(), rantTextEditText);
	}

	private void onWriteCancelled(final CouchCoachEditText rantTextEditText, final View view) {
		rantTextEditText.requestFocus();
		writeRantDialog.dismiss();
		AppUtils.hideKeyboard(j());
	}

	private void onRantSubmitted(final CouchCoachEditText rantTextEditText, final View view) {
		CouchCoachApplication.getInstance().trackEvent("Rants", "Tap on \"Rant!\"", "Rant");

		final GameMessageRequest request = new GameMessageRequest()
				.setGameId(((RantsPresenter) b).getGame().getId())
				.setText(AppUtils.getTextValue(rantTextEditText));
		((RantsPresenter) b).execute(request, 30002);
	}

	private void onWriteDismissed(final DialogInterface dialogInterface) {
		((RantsPresenter) b).startTimer();
	}

	@Override
	public void a(final int requestCode, final int resultCode, final Intent data) {
		super.a(requestCode, resultCode, data);

		// resultCode is used as a row index: negative values change nothing, and an index past the
		// end is logged and ignored.
		if (resultCode >= 0) {
			try {
				final List<Rant> rants = ((RantsPresenter) b).dismissNetworkError();

				final Rant rant = rants.get(resultCode);
				rant.setHasUserResponse(true);

				((RantsPresenter) b).setRants(rants);
			} catch (IndexOutOfBoundsException e) {
				Log.e(RantsFragment.class.getName(), e.getMessage(), e);
			}
		}
	}

	/**
	 * Puts back the favorite switch and title that onViewCreated-time setup hid or replaced.
	 */
	@Override
	public void onBack() {
		setFavoriteSwitchVisibility(View.VISIBLE);

		((GameActivity) ((RantsPresenter) b).getActivity()).setTitleRes(
				((GameActivity) ((RantsPresenter) b).getActivity()).initInjection());
	}
}
