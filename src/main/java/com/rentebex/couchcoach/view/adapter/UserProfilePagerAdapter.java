package com.rentebex.couchcoach.view.adapter;

import android.support.v4.app.o;
import android.support.v4.app.t;
import android.support.v4.app.w;

/**
 * Serves two fragments that are fixed at construction; the same instances are returned for the
 * adapter's whole life.
 */
public class UserProfilePagerAdapter extends w {

    private final o firstFragment;
    private final o secondFragment;

    public UserProfilePagerAdapter(final t fm, final o firstFragment, final o secondFragment) {
        super(fm);
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
    }


    /**
     * Fragment for the given page, null outside the two pages
     */
    @Override
    public o a(int position) {
        o currentFragment;
        switch (position) {
            case 0:
                currentFragment = firstFragment;
                break;
            case 1:
                currentFragment = secondFragment;
                break;
            default:
                currentFragment = null;
        }

        return currentFragment;
    }

    /**
     * Page count
     */
    @Override
    public int b() {
        // Must match the two cases handled in a(int); any other position yields null.
        return 2;
    }
}
