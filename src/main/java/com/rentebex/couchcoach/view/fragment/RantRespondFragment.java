/*
 * Runs the screen for answering a rant. A tap on send checks the rant's status through the
 * presenter, and if the rant is open it posts the typed text. The reply then shows the rant with
 * its responses and starts a status poll. Every server reply arrives in onSuccess, switched on
 * request code. The sendPending flag decides whether a status reply leads to sending, to the
 * closed-rant dialog or to a list refresh. When the user owns the rant, tapping a response can
 * make it the favourite, which refreshes the list and opens the author's profile. The host
 * activity must be a RantRespondActivity.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.RantStatusEnum;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.RantResponse;
import com.rentebex.couchcoach.data.model.RantStatusResponse;
import com.rentebex.couchcoach.data.model.RantWithResponses;
import com.rentebex.couchcoach.data.model.UserMessageRequest;
import com.rentebex.couchcoach.component.DaggerRantRespondComponent;
import com.rentebex.couchcoach.component.RantRespondComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.format.DialogUtils;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.RantResponsePresenter;
import com.rentebex.couchcoach.view.activity.RantRespondActivity;
import com.rentebex.couchcoach.view.adapter.ClickableListAdapter;
import com.rentebex.couchcoach.view.adapter.FavoritableRespondAdapter;
import com.rentebex.couchcoach.view.component.CheckableImageView;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachEditText;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTimeTextView;

import java.util.List;

/**
 * Receives presenter results through ApiCallback and both kinds of row tap through the two adapter
 * listeners.
 */
public class RantRespondFragment extends MvpFragment implements AccountController.ApiCallback, ClickableListAdapter.OnItemClickListener, ClickableListAdapter.OnItemViewClickListener {

	@BindView(R.id.informBodyLinearLayout)
	LinearLayout informBodyLinearLayout;

	@BindView(R.id.rantTimeTextView)
	CouchCoachTimeTextView rantTimeTextView;
	@BindView(R.id.rantTextTextView)
	CouchCoachTextView     rantTextTextView;
	@BindView(R.id.view)
	View                   view;
	@BindView(R.id.charactersCountTextView)
	CouchCoachTextView     charactersCountTextView;
	@BindView(R.id.sendRespondImageView)
	ImageView              sendRespondImageView;
	@BindView(R.id.writeRespondEditText)
	CouchCoachEditText     writeRespondEditText;
	@BindView(R.id.respondsListView)
	ListView               listView;
	@BindView(R.id.respondThinkLayout)
	ScrollView             respondThinkLayout;
	@BindView(R.id.gameBackgroundImageView)
	ImageView              gameBackgroundImageView;

	/**
	 * Created only in showRant, so updateList relies on showRant having run first.
	 */
	private FavoritableRespondAdapter responseAdapter;

	private RantRespondComponent fragmentComponent;

	NetworkErrorHandler errorHandler;

	private String               rantId;
	private RantWithResponses    rant;
	private List<RantResponse>   responses;
	private CountDownTimer       thinkTimer;
	/**
	 * Set true once any favourite is seen or made; nothing shown here resets it, and it blocks the
	 * make-favourite dialog.
	 */
	private boolean              hasFavorite  = false;
	/**
	 * True from a send tap until a status reply for an open rant posts the text.
	 */
	private boolean              sendPending  = false;
	private xyz.hanks.library.SmallBang favoriteHelper;
	/**
	 * The row tapped when the favourite dialog opened; the 90003 reply checks the checkbox inside
	 * it.
	 */
	private View                 favoriteItemView;

	@Override
	public MvpPresenter createPresenter() {
		return buildPresenter();
	}

	public static RantRespondFragment newInstance() {
		return new RantRespondFragment();
	}

	/**
	 * buildPresenter reads fragmentComponent, which only this method sets, so injection has to
	 * happen before the presenter is created.
	 */
	private void initInjection() {
		fragmentComponent = DaggerRantRespondComponent.builder()
				.appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
				.build();
		fragmentComponent.inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(false);
	}

