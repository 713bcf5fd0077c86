/*
 * Shows the settings layout with no content setup of its own. isSignedInState is always true, and
 * the only thing this class adds is the toolbar title.
 */
package com.rentebex.couchcoach.view.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;

public class SettingsActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void setupSignedInContent() {

    }

    @Override
    protected void setupSignedOutContent() {

    }

    /**
     * Always true, so the screen never waits for loaded data.
     */
    @Override
    protected boolean isSignedInState() {
        return true;
    }

    /**
     * The title is set after the base drawer setup, and only when the layout has a toolbar.
     */
    @Override
    protected void setupDrawer() {
        super.setupDrawer();
        if (toolbar != null) {
            CouchCoachTextView couchCoachTextView = ButterKnife.findById(toolbar, R.id.action_bar_title);
            couchCoachTextView.setText(R.string.settings);
        }
    }

}
