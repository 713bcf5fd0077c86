/*
 * Screen that hosts a TeamsLeaguesFragment, and the boolean extra isEnteredFromAnotherPage sets
 * its back arrow, title text, title alignment and exit path. Content is gated by teamsLoaded:
 * isSignedInState reports that flag, so until a fetch with request code 40004 succeeds the screen
 * counts as signed out. The signed-out path shows a loader and fetches the client. On success the
 * client is saved, the flag is set and the fragment is built or refreshed.
 */
package com.rentebex.couchcoach.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.model.Client;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.fragment.TeamsLeaguesFragment;

public class TeamsLeaguesActivity extends BaseActivity {

    private TeamsLeaguesFragment fragment;
    private boolean teamsLoaded = false;
    private boolean enteredFromAnotherPage = false;

    public static Intent newIntent(final Context context) {
        return new Intent(context, TeamsLeaguesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is read before super.onCreate so it is already set for any overridden method
        // the base onCreate may call.
        enteredFromAnotherPage = getIntent().getBooleanExtra("isEnteredFromAnotherPage", false);
        super.onCreate(savedInstanceState);
        if (toolbar != null) {
            ImageView backImageView = ButterKnife.findById(toolbar, R.id.backImageView);
            CouchCoachTextView couchCoachTextView = ButterKnife.findById(toolbar, R.id.action_bar_title);
            // With the flag set, the back arrow shows and the title aligns to the start. Otherwise
            // the arrow is INVISIBLE, so it still takes up its layout space, and the title is
            // centred.
            if (enteredFromAnotherPage) {
                backImageView.setVisibility(View.VISIBLE);
                couchCoachTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                backImageView.setVisibility(View.INVISIBLE);
                couchCoachTextView.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once teams have loaded, the client is fetched again on each resume. Before that, only
        // setupSignedOutContent fetches it.
        if (isSignedInState()) {
            fetchClient();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teams_leagues;
    }

    @Override
    protected void setupSignedInContent() {
        // The fragment is created once and reused. Its argument bundle carries the entry flag
        // under the same key as the intent extra.
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putBoolean("isEnteredFromAnotherPage", enteredFromAnotherPage);
            fragment = TeamsLeaguesFragment.newInstance();
            fragment.setArguments(args);

        }
        // The first call attaches the fragment. Later calls, for example after a 40004 success on
        // resume, only refresh its start-ranting button.
        if (!fragment.isAdded()) {
            showFragment(R.id.teamsLeaguesFragmentContainer, fragment);
        } else {
            fragment.updateStartRantingButton();
        }

    }

    @Override
    protected void setupSignedOutContent() {
        ((AccountController) presenter).setActivity(this);
        ((AccountController) presenter).showLoader();
        fetchClient();
    }

    // Requests the client data; the response arrives with request code 40004.
    private void fetchClient() {
        ((AccountController) presenter).setActivity(this);
        ((AccountController) presenter).fetchClient(40004);
    }

    @Override
    protected boolean isSignedInState() {
        return teamsLoaded;
    }

    @Override
    protected void setupDrawer() {
        super.setupDrawer();
        // The title text also follows the entry flag: the "my" favourites text when entered from
        // another page, the select text otherwise.
        if (toolbar != null) {
            ((CouchCoachTextView) ButterKnife.findById(toolbar, R.id.action_bar_title)).setText
                    (enteredFromAnotherPage ? R.string.my_favorite_teams : R.string.select_favorite_teams);
        }
    }

    @Override
    public <M> void onSuccess(M data, int requestCode) {
        // The base handler runs first for every request code, and the loader is then hidden even
        // for codes other than 40004.
        super.onSuccess(data, requestCode);
        ((AccountController) presenter).hideLoader();
        // Only request code 40004 marks teams as loaded. The data is cast to Client and set before
        // the content is built.
        if (requestCode == 40004) {
            teamsLoaded = true;
            saveClient((Client) data);
            setupSignedInContent();
        }
    }

    @Override
    public void onError(Throwable throwable, int requestCode, boolean isNetworkError) {
        // Handled as the base class does; the request is not sent again at once.
        super.onError(throwable, requestCode, isNetworkError);
    }

    @Override
    protected void exitActivity() {
        // When entered from another page, the activity exits normally. Otherwise an ACTION_MAIN
        // with CATEGORY_HOME intent opens the launcher home screen, and this method does not
        // finish the activity.
        if (enteredFromAnotherPage) {
            super.exitActivity();
        } else {
            Intent startMain = new Intent();
            startMain.setAction(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
        }
    }
}
