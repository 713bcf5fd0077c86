package com.rentebex.couchcoach.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves two fragments that are fixed at construction; the same instances are returned for the
 * adapter's whole life.
 */
public class TwoFragmentPagerAdapter extends FragmentPagerAdapter {

    private final Fragment firstFragment;
    private final Fragment secondFragment;

    public TwoFragmentPagerAdapter(final FragmentManager fm, final Fragment firstFragment, final Fragment secondFragment) {
        super(fm);
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
    }


    /**
     * Fragment for the given page, null outside the two pages
     */
    @Override
    public Fragment getItem(int position) {
        Fragment currentFragment;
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
    public int getCount() {
        // Must match the two cases handled in getItem; any other position yields null.
        return 2;
    }
}
