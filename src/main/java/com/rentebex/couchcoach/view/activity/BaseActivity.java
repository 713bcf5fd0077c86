/*
 * Base screen for the app's activities. It wires injection and an AccountController presenter,
 * binds an optional toolbar, drawer and tab pager, and runs the drawer header, avatar picking and
 * upload, badge counters, sign-out and Facebook or Twitter sign-in. Presenter calls carry an
 * integer request code, and onSuccess and onError branch on it to finish each flow: 40000 avatar
 * upload, 40002 client refetch, 40003 badge counts. The current Client is stored as Gson JSON
 * under the "Client" preference. Subclasses supply the layout and the signed-in or signed-out
 * content through abstract hooks that onCreate calls.
 */
package com.rentebex.couchcoach.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.FacebookOrTwitterStatusEnum;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.BadgeCounts;
import com.rentebex.couchcoach.data.model.JsonHolder;
import com.rentebex.couchcoach.data.model.OAuthCredentials;
import com.rentebex.couchcoach.data.model.RegisterDeviceRequest;
import com.rentebex.couchcoach.data.model.SocialLinkStatus;
import com.rentebex.couchcoach.data.model.Client;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.format.DeviceIdentifier;
import com.rentebex.couchcoach.format.DialogUtils;
import com.rentebex.couchcoach.format.ImageUtils;
import com.rentebex.couchcoach.component.ActivityComponent;
import com.rentebex.couchcoach.component.DaggerActivityComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachScalableTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.fragment.SettingsFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

/**
 * Implements the controller's API, Facebook and Twitter callbacks itself, so onCreate can register
 * this activity as each of those callbacks on the presenter.
 */
