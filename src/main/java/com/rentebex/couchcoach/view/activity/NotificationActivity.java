/*
 * Opens the notification list with a circular reveal that grows from a point given by the
 * launching intent's x and y extras. The reveal is posted to the view so that it runs after
 * layout, and the list fragment is added only when the animation ends. The screen always reports
 * signed in, shows a back arrow in the toolbar and names itself as the notification target class.
 */
package com.rentebex.couchcoach.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.view.fragment.NotificationFragment;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

public class NotificationActivity extends BaseActivity {


    @BindView(R.id.notificationView)
    View view;
    private NotificationFragment notificationFragment;

    static Intent createIntent(Context context) {
        return new Intent(context, NotificationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The badge count is zeroed before the base onCreate runs.
        notificationBadgeCount = 0;
        super.onCreate(savedInstanceState);
        if (toolbar != null) {
            setTitleRes(R.string.notification);
            final ImageView back = ButterKnife.findById(toolbar, R.id.backImageView);
            back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void setupSignedInContent() {
        // Posting defers the reveal until after layout, so the view's width and height are
        // measured by the time the radius is computed.
        view.post(() -> startReveal());
    }

    final void startReveal() {
        // Missing extras default to 0, which puts the reveal center at the top-left corner.
        int centerX = getIntent().getIntExtra("x", 0);
        int centerY = getIntent().getIntExtra("y", 0);

        // Radius reaching the farthest corner of the view from the reveal center
        float radius = (float) Math.hypot(Math.max(centerX, view.getWidth() - centerX), Math.max(centerY, view.getHeight() - centerY));

        // The end radius is 1.5 times the distance to the farthest corner. For example, a
        // 1080x1920 view with center (100, 200) gives hypot(980, 1720) ≈ 1979.6, so the reveal
        // ends near 2969.
        SupportAnimator circularReveal = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0, (float) (radius * 1.5));

        circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
        circularReveal.setDuration(400);
        circularReveal.addListener(new SupportAnimator.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd() {
                // Created once and reused; the isAdded check stops a second animation end from
                // adding it twice.
                if (notificationFragment == null) {
                    notificationFragment = NotificationFragment.newInstance();
                }
                if (!notificationFragment.isAdded())
                    showFragment(R.id.notificationFragmentContainer, notificationFragment);
            }
        });

        // Made visible just before the start, so the reveal grows from radius 0.
        view.setVisibility(View.VISIBLE);
        circularReveal.start();


    }

    @Override
    protected void setupSignedOutContent() {

    }

    @Override
    protected boolean isSignedInState() {
        return true;
    }

    @Override
    protected Class<? extends Activity> getNotificationTargetClass() {
        return NotificationActivity.class;
    }

    @Override
    void exitActivity() {

    }

    @Override
    public void onBackPressed() {
        // After the base handling, the view is passed to the base postNotificationReveal.
        super.onBackPressed();
        if (view != null)
            postNotificationReveal(view);
    }
}
