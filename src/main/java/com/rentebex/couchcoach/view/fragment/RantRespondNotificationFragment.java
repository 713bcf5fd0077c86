package com.rentebex.couchcoach.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.RantResponse;
import com.rentebex.couchcoach.data.model.RantWithResponses;
import com.rentebex.couchcoach.component.DaggerRantRespondNotificationComponent;
import com.rentebex.couchcoach.component.RantRespondNotificationComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.format.DialogUtils;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.RantResponsePresenter;
import com.rentebex.couchcoach.view.activity.RantRespondNotificationActivity;
import com.rentebex.couchcoach.view.adapter.ClickableListAdapter;
import com.rentebex.couchcoach.view.adapter.RespondAdapter;
import com.rentebex.couchcoach.view.component.CheckableImageView;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachEditText;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTimeTextView;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.List;

public class RantRespondNotificationFragment extends MvpFragment implements AccountController.ApiCallback, ClickableListAdapter.OnItemClickListener, ClickableListAdapter.OnItemViewClickListener {


    private RantWithResponses rant;
    private View favoriteView;

    NetworkErrorHandler repository;
    @BindView(R.id.charactersCountTextView)
    CouchCoachTextView charactersCountTextView;

    private RantRespondNotificationComponent fragmentComponent;
    private String rantId;
    private RespondAdapter responseAdapter;
    private CountDownTimer timer;
    @BindView(R.id.gameBackgroundImageView)
    ImageView gameBackgroundImageView;

