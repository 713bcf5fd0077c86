/*
 * Hosts a TeamsFragment for choosing favourite teams. The "isEnteredFromAnotherPage" extra sets
 * the toolbar title and its alignment, and is passed to the fragment together with the
 * "league_name" extra. It is read before super.onCreate, so it is already set for any base setup,
 * including setupDrawer, which reads it. The back arrow is shown in both cases.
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
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.fragment.TeamsFragment;

public class TeamsActivity extends BaseActivity {

    private boolean enteredFromAnotherPage = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, TeamsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enteredFromAnotherPage = getIntent().getBooleanExtra("isEnteredFromAnotherPage", false);

        super.onCreate(savedInstanceState);

        if (toolbar != null) {
            ImageView backImageView = ButterKnife.findById(toolbar, R.id.backImageView);
            CouchCoachTextView couchCoachTextView = ButterKnife.findById(toolbar, R.id.action_bar_title);
            backImageView.setVisibility(View.VISIBLE);

            // Coming from another page, the title is start-aligned next to the back arrow;
            // otherwise it is centred.
            if (enteredFromAnotherPage) {
                couchCoachTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                couchCoachTextView.setGravity(Gravity.CENTER);
            }
        }

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, and adding another here would create a duplicate.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("league_name", getIntent().getStringExtra("league_name"));
            args.putBoolean("isEnteredFromAnotherPage", enteredFromAnotherPage);
            TeamsFragment fragment = TeamsFragment.newInstance();
            fragment.setArguments(args);

            showFragment(R.id.teamsFragmentContainer, fragment);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teams;
    }

    @Override
    protected void setupSignedInContent() {

    }

    @Override
    protected void setupSignedOutContent() {

    }

    @Override
    protected boolean isSignedInState() {
        return true;
    }

    /**
     * Sets the title after the base drawer setup: my favourite teams when entered from another
     * page, select favourite teams otherwise.
     */
    @Override
    protected void setupDrawer() {
        super.setupDrawer();
        if (toolbar != null) {
            CouchCoachTextView couchCoachTextView = ButterKnife.findById(toolbar, R.id.action_bar_title);
            couchCoachTextView.setText(enteredFromAnotherPage ? R.string.my_favorite_teams : R.string.select_favorite_teams);
        }
    }


}