public abstract class BaseActivity extends com.hannesdorfmann.mosby.mvp.MvpActivity
        implements AccountController.FacebookLoginListener, AccountController.ApiCallback,
        AccountController.TwitterLoginListener {
    /**
     * Built by initInjection when the presenter is created, and it also supplies the presenter
     * object.
     */
    private ActivityComponent appComponent;

    @Inject
    NetworkErrorHandler networkErrorHandler;
    /**
     * Null when the layout has no R.id.drawerLayout. closeDrawer, setupDrawer and onBackPressed
     * all check for that.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nvView)
    NavigationView navigationView;
    @Inject
    PreferenceStore preferenceStore;
    @Inject
    Navigator appNavigator;
    /**
     * Null when the layout has no toolbar, and setContentView then skips the action bar,
     * notification button and drawer setup.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    /**
     * Read by onBackPressed, which moves from page 1 back to page 0 before it finishes the
     * activity.
     */
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private ActionBarDrawerToggle drawerToggle;
    private BackPressListener backPressListener;
    /**
     * Holds the last picked and re-saved image. It is kept across state saving so a restored
     * activity can deliver it again, and it is reset to null before each picker launch.
     */
    private File imageFile;
    private View headerView;
    private RoundedImageView avatarImageView;
    private CouchCoachTextView addImageTextView;
    private Dialog photoDialog;

    /**
     * Created only when the presenter reports isSignedIn as false. It is started in onCreate and
     * onResume and cancelled in onPause.
     */
    private CountDownTimer badgePollTimer;

    /**
     * Receives picked images. When it is null, handleImageResult falls back to loadAvatar, and
     * onAddImageClick sets it to loadAvatar.
     */
    private ImageSelectionListener imageListener;
    protected abstract int getLayoutResId();

    /**
     * The counts are static, so the last polled values carry over to other instances and are
     * redrawn on resume. They are reset to zero in onCreate when isSignedIn is true.
     */
    private static int chatBadgeCount;
    static int notificationBadgeCount;
    private static final String TAG = BaseActivity.class.getSimpleName();

    private CallbackManager facebookCallbackManager;

    /**
     * The next three fields keep social login data between the login callback and the matching
     * onSuccess branch (130000 for Facebook, 140000 for Twitter). That branch builds the payload
     * for FacebookOrTwitterActivity.
     */
    private OAuthCredentials pendingSocialAccount;
    private String pendingSocialToken;
    private JSONObject pendingSocialData;

    /**
     * Mosby calls this from super.onCreate, so presenter is already set when onCreate casts it.
     * The component must be built first because it provides the presenter.
     */
    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        initInjection();
        return appComponent.getActivityPresenter();
    }

    public void setImageListener(ImageSelectionListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public CallbackManager getFacebookCallbackManager() {
        return facebookCallbackManager;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity with the presenter before setContentView. setContentView builds
        // the drawer header, and the header asks the presenter for isSignedIn.
        getAppComponent().injectActivity(this);
        ((AccountController) presenter).setActivity(this);
        ((AccountController) presenter).setCallback(this);
        ((AccountController) presenter).setFacebookCallback(this);
        ((AccountController) presenter).setTwitterCallback(this);
        // setContentView binds the views and sets up the toolbar and drawer before the subclass
        // content hooks below run.
        setContentView(getLayoutResId());
        // Created after the layout is set. onActivityResult forwards results to it only when it is
        // non-null.
        facebookCallbackManager = CallbackManager.Factory.create();

        if (isSignedInState()) {
            setupSignedInContent();
        } else {
            setupSignedOutContent();
        }

        if (!((AccountController) presenter).isSignedIn()) {
            // Polls the badge counts every three seconds
            badgePollTimer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // Skips the request while there is no stored client or its id is blank, but
                    // the poll still restarts.
                    if (getCurrentUser() != null && !org.apache.commons.lang3.StringUtils.isBlank(getCurrentUser().getId())) {
                        ((AccountController) presenter).fetchMixedInfo(40003);
                    }
                    // Calling start() again from onFinish turns the single 3000 ms countdown into
                    // a repeating poll until onPause cancels it.
                    start();
                }
            };
            badgePollTimer.start();
        }
        // Zeroes the static counts, which would otherwise still hold values from an earlier
        // screen.
        if (((AccountController) presenter).isSignedIn()) {
            chatBadgeCount = 0;
            notificationBadgeCount = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the badge from the static count, which another instance may have updated while
        // this one was paused.
        refreshNotificationBadge();
        if (badgePollTimer != null) {
            // Resumes the polling that onPause cancelled.
            badgePollTimer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (badgePollTimer != null) {
            badgePollTimer.cancel();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // ButterKnife binding must come before the toolbar check, because toolbar stays null until
        // binding assigns it.
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // The action bar title stays empty. setTitleRes and setTitleText write to a custom
                // title view in the toolbar instead.
                getSupportActionBar().setTitle((CharSequence) null);
            }
            initNotificationButton();
            setupDrawer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null) {
            // File is Serializable, so the picked image path survives recreation under the key
            // "image".
            outState.putSerializable("image", imageFile);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            File imageFile = (File) savedInstanceState.getSerializable("image");
            if (imageFile != null) {
                // Delivers the saved image again 500 ms after restoring, through
                // handleImageResult. That method either uploads it as the avatar or passes it to
                // the current listener.
                new Handler().postDelayed(() -> handleImageResult(imageFile), 500);
            }
        }
    }

    /**
     * With no listener registered, the file is treated as a new avatar and uploaded.
     */
    void handleImageResult(File imageFile) {
        if (imageListener == null) {
            loadAvatar(imageFile);
        } else {
            imageListener.onImageSelected(imageFile);
        }
    }

    private void initNotificationButton() {
        if (toolbar != null) {
            ImageView notificationView = ButterKnife.findById(toolbar, R.id.notificationImageView);
            if (notificationView != null) {
                notificationView.setOnTouchListener(this::onNotificationTouch);
            }
        }
    }

    /**
     * Acts only on ACTION_UP and returns false, so the touch is never consumed.
     */
    boolean onNotificationTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // When the presenter reports isSignedIn as true, the sign-in dialog is shown instead
            // of notifications.
            if (((AccountController) presenter).isSignedIn()) {
                ((AccountController) presenter).showSignInDialog();
            } else {
                Class<? extends Activity> targetClass = getNotificationTargetClass();
                if (targetClass != NotificationActivity.class) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    Intent intent = NotificationActivity.createIntent(this);
                    // The touch's screen position is the view's on-screen location plus the touch
                    // offset. It is passed as the reveal centre, and revealNotificationAnimation
                    // reads it back with getIntent.
                    intent.putExtra("x", ((int) event.getX() + location[0]));
                    intent.putExtra("y", ((int) event.getY()) + location[1]);
                    startActivity(intent);
                } else {
                    // On the notification screen itself, a tap collapses the notification view
                    // with the reveal animation and then finishes the activity.
                    View notificationView = ButterKnife.findById(this, R.id.notificationView);
                    if (notificationView != null) {
                        postNotificationReveal(notificationView);
                    }
                }
            }
        }
        return false;
    }

    void postNotificationReveal(final View view) {
        // Posting waits until the view is laid out, so the getWidth and getHeight used for the
        // radius are measured values.
        view.post(() -> revealNotificationAnimation(view));
    }

    final void revealNotificationAnimation(final View view) {
        int cx = getIntent().getIntExtra("x", 0);
        int cy = getIntent().getIntExtra("y", 0);
        // The start radius is 1.5 times the distance from the touch point to the farthest corner,
        // and it shrinks to 0. Example: a 1080x1920 view touched at (1000, 100) gives hypot(1000,
        // 1820) ≈ 2076.6, times 1.5 ≈ 3115.
        SupportAnimator reveal = ViewAnimationUtils.createCircularReveal(view, cx, cy, (float) ((float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy)) * 1.5), 0f);
        reveal.setInterpolator(new AccelerateDecelerateInterpolator());
        reveal.setDuration(400);
        reveal.addListener(new SupportAnimator.SimpleAnimatorListener() {
            @Override
            public void onAnimationStart() {
                super.onAnimationStart();
                View view = ButterKnife.findById(BaseActivity.this, R.id.notificationFragmentContainer);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd() {
                // The view is hidden and the activity finished only after the collapse has
                // completed.
                view.setVisibility(View.GONE);
                finish();
            }
        });
        reveal.start();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Null unless setupDrawer ran with a drawer in the layout, and setupDrawer is reached only
        // from setContentView when there is a toolbar.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public AccountController getPresenter() {
        return (AccountController) presenter;
    }

    private void initInjection() {
        // Builds a separate component around the application and injects the fields. onCreate
        // injects again through the application's own component, so the values from that later
        // injection are the ones kept.
        appComponent = DaggerActivityComponent.builder().appModule(new AppModule((CouchCoachApplication) getApplication())).build();
        appComponent.injectActivity(this);
    }

    void showFragment(final int containerId, final Fragment fragment) {
        // Adds the fragment without a back stack entry, so onBackPressed does not pop it, unlike
        // fragments placed with replaceFragment.
        getSupportFragmentManager()
                .beginTransaction().add(containerId, fragment).commit();
    }

    private void commitFragment(Fragment fragment, int containerId, FragmentManager fragmentManager,
                                String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Custom enter, exit and pop animations apply both when this entry is pushed and when it
        // is popped.
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
        transaction.replace(containerId, fragment);
        // The back stack entry lets onBackPressed pop this fragment before it turns to the view
        // pager or finishes.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void replaceFragment(Fragment fragment, int containerId, FragmentManager fragmentManager) {
        // The back stack entry name is null.
        commitFragment(fragment, containerId, fragmentManager, null);
    }

    private ActivityComponent getAppComponent() {
        return ((CouchCoachApplication) getApplication()).getAppComponent();
    }

    void setupDrawer() {
        if (drawerLayout != null) {
            // The toggle ties the toolbar's navigation icon to the drawer. Opening the drawer also
            // hides the keyboard, rebuilds the header and logs an event.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                    R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    AppUtils.hideKeyboard(BaseActivity.this);
                    // Rebuilt on each open so the username, avatar and buttons match the stored
                    // client at that moment.
                    setupNavigationHeader();
                    CouchCoachApplication.getInstance().trackEvent("Menu", "Open sliding menu", "Sliding menu opened");
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    CouchCoachApplication.getInstance().trackEvent("Menu", "Close sliding menu", "Sliding menu closed");
                }
            };
            drawerLayout.setDrawerListener(drawerToggle);
        }
        // toolbar is non-null here because setupDrawer runs only from setContentView after that
        // check. A toolbar back button routes to onBackPressed.
        ImageView backImageView = ButterKnife.findById(toolbar, R.id.backImageView);
        if (backImageView != null) {
            backImageView.setOnClickListener(this::onBackButtonClick);
        }
        // Also filled once at setup, so the header is populated before the first open.
        setupNavigationHeader();
    }

    final void onBackButtonClick(View view) {
        onBackPressed();
    }

    void setupNavigationHeader() {
        if (navigationView != null && navigationView.getHeaderView(0) != null) {
            Client currentUser = getCurrentUser();
            if (headerView == null) {
                // The first header view is cached and reused by later rebuilds.
                headerView = navigationView.getHeaderView(0);
            }
            DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
            // The header height is the screen height minus 1.7 status bar heights, truncated to
            // int. Example: a 1920 px screen with a 72 px status bar gives 1920 − 122.4 = 1797.6,
            // so 1797.
            params.height = (int) ((displayMetrics.heightPixels) - 1.7 * AppUtils.getStatusBarHeight(this));
            headerView.setLayoutParams(params);
            CouchCoachTextView leaveFeedBackTextView = ButterKnife.findById(headerView, R.id.leaveFeedBackTextView);
            avatarImageView = ButterKnife.findById(headerView, R.id.addRoundedImageView);
            avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addImageTextView = ButterKnife.findById(headerView, R.id.addImageTextView);
            LinearLayout signedInUserSettingsLayout = ButterKnife.findById(headerView, R.id.signedInUserSettingsLayout);
            LinearLayout notSignedUserSettingsLayout = ButterKnife.findById(headerView, R.id.notSignedUserSettingsLayout);
            // With isSignedIn true, the header shows the sign-in, create-account and connect
            // buttons with the default avatar. Otherwise a stored client gets the username, avatar
            // and account buttons. With neither, both layouts keep their current visibility.
            if (((AccountController) presenter).isSignedIn()) {
                signedInUserSettingsLayout.setVisibility(View.GONE);
                notSignedUserSettingsLayout.setVisibility(View.VISIBLE);
                CouchCoachButton signInButton = ButterKnife.findById(headerView, R.id.signInButton);
                CouchCoachButton createAccountButton = ButterKnife.findById(headerView, R.id.createAccountButton);
                CouchCoachButton connectFacebookButton = ButterKnife.findById(headerView, R.id.connectFacebookButton);
                CouchCoachButton connectTwitterButton = ButterKnife.findById(headerView, R.id.connectTwitterButton);
                avatarImageView.setImageResource(R.drawable.default_avatar);
                addImageTextView.setVisibility(View.GONE);
                signInButton.setOnClickListener(this::onSignInClick);
                createAccountButton.setOnClickListener(this::onCreateAccountClick);
                connectFacebookButton.setOnClickListener(this::onConnectFacebookClick);
                connectTwitterButton.setOnClickListener(this::onConnectTwitterClick);
            } else if (currentUser != null) {
                signedInUserSettingsLayout.setVisibility(View.VISIBLE);
                notSignedUserSettingsLayout.setVisibility(View.GONE);
                CouchCoachButton favoriteTeamsButton = ButterKnife.findById(headerView, R.id.myFavoriteTeamsMenuButton);
                CouchCoachButton settingsButton = ButterKnife.findById(headerView, R.id.mySettingsMenuButton);
                CouchCoachButton signOutButton = ButterKnife.findById(headerView, R.id.signOutMenuButton);
                CouchCoachTextView usernameTextView = ButterKnife.findById(headerView, R.id.usernameTextView);
                usernameTextView.setText(currentUser.getUsername());
                // Recorded here so onAddImageClick can pass it to the photo dialog.
                preferenceStore.putBoolean("is_avatar_available", currentUser.hasImage());
                if (currentUser.hasImage()) {
                    // Evicts the cached copy first, so the same URL loads the server's current
                    // avatar instead of an older cached one.
                    AppUtils.removeCachedFile(AppUtils.getClientImageUrl(currentUser.getId(), this), this);
                    ImageLoaderHolder.getImageLoader(this).loadImage(AppUtils.getClientImageUrl(currentUser.getId(), this), ImageLoaderHolder.createSimpleDisplayOptions(false), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The avatar and text views are fields, so this async callback writes
                            // to whatever views the most recent header build found.
                            avatarImageView.setImageBitmap(loadedImage);
                            addImageTextView.setVisibility(View.GONE);
                            ((AccountController) presenter).getPreferences().putBoolean("is_avatar_available", true);
                        }
                    });
                } else {
                    avatarImageView.setImageResource(R.drawable.white_oval_drawable);
                    addImageTextView.setVisibility(View.VISIBLE);
                    preferenceStore.putBoolean("is_avatar_available", false);
                }
                favoriteTeamsButton.setOnClickListener(this::onFavoriteTeamsClick);
                settingsButton.setOnClickListener(this::onSettingsClick);
                signOutButton.setOnClickListener(this::onSignOutClick);
                View addImageRelativeLayout = ButterKnife.findById(headerView, R.id.addImageRelativeLayout);
                // Captures the client read in this call, so the delete handler edits and saves
                // that copy.
                addImageRelativeLayout.setOnClickListener(v -> onAddImageClick(currentUser, v));
            }
            leaveFeedBackTextView.setOnClickListener(this::onSupportEmailClick);
        }
    }

    final void onSignInClick(View view) {
        closeDrawer();
        appNavigator.openHome(this);
    }

    final void onCreateAccountClick(View view) {
        closeDrawer();
        Intent intent = HomeActivity.createIntent(this);
        intent.putExtra(HomeActivity.createAccountExtra, true);
        startActivity(intent);
    }

    final void onConnectFacebookClick(View view) {
        closeDrawer();
        ((AccountController) presenter).loginWithFacebook();
    }

    final void onConnectTwitterClick(View view) {
        closeDrawer();
        ((AccountController) presenter).loginWithTwitter();
    }

    final void onFavoriteTeamsClick(View view) {
        closeDrawer();
        Intent intent = TeamsLeaguesActivity.newIntent(this);
        intent.putExtra("isEnteredFromAnotherPage", true);
        startActivity(intent);
    }

    final void onSettingsClick(View view) {
        closeDrawer();
        startActivity(SettingsActivity.createIntent(this));
    }

    final void onSignOutClick(View view) {
        closeDrawer();
        showSignOutDialog();
    }

    void onAddImageClick(Client currentUser, View view) {
        // Routes the next picked image to loadAvatar, which shows and uploads it. The delete
        // option is wired here because it needs the client.
        setImageListener(this::loadAvatar);
        CouchCoachApplication.getInstance().trackEvent("Menu", "Tap on Add Image", "\"Add Image\" button");
        // The flag stored by the last header build is passed to DialogUtils.showPhotoDialog.
        Dialog dialog = createPhotoDialog(preferenceStore.getBoolean("is_avatar_available", false));
        ButterKnife.findById(dialog, R.id.deletePictureTextView).setOnClickListener(v -> onDeleteAvatarClick(dialog, currentUser, v));
    }

    void onDeleteAvatarClick(Dialog dialog, Client currentUser, View view) {
        // Updates the local client, asks the server to remove the avatar (40001), and resets the
        // header at once without waiting for the reply. onError for 40001 also leaves hasImage
        // false.
        dialog.dismiss();
        if (currentUser != null) {
            currentUser.setHasImage(false);
            saveClient(currentUser);
        }
        ((AccountController) presenter).removeAvatar(40001);
        avatarImageView.setImageResource(R.drawable.white_oval_drawable);
        addImageTextView.setVisibility(View.VISIBLE);
        preferenceStore.putBoolean("is_avatar_available", false);
    }

    final void onSupportEmailClick(View view) {
        AppUtils.sendEmail(getResources().getString(R.string.couch_coach_support_email_address), this);
    }

    public Dialog createPhotoDialog(boolean isAvatarAvailable) {
        // Reuses the held dialog through DialogUtils and keeps the result in photoDialog, so a
        // permission grant can dismiss it later.
        photoDialog = DialogUtils.showPhotoDialog(this, photoDialog, isAvatarAvailable);
        ButterKnife.findById(photoDialog, R.id.takePictureTextView).setOnClickListener(this::requestCameraPermission);
        ButterKnife.findById(photoDialog, R.id.selectPictureTextView).setOnClickListener(this::requestGalleryPermission);
        return photoDialog;
    }

    void requestCameraPermission(View v) {
        // Requests storage read and write permissions. RxPermissions emits a single boolean that
        // is true only if both are granted.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::onCameraPermissionResult);
    }

    void onCameraPermissionResult(Boolean isGranted) {
        if (isGranted) {
            // The picker is launched first, then the dialog from createPhotoDialog is dismissed.
            launchCameraPicker();
            photoDialog.dismiss();
        } else {
            Toast.makeText(this, "Unable to access the photo library", Toast.LENGTH_LONG).show();
        }
    }

    void requestGalleryPermission(View v) {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::onGalleryPermissionResult);
    }

    void onGalleryPermissionResult(Boolean isGranted) {
        if (isGranted) {
            // Same flow as the camera result, but it opens the gallery.
            launchGalleryPicker();
            photoDialog.dismiss();
        } else {
            Toast.makeText(this, "Unable to access the photo library", Toast.LENGTH_LONG).show();
        }
    }

    private void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public void onBackPressed() {
        // Order of handling: close an open drawer, else pop a fragment back stack entry, else move
        // the pager from page 1 to page 0, else finish. The listener hears every back press except
        // one that only closed the drawer.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            } else if (getViewPager() != null && getViewPager().getCurrentItem() == 1) {
                getViewPager().setCurrentItem(0);
            } else {
                exitActivity();
            }
            if (backPressListener != null) {
                backPressListener.onBack();
            }
        }
    }

    protected Class<? extends Activity> getNotificationTargetClass() {
        // The base returns null, so onNotificationTouch opens NotificationActivity from any screen
        // that does not override this.
        return null;
    }

    @Override
    public void onFacebookLoggedIn(String userId, JSONObject user) {
        ((AccountController) presenter).showLoader();
        // Keeps the id and profile JSON until the 130000 reply decides between sign-up and
        // sign-in.
        pendingSocialToken = userId;
        pendingSocialData = user;
        ((AccountController) presenter).facebookSignIn(userId, 130000);
    }

    @Override
    public void onTwitterLoggedIn(OAuthCredentials tokens) {
        ((AccountController) presenter).showLoader();
        // Keeps the credentials for the 140000 reply, which may set their account id and pass them
        // on to sign-up.
        pendingSocialAccount = tokens;
        ((AccountController) presenter).twitterSignIn(tokens.getAccessToken(), tokens.getAccessTokenSecret(), 140000);
    }

    void exitActivity() {
        // Called by onBackPressed when nothing else handled back, and it can be overridden within
        // the package.
        finish();
    }

    private void showSignOutDialog() {
        Dialog dialog = DialogUtils
                .createTwoButtonDialog(
                        this,
                        getString(R.string.sign_out_message),
                        getString(android.R.string.cancel),
                        getString(R.string.sign_out));
        // If DialogUtils returns no dialog, nothing is tracked or wired.
        if (dialog != null) {
            CouchCoachApplication.getInstance().trackEvent("Sign out", "Open confirm sign out popup", "Confirm sign out popup opened");
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // The "oops" header is hidden. The left button cancels and the right button confirms.
            ButterKnife.findById(dialog, R.id.oopsTextView).setVisibility(View.GONE);
            ButterKnife.findById(dialog, R.id.leftButton).setOnClickListener(v -> onSignOutCancelClick(dialog, v));
            ButterKnife.findById(dialog, R.id.rightButton).setOnClickListener(v -> onSignOutConfirmClick(dialog, v));
        }
    }

    static void onSignOutCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
        CouchCoachApplication.getInstance().trackEvent("Sign out", "Tap on \"Cancel\"", "\"Cancel\" button");
    }

    void onSignOutConfirmClick(Dialog dialog, View view) {
        // Unsubscribes this device from notifications, clears the preferences except the e-mail
        // and push tokens, and returns to HomeActivity.
        CouchCoachApplication.getInstance().trackEvent("Sign out", "Tap on \"Sign out\"", "\"Sign Out\" button");
        DeviceIdentifier deviceIdentifier = new DeviceIdentifier(getApplicationContext());
        deviceIdentifier.getDeviceUuid();
        final String deviceUUID = deviceIdentifier.getDeviceUuid().toString();
        RegisterDeviceRequest request = new RegisterDeviceRequest()
                .setDeviceUuid(deviceUUID)
                .setUserDeviceToken(preferenceStore.getString("device_notification_tokenId"))
                .setSubscribe(false);
        // The last subscription uuid is sent only when it is stored and non-blank.
        if (!org.apache.commons.lang3.StringUtils.isBlank(preferenceStore.getString("device_token_last"))) {
            request.setLastUsedSubscriptionRequestUuid(preferenceStore.getString("device_token_last"));
        }
        ((AccountController) presenter).subscribeNotification(request, -428123225);
        dialog.dismiss();
        // Keeps the e-mail and the push tokens across the preference reset
        String userEmail = preferenceStore.getString("user_email");
        String lastSubscribedToken = preferenceStore.getString("device_token_last");
        String notificationToken = preferenceStore.getString("device_notification_tokenId");
        // clear also removes the stored "Client" and "Access-Token".
        preferenceStore.clear();
        preferenceStore.putString("user_email", userEmail);
        preferenceStore.putString("device_token_last", lastSubscribedToken);
        preferenceStore.putString("device_notification_tokenId", notificationToken);
        Intent homeIntent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP finishes activities above an existing HomeActivity in the task, and this
        // activity finishes itself as well.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards each result to the Facebook manager, the Twitter client, a hosted
        // SettingsFragment and EasyImage, in that order.
        super.onActivityResult(requestCode, resultCode, intent);
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, intent);
        }
        if (((AccountController) presenter).getTwitterAuthClient() != null) {
            ((AccountController) presenter).getTwitterAuthClient().onActivityResult(requestCode, resultCode, intent);
        }
        Fragment settingsFragment = getSupportFragmentManager().findFragmentById(R.id.settingsFragment);
        // The instanceof check is false for null, so the explicit null check is redundant but
        // harmless.
        if (settingsFragment != null && settingsFragment instanceof SettingsFragment) {
            settingsFragment.onActivityResult(requestCode, resultCode, intent);
        }

        pl.aprilapps.easyphotopicker.EasyImage.handleActivityResult(requestCode, resultCode, intent, this, new pl.aprilapps.easyphotopicker.DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onImagePicked(File imageFile, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
                try {
                    // Decodes the file, rotates it by its recorded orientation, and saves it again
                    // as CouchCoachChoosePicture with the original extension. The saved copy
                    // replaces the picker's file.
                    Bitmap imageBitmap = ImageUtils.loadBitmap(imageFile);
                    final Bitmap fixedBitmap = ImageUtils.fixOrientation(imageBitmap, imageFile.getAbsolutePath());
                    String extension = ImageUtils.getFileExtension(imageFile.getAbsolutePath());
                    imageFile = ImageUtils.saveBitmap(fixedBitmap, "CouchCoachChoosePicture." + extension, BaseActivity.this);
                    // Stored so onSaveInstanceState can hand it to a recreated activity.
                    BaseActivity.this.imageFile = imageFile;
                    // Unlike handleImageResult, there is no loadAvatar fallback here: with no
                    // listener the image is only stored.
                    notifyImageSelected(imageFile);
                } catch (IOException e) {
                    // A failed load or save is only logged, and no listener is called.
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            @Override
            public void onCanceled(pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
                // For a cancelled camera pick, the photo EasyImage kept from it is deleted if present.
                if (source == pl.aprilapps.easyphotopicker.EasyImage.ImageSource.CAMERA) {
                    File photo = pl.aprilapps.easyphotopicker.EasyImage.lastlyTakenButCanceledPhoto(BaseActivity.this);
                    if (photo != null) {
                        photo.delete();
                    }
                }
            }
        });
    }

    private void notifyImageSelected(File imageFile) {
        if (imageListener != null) {
            imageListener.onImageSelected(imageFile);
        }
    }

    private void launchGalleryPicker() {
        // Clears the previous image so it is not saved while the picker is open.
        imageFile = null;
        pl.aprilapps.easyphotopicker.EasyImage.openGallery(this, 7458);
    }

    private void launchCameraPicker() {
        imageFile = null;
        pl.aprilapps.easyphotopicker.EasyImage.openCamera(this, 7459);
    }

    /**
     * Shows the local file through the image loader, then uploads it with request code 40000. A
     * successful reply sets hasImage and refetches the client. Nothing happens before a header
     * build has created avatarImageView.
     */
    void loadAvatar(File imageFile) {
        if (avatarImageView != null) {
            avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                ImageLoaderHolder.getImageLoader(this).displayImage("file://" + imageFile.getAbsolutePath(), avatarImageView, ImageLoaderHolder.createSimpleDisplayOptions(false));
                addImageTextView.setVisibility(View.GONE);
                try {
                    // The file is declared as image/jpeg whatever extension it has.
                    TypedFile tf = new TypedFile("image/jpeg", imageFile);
                    ((AccountController) presenter).uploadAvatar(tf, 40000);
                } catch (RetrofitError e) {
                    Log.e(TAG, e.getMessage(), e);
                    resetAvatarToPlaceholder();
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                // Any exception while displaying or preparing the upload reverts the header to the
                // placeholder and clears is_avatar_available.
                resetAvatarToPlaceholder();
            }
        }
    }

    private void handleBadgeCounts(BadgeCounts counts) {
        // Writes the static counts, redraws both badges, and stores the server's rate-popup page
        // text.
        notificationBadgeCount = counts.getNotificationCount();
        chatBadgeCount = counts.getMessageCount();
        refreshNotificationBadge();
        refreshChatBadge();
        preferenceStore.putString("show_rate_popup", counts.getPopupPage().getText());
    }

    private void refreshNotificationBadge() {
        if (toolbar != null) {
            CouchCoachScalableTextView notificationBadgeView = ButterKnife.findById(toolbar, R.id.notificationBadgeView);
            if (notificationBadgeView != null) {
                notificationBadgeView.setText(String.valueOf(notificationBadgeCount));
                // Fades in only when the badge changes from hidden to shown. A badge already
                // visible just updates its number.
                if (notificationBadgeView.getVisibility() == View.GONE && notificationBadgeCount > 0) {
                    AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                    fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                    fadeInAnimation.setDuration(300);
                    notificationBadgeView.setAnimation(fadeInAnimation);
                }
                notificationBadgeView.setVisibility(notificationBadgeCount > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    void refreshChatBadge() {
        if (tabLayout != null) {
            TabLayout.Tab chatTab;

            try {
                // The chat badge lives on the second tab's custom view. With fewer tabs, getTabAt
                // gives null or throws, and both cases end here.
                chatTab = tabLayout.getTabAt(1);

                if (chatTab == null) {
                    return;
                }
            } catch (IndexOutOfBoundsException ex) {
                return;
            }

            View chatView = chatTab.getCustomView();
            if (chatView != null) {
                CouchCoachScalableTextView chatBadgeView = (CouchCoachScalableTextView) chatView.findViewById(R.id.chatBadgeView);
                if (chatBadgeView != null) {
                    chatBadgeView.setText(String.valueOf(chatBadgeCount));
                    // Same fade-in rule as the notification badge.
                    if (chatBadgeView.getVisibility() == View.GONE && chatBadgeCount > 0) {
                        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                        fadeInAnimation.setDuration(300);
                        chatBadgeView.setAnimation(fadeInAnimation);
                    }
                    chatBadgeView.setVisibility(chatBadgeCount > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }


    // Callbacks from AccountController
    @Override
    public <M> void onSuccess(M data, int requestCode) {
        Log.d(TAG, "Data successfully retrieved");
        if (requestCode == 40000) {
            // Upload succeeded: marks the stored client as having an image, then refetches it
            // (40002) so the header rebuilds from server data.
            Client currentUser = getCurrentUser();
            currentUser.setHasImage(true);
            saveClient(currentUser);
            Toast.makeText(this, "Image Uploaded", Toast.LENGTH_LONG).show();
            ((AccountController) presenter).fetchClient(40002);
            ((AccountController) presenter).getPreferences().putBoolean("is_avatar_available", true);
        } else if (requestCode == 40002) {
            Client usr = (Client) data;
            saveClient(usr);
            setupNavigationHeader();
        } else if (requestCode == 40003) {
            // Poll replies are dropped when isSignedIn is true, consistent with onCreate zeroing
            // the counts.
            if (!((AccountController) presenter).isSignedIn()) {
                BadgeCounts counts = (BadgeCounts) data;
                handleBadgeCounts(counts);
            }
        } else if (requestCode == 130000 || requestCode == 140000) {
            SocialLinkStatus socialLinkStatus = (SocialLinkStatus) data;
            // SIGN_UP forwards the pending data to FacebookOrTwitterActivity. For Facebook this is
            // a JsonHolder with the user id, the profile as JSON and the server's username. For
            // Twitter it is the credentials with that username set as the account id.
            if (socialLinkStatus.getStatus() == FacebookOrTwitterStatusEnum.SIGN_UP) {
                JsonHolder holder = null;
                if (requestCode == 130000) {
                    holder = new JsonHolder();
                    holder.setName(pendingSocialToken);
                    Gson gson = new Gson();
                    String json = gson.toJson(pendingSocialData);
                    holder.setJson(json);
                    holder.setDetail(socialLinkStatus.getUsername());
                } else {
                    pendingSocialAccount.setAccountId(socialLinkStatus.getUsername());
                }
                ((AccountController) presenter).hideLoader();
                Intent intent = new Intent(this, FacebookOrTwitterActivity.class);
                intent.putExtra("facebook_user_account_data", requestCode == 130000 ? holder : pendingSocialAccount);
                // Both payload shapes use the same extra key, and this flag tells the receiver
                // which one it got.
                intent.putExtra("is_facebook_data", requestCode == 130000);
                startActivity(intent);
            } else if (socialLinkStatus.getStatus() == FacebookOrTwitterStatusEnum.SIGN_IN) {
                ((AccountController) presenter).hideLoader();
                ((AccountController) presenter).getPreferences().putString("Access-Token", socialLinkStatus.getOauthTokenModel().getAccessToken());
                // SIGN_IN first stores the returned access token, which getAccessToken reads, and
                // then opens the game screen.
                appNavigator.openGame(this);
            }
        }
    }

    @Override
    public void onError(Throwable throwable, int requestCode, boolean isNetworkError) {
        Log.e(TAG, throwable.getMessage(), throwable);
        // Only avatar upload (40000) and removal (40001) errors get handling here. Other failures
        // are only logged.
        if (requestCode == 40000) {
            Toast.makeText(this, "Error Uploading Avatar", Toast.LENGTH_LONG).show();
            resetAvatarToPlaceholder();
            Client currentUser = getCurrentUser();
            currentUser.setHasImage(false);
            saveClient(currentUser);
        } else if (requestCode == 40001) {
            Client currentUser = getCurrentUser();
            currentUser.setHasImage(false);
            saveClient(currentUser);
            Toast.makeText(this, "Error Removing Avatar", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs a prior header build, because it uses avatarImageView and addImageTextView.
     */
    private void resetAvatarToPlaceholder() {
        avatarImageView.setImageResource(R.drawable.white_oval_drawable);
        addImageTextView.setVisibility(View.VISIBLE);
        ((AccountController) presenter).getPreferences().putBoolean("is_avatar_available", false);
    }

    public String getAccessToken() {
        return preferenceStore.getString("Access-Token");
    }

    /**
     * Parses the stored JSON on each call, so callers get a new object. Changes persist only
     * through saveClient.
     */
    public Client getCurrentUser() {
        String client = preferenceStore.getString("Client");
        Gson gson = new Gson();
        return gson.fromJson(client, Client.class);
    }

    /**
     * Replaces the whole stored client JSON.
     */
    void saveClient(Client currentUser) {
        Gson gson = new Gson();
        String clientJson = gson.toJson(currentUser);
        preferenceStore.putString("Client", clientJson);
    }

    /**
     * The two content hooks are called once from onCreate after the views are bound, and
     * isSignedInState picks which one runs.
     */
    protected abstract void setupSignedInContent();

    protected abstract void setupSignedOutContent();

    protected abstract boolean isSignedInState();

    /**
     * Writes to the toolbar's custom title view, and does nothing when there is no toolbar.
     */
    public void setTitleRes(int title) {
        if (toolbar != null) {
            CouchCoachTextView actionBarTitle = ButterKnife.findById(toolbar, R.id.action_bar_title);
            actionBarTitle.setText(title);
        }
    }

    public void setTitleText(String title) {
        if (toolbar != null) {
            CouchCoachTextView actionBarTitle = ButterKnife.findById(toolbar, R.id.action_bar_title);
            actionBarTitle.setText(title);
        }
    }

    /**
     * Notified after onBackPressed has acted, except when it only closed the drawer.
     */
    public interface BackPressListener {
        void onBack();
    }

    /**
     * Screens set this to receive picked images. The base class sets it to loadAvatar when the
     * header's add-image area is tapped.
     */
    public interface ImageSelectionListener {
        void onImageSelected(File imageFile);
    }

}