    private List<RantResponse> responses;
    private xyz.hanks.library.SmallBang highlighter;
    @BindView(R.id.informBodyLinearLayout)
    LinearLayout informBodyLinearLayout;
    @BindView(R.id.respondsListView)
    ListView listView;
    @BindView(R.id.rantTextTextView)
    CouchCoachTextView rantTextTextView;
    @BindView(R.id.rantTimeTextView)
    CouchCoachTimeTextView rantTimeTextView;
    @BindView(R.id.respondThinkLayout)
    ScrollView respondThinkLayout;
    @BindView(R.id.sendRespondImageView)
    ImageView sendRespondImageView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.writeRespondEditText)
    CouchCoachEditText writeRespondEditText;

    private boolean hasFavorite = false;


    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    /*
     *     Instantiate fragment
     * */
    public static RantRespondNotificationFragment newInstance() {
        return new RantRespondNotificationFragment();
    }


    /*
    * Initialize fragment component using dependency injection
    * */
    private void initComponent() {
        // Obtain fragment component
        fragmentComponent = DaggerRantRespondNotificationComponent
                .builder()
                .appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
                .build();
        // Inject dependencies into this fragment
        fragmentComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    /*
     *     Here we track the screen and restart the refresh timer
     * */
    @Override
    public void onResume() {
        CouchCoachApplication.getInstance().trackScreen("Respond page");
        super.onResume();
        if (timer != null) {
            timer.start();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    /*
     *     Inflates the layout
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // fragmentComponent must be built before getPresenter() is called, because that method
        // reads it directly.
        initComponent();

        View rootView = inflater.inflate(R.layout.fragment_rant_respond, container, false);
        ButterKnife.bind(this, rootView);

        // prevent touch events on background
        rootView.setOnTouchListener((v, event) -> true);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initializing helper classes
        ((RantResponsePresenter) presenter).setActivity(getActivity());
        ((RantResponsePresenter) presenter).setCallback(this);
        ButterKnife.bind(this, view);
        highlighter = new xyz.hanks.library.SmallBang(getActivity());

        //get rant id from the host activity
        rantId = ((RantRespondNotificationActivity)getActivity()).getRantId();

        //set up character counter edit text
        setupCharacterCounter();
    }

    private void setupCharacterCounter() {
        // The send button starts disabled because the watcher only runs after the first edit, so
        // an empty field would otherwise leave it enabled.
        sendRespondImageView.setEnabled(false);
        writeRespondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nextLetter = AppUtils.getTextValue(writeRespondEditText);
                charactersCountTextView.setText(getString(R.string.rant_characters_count, nextLetter.length()));
                // Sending is allowed only for 1 to 140 characters; an empty reply or one of 141 or
                // more characters disables the button.
                if (nextLetter.length() > 0 && nextLetter.length() <= 140) {
                    sendRespondImageView.setEnabled(true);
                } else {
                    sendRespondImageView.setEnabled(false);
                }

                // The counter is hidden for empty text. From 120 characters up it uses the first
                // colour, so the last 20 characters before the 140 cap, and anything past it, look
                // different. For example, 119 gets the second colour and 120 the first.
                if (nextLetter.length() == 0) {
                    charactersCountTextView.setVisibility(View.GONE);
                } else if (nextLetter.length() >= 120) {
                    charactersCountTextView.setVisibility(View.VISIBLE);
                    charactersCountTextView.setTextColor(Color.parseColor("#b53556"));
                } else {
                    charactersCountTextView.setVisibility(View.VISIBLE);
                    charactersCountTextView.setTextColor(Color.parseColor("#bcbfc5"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /*
    * Obtains the presenter from the DI component.
    * */
    public RantResponsePresenter buildPresenter() {
        return fragmentComponent.getPresenter();
    }

    /*
     *     load rant and responses
     **/
    private void loadRant() {

        // 100000: request code for fetching the rant
        ((RantResponsePresenter) presenter).fetchRantResponses(rantId, 100000);
    }


    /*
     *     A method that gets called when an asynchronous call was successful.
     * */
    @Override
    public <M> void onSuccess(M response, int requestCode) {
        // Request codes must match the ones passed in loadRant (100000) and confirmFavorite
        // (100001); any other code is ignored.
        if (requestCode == 100000) {
            rant = (RantWithResponses) response;

            responses = markFavorite(rant.getRantResponses());
            updateAdapter();

        } else if (requestCode == 100001) {
            // Once hasFavorite is true it is never reset here, since markFavorite only ever sets
            // it to true. After that, onItemViewClick no longer offers the favorite dialog.
            hasFavorite = true;
            // favoriteView is the row saved in onItemViewClick before the request was sent; this
            // branch relies on it being set.
            CheckableImageView imageView = ButterKnife.findById(favoriteView, R.id.respondFavoriteCheckableImageView);
            imageView.setChecked(true);
            highlighter.bang(imageView);
            rant = (RantWithResponses) response;

            responses = markFavorite(rant.getRantResponses());
            // update list view
            updateAdapter();
            RantResponse tempResponse = null;
            // If no response id equals the favorite id, no profile is opened.
            for (RantResponse res : responses) {
                if (res.getId().equals(rant.getFavoriteResponseId())) {
                    tempResponse = res;
                    break;
                }
            }
            if (tempResponse != null) {
                openUserProfile(tempResponse);
            }

        }
    }

    private void updateAdapter() {
        // After the first refresh, the plain adapter replaces the animation wrapper set by
        // showRant, and later refreshes leave it in place.
        if (listView.getAdapter() == null || listView.getAdapter() instanceof com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter) {
            listView.setAdapter(responseAdapter);
        }
        // Needs rant and responseAdapter set, so showRant must have run before any refresh
        // arrives.
        responseAdapter.setRespondData(responses, hasFavorite, rant.getFavoriteResponseId());
    }

    /*
     *     A method that gets called when an asynchronous call failed.
     * */
    @Override
    public void onError(Throwable e, int requestCode, boolean internetException) {
    }


    /*
     *     Marks the response that is the rant's favorite.
     * */
    private List<RantResponse> markFavorite(List<RantResponse> responses) {
        // Items are changed in place and the same list is returned. With a null favorite id, every
        // item is marked unseen.
        for (int i = 0; i < responses.size(); i++) {
            if (rant.getFavoriteResponseId() != null && rant.getFavoriteResponseId().equals(responses.get(i).getId())) {
                responses.get(i).withSeen(true);
                hasFavorite = true;
            } else {
                responses.get(i).withSeen(false);
            }
        }
        return responses;
    }

    /*
    * this method is used to set the UI of the rant
    * */
    public void showRant(RantWithResponses rant) {
        ((RantRespondNotificationActivity) getActivity()).setTitleRes(R.string.response);
        this.rant = rant;

        responses = markFavorite(rant.getRantResponses());

        listView.setVisibility(View.VISIBLE);
        gameBackgroundImageView.setVisibility(View.VISIBLE);

        // responseAdapter exists only after this call; updateAdapter depends on it.
        responseAdapter = new RespondAdapter(((RantResponsePresenter) presenter).getActivity());

        responseAdapter.setTapListener(this);
        responseAdapter.setEditListener(this);

        com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animationAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(responseAdapter);
        animationAdapter.setAbsListView(listView);
        listView.setAdapter(animationAdapter);
        responseAdapter.setRespondData(markFavorite(responses), hasFavorite, rant.getFavoriteResponseId());


        // The reveal grows from the middle of the bottom edge. The radius reaches the farthest
        // corner: on a 1080x1920 display with a view of the same size, x=540 and y=1920, giving
        // hypot(540, 1920) ≈ 1994 px. If the view has no size yet, x and y are used directly.
        int x = AppUtils.getDisplayMetrics(getActivity()).widthPixels / 2;
        int y = AppUtils.getDisplayMetrics(getActivity()).heightPixels;
        float maxRadius = (float) Math.hypot(Math.max(x, gameBackgroundImageView.getWidth() - x),
                Math.max(y, gameBackgroundImageView.getHeight() - y));

        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(gameBackgroundImageView, x, y, 0, maxRadius);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);

        respondThinkLayout.setVisibility(View.GONE);
        animator.start();

        // Interval equals duration, so onTick does nothing useful; onFinish reloads and restarts,
        // giving a reload every 5 seconds until the timer is cancelled.
        timer = new CountDownTimer(5000, 5000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                loadRant();
                start();
            }

        }.start();
    }


    /*
        * This is a method implementation from the ClickableListAdapter.OnItemViewClickListener interface.
        * It asks for confirmation before making the clicked response the favorite one.
        * */
    @Override
    public void onItemViewClick(RantResponse item, View view) {
        // The dialog is offered only when hasUserRant() returns true and no response is the
        // favorite yet, so a rant gets at most one favorite.
        if (((RantRespondNotificationActivity) getActivity()).hasUserRant() && !hasFavorite) {
            Dialog dialog = DialogUtils.createDialog(R.layout.dialog_make_respond_favorite, getActivity());
            if (dialog != null) {
                CouchCoachApplication.getInstance().trackEvent("Favorite response", "Open confirm fav response popup", "Confirm fav response popup");

                // Kept so the 100001 success branch can check the star on this row.
                favoriteView = view;
                CouchCoachButton okButton = (CouchCoachButton) ButterKnife.findById(dialog, R.id.okButton);
                CouchCoachButton cancelButton = (CouchCoachButton) ButterKnife.findById(dialog, R.id.cancelButton);
                CouchCoachTextView rantText = (CouchCoachTextView) ButterKnife.findById(dialog, R.id.makeRespondFavoriteRantTextView);
                rantText.setText(item.getText());
                okButton.setOnClickListener(v -> confirmFavorite(item, dialog, v));
                cancelButton.setOnClickListener(v -> dismissDialog(dialog, v));
            }
        }
    }

    private void confirmFavorite(RantResponse item, Dialog dialog, View v) {
        // 100001: request code for marking the favorite response
        ((RantResponsePresenter) presenter).favoriteResponse(rant.getId(), item.getId(), 100001);
        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onItemClick(RantResponse item) {
        openUserProfile(item);

    }

    private void openUserProfile(RantResponse response) {
        // getActivity() returns null once the fragment is detached, for example when a late
        // callback arrives; the profile is then not opened.
        if (getActivity() != null) {
            UserProfileFragment fragment = UserProfileFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("userId", response.getUserId());
            bundle.putString("favoriteResponseId", response.getId());
            fragment.setArguments(bundle);
            ((RantResponsePresenter) presenter).replaceFragment(fragment, R.id.rant_respond_root_frame, getActivity().getSupportFragmentManager());
        }
    }



}
