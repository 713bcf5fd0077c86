/*
 * Shows the splash layout for two seconds. It then opens the game screen if an access token is
 * stored, or the home screen otherwise, and finishes. When a token exists at start it also asks
 * the presenter to check in at once, with request code -1.
 */
package com.rentebex.couchcoach.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.presenter.AccountController;

public class SplashActivity extends BaseActivity {

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppUtils.isBlank(getAccessToken())) {
            ((AccountController)presenter).checkIn(-1);
        }
        // Total time and tick interval are both 2000 ms, so onTick does no work and only onFinish
        // matters. The token is checked again when the timer finishes, so a token gained or lost
        // during the wait changes which screen opens.
        timer = new CountDownTimer(2 * 1000, 2 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!AppUtils.isBlank(getAccessToken())) {
                    appNavigator.openGame(SplashActivity.this);
                } else {
                    appNavigator.openHome(SplashActivity.this);
                }
                // Finishing removes the splash, so going back from the opened screen does not
                // return here.
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // A splash destroyed within the wait opens nothing.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setupSignedInContent() {

    }

    @Override
    protected void setupSignedOutContent() {

    }

    /**
     * Always true; the splash needs no loaded data.
     */
    @Override
    protected boolean isSignedInState() {
        return true;
    }

}
