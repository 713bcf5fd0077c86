/*
 * Adapts a list of leagues to rows of one fixed pixel height. Each row shows the league name and
 * an image loaded from a URL built from that name. createView inflates the row and bindView fills
 * it. getCount, getItem and getItemId all read the same list, and setLeagues swaps that list and
 * redraws.
 */
package com.rentebex.couchcoach.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.model.League;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;

import java.util.ArrayList;
import java.util.List;

public class LeagueListAdapter extends InflatingBaseAdapter {

	private List<League> leagues;
	private final int itemHeight;

	public LeagueListAdapter(Context context, List<League> leagues,int itemHeight) {
		super(context);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.leagues = leagues == null ? new ArrayList<League>() : leagues;
		this.itemHeight=itemHeight;
	}

	@Override
	protected View createView(Context context, ViewGroup parent) {
		return getInflater().inflate(R.layout.team_leagues_list_item, parent, false);
	}

	@Override
	protected void bindView(Context context, View view, int position) {
		RelativeLayout root = ButterKnife.findById(view, R.id.listItemRootLayout);
		CouchCoachTextView nameTextView = ButterKnife.findById(view, R.id.teamsLeaguesNameTextView);
		ImageView imageView = ButterKnife.findById(view, R.id.teamsLeaguesImageView);
		// The layout params are reset on every bind, so recycled rows also take the height given
		// to the constructor.
		root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight));
		League league = leagues.get(position);
		ImageLoaderHolder.getImageLoader(context).displayImage(AppUtils.getLeagueImageUrl(league.getName(), context), imageView, ImageLoaderHolder.createSimpleDisplayOptions(true));
		nameTextView.setText(league.getName());
	}

	@Override
	public int getCount() {
		return leagues.size();
	}

	@Override
	public Object getItem(int position) {
		return leagues.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it changes whenever the list changes.
		return position;
	}

	public void setLeagues(List<League> leagues) {
		this.leagues = leagues;
		notifyDataSetChanged();
	}

}
