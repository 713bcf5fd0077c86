/*
 * Pages a list of teams as logos for a ViewPager, eight per page in up to two rows of four. Each
 * page is built on request from the list given to the constructor, with logo URLs taken from team
 * names, and is removed from the container when destroyed. The page view itself serves as the page
 * key. The context is cast to Activity to read the screen width.
 */
package com.rentebex.couchcoach.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.model.Team;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;

import java.util.List;

public class FavoriteTeamsPagerAdapter extends PagerAdapter {

    private final List<Team> teams;
    private final Context context;
    private final LayoutInflater inflater;

    public FavoriteTeamsPagerAdapter(final List<Team> teams, final Context context) {
        super();
        this.teams = teams;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Page count, eight images per page
     */
    @Override
    public int getCount() {
        // Rounds up: 17 teams give 2 full pages plus 1 for the rest, so 3; 16 give 2; an empty
        // list gives 0.
        int result = teams.size() / 8;
        result += (teams.size() % 8 == 0) ? 0 : 1;
        return result;
    }


    /**
     * Builds a page of up to two rows of four images and adds it to the container
     */
    @Override
    @SuppressLint("InflateParams")
    public Object instantiateItem(ViewGroup container, int position) {
        final LinearLayout parentLayout = (LinearLayout) inflater.inflate(R.layout.user_profile_viewpager_item, container, false);

        final LinearLayout firstRowLayout = (LinearLayout) inflater.inflate(R.layout.user_profile_viewpager_row, null, false);
        final LinearLayout secondRowLayout = (LinearLayout) inflater.inflate(R.layout.user_profile_viewpager_row, null, false);

        final int screenWidth = AppUtils.getDisplayMetrics((Activity) context).widthPixels;
        // A quarter of the screen width per logo lets four fill one row.
        final int logoWidth = screenWidth / 4;

        // Counts the teams left from this page's first index; on page 2 of 17 teams it is 1.
        final int itemCount = teams.size() - position * 8;
        int count = 0;

        // Stops at start plus 8 when at least eight remain, otherwise at start plus the remainder,
        // so page 2 of 17 teams covers index 16 only.
        for (int index = position * 8; index < ((itemCount >= 8) ? position * 8 + 8 : position * 8 + itemCount); index++) {
            count++;
            final ImageView imageView = (ImageView) inflater.inflate(R.layout.user_profile_viewpager_row_item, null, false);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(logoWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // The fixed dimension replaces the MATCH_PARENT height set just above.
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.team_viewpager_item_height);

            imageView.setLayoutParams(layoutParams);

            ImageLoaderHolder.getImageLoader(context).displayImage(AppUtils.getTeamImageUrl(teams.get(index).getName(), context), imageView, ImageLoaderHolder.createSimpleDisplayOptions(true));
            // Logos 1 to 4 fill the first row and 5 to 8 the second.
            if (count < 5) {
                firstRowLayout.addView(imageView);
            } else {
                secondRowLayout.addView(imageView);
            }
        }

        parentLayout.addView(firstRowLayout);
        // Pages with four logos or fewer show only one row.
        if (secondRowLayout.getChildCount() > 0) {
            parentLayout.addView(secondRowLayout);
        }

        container.addView(parentLayout);
        return parentLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the page view that instantiateItem returned.
        return view.equals(object);
    }

    /**
     * Removes the page view from the container
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