	@Override
	public void onResume() {
		CouchCoachApplication.getInstance().trackScreen("Respond page");
		super.onResume();
		// Restarts the poll that this class stopped in onPause(). The timer is null until showRant has
		// run.
		if (thinkTimer != null) {
			thinkTimer.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops polling while the fragment is paused; onResume restarts this same timer.
		if (thinkTimer != null) {
			thinkTimer.cancel();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initInjection();
		View root = inflater.inflate(R.layout.fragment_rant_respond, container, false);
		ButterKnife.bind(this, root);
		// consume all touches so they don't reach the views underneath
		root.setOnTouchListener((v, event) -> true);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((RantResponsePresenter) presenter).setActivity(getActivity());
		((RantResponsePresenter) presenter).setCallback(this);
		ButterKnife.bind(this, view);
		favoriteHelper = new xyz.hanks.library.SmallBang(getActivity());

		rantId = ((RantRespondActivity) getActivity()).getRantId();
		// Send starts disabled until onTextChanged sees a valid length.
		disableSendButton();
	}

	private void disableSendButton() {
		sendRespondImageView.setEnabled(false);
	}

	public RantResponsePresenter buildPresenter() {
		return fragmentComponent.getPresenter();
	}

	@OnClick(R.id.sendRespondImageView)
	void onSendRespondButtonClicked() {
		CouchCoachApplication.getInstance().trackEvent("Responses", "Tap on \"Send\"", "Respond");
		AppUtils.hideKeyboard(getActivity());
		// With the flag set, the 90000 status reply posts the text instead of refreshing; checking
		// status first catches a closed rant before anything is posted.
		sendPending = true;
		fetchRant();
	}

	private void fetchRant() {
		((RantResponsePresenter) presenter).fetchRantRespondStatus(rantId, 90000);
	}

	private void sendResponse() {
		// The user id comes from the presenter's client and the text is whatever the edit text
		// holds now; the reply comes back as 90002.
		UserMessageRequest request = new UserMessageRequest()
				.setUserId(((RantResponsePresenter) presenter).getClient().getId())
				.setText(AppUtils.getTextValue(writeRespondEditText));

		((RantResponsePresenter) presenter).addRantResponse(rantId, request, 90002);
	}

	// request codes: 90000 rant status, 90001 rant details, 90002 response added, 90003 response made favorite
	@SuppressWarnings("unchecked")
	@Override
	public <M> void onSuccess(M response, int requestCode) {
		if (requestCode == 90000) {
			// Trace: a send tap on an open rant leaves sendPending true, so the text is posted; a
			// timer poll on an open rant finds it false, so responses reload under 90001.
			if (((RantStatusResponse) response).getRantStatus() == RantStatusEnum.Open) {
				if (sendPending) {
					sendPending = false;
					sendResponse();
				} else {
					((RantResponsePresenter) presenter).fetchRantResponses(rantId, 90001);
				}
			} else {
				// On a closed rant the flag stays true, so later status replies take this branch
				// again.
				if (sendPending) {
					CouchCoachApplication.getInstance().trackEvent("Closed rant", "Open any of the closed rant popups", "\"Rant is closed\" popup");
					((RantRespondActivity) getActivity()).showClosedRantDialog();
				} else {
					((RantResponsePresenter) presenter).fetchRantResponses(rantId, 90001);
					thinkTimer.cancel();
				}
			}
		} else if (requestCode == 90002) {
			// The add-response reply carries the whole rant, which builds the list and starts
			// polling.
			rant = (RantWithResponses) response;
			showRant(rant);
			((RantRespondActivity) getActivity()).setReturnPositionEnabled(true);
		} else if (requestCode == 90001) {
			rant = (RantWithResponses) response;
			responses = markSelectedResponses(rant.getRantResponses());
			updateList();
		} else if (requestCode == 90003) {
			hasFavorite = true;
			// The checkbox is looked up inside the row saved by onItemViewClick.
			CheckableImageView favorite = ButterKnife.findById(favoriteItemView, R.id.respondFavoriteCheckableImageView);
			favorite.setChecked(true);
			favoriteHelper.bang(favorite);
			rant = (RantWithResponses) response;
			responses = markSelectedResponses(rant.getRantResponses());
			updateList();
			// открыть профиль автора избранного сообщения
			RantResponse favoriteMessage = null;
			// Stops at the first matching id; with no match no profile opens.
			for (RantResponse r : responses) {
				if (r.getId().equals(rant.getFavoriteResponseId())) {
					favoriteMessage = r;
					break;
				}
			}
			if (favoriteMessage != null) {
				openProfile(favoriteMessage);
			}
		}
	}

	@Override
	public void onError(Throwable exception, int requestCode, boolean networkError) {

	}

	private void updateList() {
		// The first refresh replaces the fade-in wrapper set in showRant with the plain adapter,
		// which then stays attached.
		if (listView.getAdapter() == null || listView.getAdapter() instanceof com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter) {
			listView.setAdapter(responseAdapter);
		}
		responseAdapter.setRespondData(responses, hasFavorite, rant.getFavoriteResponseId());
	}

	/**
	 * Edits the given list in place. Only the response whose id equals the rant's favourite id
	 * gets seen = true; all others get false. When the activity's hasUserRant() returns false,
	 * the list comes back untouched.
	 */
	private List<RantResponse> markSelectedResponses(List<RantResponse> responses) {
		if (((RantRespondActivity) getActivity()).hasUserRant()) {
			for (int i = 0; i < responses.size(); i++) {
				if (rant.getFavoriteResponseId() != null && rant.getFavoriteResponseId().equals(responses.get(i).getId())) {
					responses.get(i).withSeen(true);
					hasFavorite = true;
				} else {
					responses.get(i).withSeen(false);
				}
			}
		}
		return responses;
	}

	public void showRant(RantWithResponses rant) {
		((RantRespondActivity) getActivity()).setTitleRes(R.string.response);
		this.rant = rant;
		this.responses = markSelectedResponses(rant.getRantResponses());

		listView.setVisibility(View.VISIBLE);
		gameBackgroundImageView.setVisibility(View.VISIBLE);

		// The adapter is told whether the user owns the rant, read through the presenter's
		// activity.
		responseAdapter = new FavoritableRespondAdapter(((RantResponsePresenter) presenter).getActivity(), (((RantRespondActivity) ((RantResponsePresenter) presenter).getActivity()).hasUserRant()));
		responseAdapter.setTapListener(this);
		responseAdapter.setEditListener(this);

		// The wrapper fades rows in on this first display; setAbsListView gives it the list it
		// animates.
		com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animationAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(responseAdapter);
		animationAdapter.setAbsListView(listView);
		listView.setAdapter(animationAdapter);

		responseAdapter.setRespondData(markSelectedResponses(this.responses), this.hasFavorite, rant.getFavoriteResponseId());

		// The reveal starts at the bottom middle of the screen. Example: on a 1080x1920 display
		// with the image laid out at that size, cx is 540 and cy is 1920, so the radius is
		// hypot(max(540,540), max(1920,0)) = hypot(540,1920) ≈ 1994.5, which reaches the top
		// corners.
		int cx = AppUtils.getDisplayMetrics(getActivity()).widthPixels / 2;
		int cy = AppUtils.getDisplayMetrics(getActivity()).heightPixels;

		float finalRadius = (float) Math.hypot(Math.max(cx, gameBackgroundImageView.getWidth() - cx), Math.max(cy, gameBackgroundImageView.getHeight() - cy));

		io.codetail.animation.SupportAnimator anim = io.codetail.animation.ViewAnimationUtils.createCircularReveal(gameBackgroundImageView, cx, cy, 0, finalRadius);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setDuration(300);

		respondThinkLayout.setVisibility(View.GONE);

		anim.start();
		// poll the rant status every 3 seconds
		thinkTimer = new CountDownTimer(3000, 3000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				fetchRant();
				start();
			}
		}.start();
	}

	@Override
	public void onItemViewClick(RantResponse response, View itemView) {
		// Only the rant's owner can pick a favourite, and only while none exists; when DialogUtils
		// returns null nothing opens.
		if (((RantRespondActivity) getActivity()).hasUserRant()) {
			if (!hasFavorite) {
				Dialog dialog = DialogUtils.createDialog(R.layout.dialog_make_respond_favorite, getActivity());
				if (dialog != null) {
					CouchCoachApplication.getInstance().trackEvent("Favorite response", "Open confirm fav response popup", "Confirm fav response popup");
					favoriteItemView = itemView;
					CouchCoachButton okButton = ButterKnife.findById(dialog, R.id.okButton);
					CouchCoachButton cancelButton = ButterKnife.findById(dialog, R.id.cancelButton);
					CouchCoachTextView rantText = ButterKnife.findById(dialog, R.id.makeRespondFavoriteRantTextView);
					rantText.setText(response.getText());

					// OK asks the presenter to set the favourite under 90003 and closes the
					// dialog; the result arrives in onSuccess.
					okButton.setOnClickListener(v -> makeFavorite(response, dialog, v));
					cancelButton.setOnClickListener(v -> dismissDialog(dialog, v));
				}
			}
		}
	}

	void makeFavorite(RantResponse response, Dialog dialog, View v) {
		((RantResponsePresenter) presenter).favoriteResponse(rant.getId(), response.getId(), 90003);
		dialog.dismiss();
	}

	private static void dismissDialog(Dialog dialog, View v) {
		dialog.dismiss();
	}

	@Override
	public void onItemClick(RantResponse respond) {
		openProfile(respond);
	}

	private void openProfile(RantResponse respond) {
		// Skipped when getActivity() returns null.
		if (getActivity() != null) {
			UserProfileFragment fragment = UserProfileFragment.newInstance();
			Bundle args = new Bundle();
			args.putString("userId", respond.getUserId());
			args.putString("favoriteResponseId", respond.getId());
			fragment.setArguments(args);
			((RantResponsePresenter) presenter).replaceFragment(fragment, R.id.rant_respond_root_frame, getActivity().getSupportFragmentManager());
		}
	}

	@OnTextChanged(R.id.writeRespondEditText)
	void onTextChanged() {
		String text = AppUtils.getTextValue(writeRespondEditText);
		charactersCountTextView.setText(getString(R.string.rant_characters_count, text.length()));

		// Example: 0 characters disables send and hides the counter; 50 enables send with the
		// second colour; 130 enables send with the first colour; 141 disables send but still shows
		// the counter in the first colour.
		if (text.length() > 0 && text.length() <= 140) {
			sendRespondImageView.setEnabled(true);
		} else {
			sendRespondImageView.setEnabled(false);
		}

		if (text.length() == 0) {
			charactersCountTextView.setVisibility(View.GONE);
		} else if (text.length() >= 120) {
			charactersCountTextView.setVisibility(View.VISIBLE);
			charactersCountTextView.setTextColor(Color.parseColor("#b53556"));
		} else {
			charactersCountTextView.setVisibility(View.VISIBLE);
			charactersCountTextView.setTextColor(Color.parseColor("#bcbfc5"));
		}
	}
}
