/*
 * Adapts a list of teams to rows showing the team's image, its name and a checkable favourite
 * mark. createView inflates the row layout. bindView fills it from the team at that position and
 * loads the image from a URL built from the team name. setTeams swaps the whole list and redraws;
 * getCount, getItem and getItemId all read that list.
 */
package com.rentebex.couchcoach.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.model.Team;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.component.CheckableImageView;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;

import java.util.List;

public class TeamListAdapter extends InflatingBaseAdapter {


    private List<Team> teams;

    public TeamListAdapter(Context context, List<Team> teams) {
        super(context);
        // The list is stored as given and must not be null, since getCount reads its size.
        this.teams = teams;
    }


    @Override
    protected View createView(Context context, ViewGroup parent) {
        return getInflater().inflate(R.layout.teams_list_item, parent, false);
    }

    @Override
    protected void bindView(final Context context, View view, int position) {
        final ImageView teamImageView = ButterKnife.findById(view, R.id.teamImageView);
        final CouchCoachTextView teamNameTextView = ButterKnife.findById(view, R.id.teamNameTextView);
        final CheckableImageView teamIsFavoriteCheckableImageView = ButterKnife.findById(view, R.id.teamIsFavoriteCheckableImageView);
        Team team = teams.get(position);
        // The checked state is set in both branches, so a recycled row never keeps the previous
        // team's favourite mark.
        if (team.isFavorite()) {
            teamIsFavoriteCheckableImageView.setChecked(true);
        } else {
            teamIsFavoriteCheckableImageView.setChecked(false);
        }
        // Clearing the image first stops a recycled row from showing the previous team's picture
        // while the new one loads.
        teamImageView.setImageResource(0);
        ImageLoaderHolder.getImageLoader(context).displayImage(AppUtils.getTeamImageUrl(team.getName(), context), teamImageView, ImageLoaderHolder.createSimpleDisplayOptions(true));
        teamNameTextView.setText(team.getName());
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever setTeams swaps the list.
        return position;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
        notifyDataSetChanged();
    }


}
