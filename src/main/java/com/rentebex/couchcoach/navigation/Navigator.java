/*
 * Starts the home, teams-and-leagues or game screen from the given context, using each activity's
 * own intent factory. With a null context, each method returns without doing anything, and nothing
 * reports the skip.
 */
package com.rentebex.couchcoach.navigation;

import android.content.Context;

import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.HomeActivity;
import com.rentebex.couchcoach.view.activity.TeamsLeaguesActivity;

public class Navigator {

    public void openHome(final Context context) {
        if (context != null) {
            context.startActivity(HomeActivity.createIntent(context));
        }
    }


    public void openTeamsLeagues(final Context context) {
        if (context != null) {
            context.startActivity(TeamsLeaguesActivity.newIntent(context));
        }
    }

    public void openGame(final Context context) {
        if (context != null) {
            context.startActivity(GameActivity.createIntent(context));
        }
    }
}
