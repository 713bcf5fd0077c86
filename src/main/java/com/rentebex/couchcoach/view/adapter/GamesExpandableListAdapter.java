/*
 * Shows games grouped by type in an expandable list: each key of an EnumMap becomes a group header
 * and each game in that key's list becomes a child row. setGames stores the map and builds
 * groupTypes from its keys in EnumMap iteration order, which is the enum's declaration order;
 * every position lookup goes through groupTypes to reach a map key. Child rows get a
 * GameChildClickListener that calls back into onChildClick, which may open a RantsFragment. Before
 * setGames the private getters return fresh empty collections, so the counts are zero.
 */
package com.rentebex.couchcoach.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.GameTypeEnum;
import com.rentebex.couchcoach.data.model.Game;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.fragment.RantsFragment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GamesExpandableListAdapter extends BaseExpandableListAdapter {
    // ------------------------------------------------------------------------
    // FIELDS
    // ------------------------------------------------------------------------

    private final LayoutInflater inflater;
    private final Activity activity;
    /**
     * Null until setGames; it is read through getGames so lookups never see null.
     */
    private EnumMap<GameTypeEnum, List<Game>> gamesByType;
    /**
     * Index i holds the key for group i; it has to be rebuilt whenever gamesByType changes, which
     * setGames does.
     */
    private List<GameTypeEnum> groupTypes;

    // ------------------------------------------------------------------------
    // CONSTRUCTOR
    // ------------------------------------------------------------------------
    public GamesExpandableListAdapter(final Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    // ------------------------------------------------------------------------
    // IMPLEMENTATION
    // ------------------------------------------------------------------------

    @Override
    public int getGroupCount() {
        return getGames().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition is mapped to a key through groupTypes; every key in the map must point to
        // a non-null list.
        return getGames().get(getGroupTypes().get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGames().get(getGroupTypes().get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getGames().get(getGroupTypes().get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are plain positions, which shift when setGames replaces the data.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.games_expandable_group_view, parent, false);
        }
        convertView.setClickable(false);
        CouchCoachTextView groupTitleTextView = ButterKnife.findById(convertView, R.id.groupTitleTextView);
        ImageView groupImageView = ButterKnife.findById(convertView, R.id.groupImageView);
        // A type other than the three checked here leaves the header with whatever image and title
        // the recycled view last had.
        if (getGroupTypes().get(groupPosition) == GameTypeEnum.Live) {
            groupImageView.setImageResource(R.drawable.live);
            groupTitleTextView.setText(R.string.live_games);
        } else if (getGroupTypes().get(groupPosition) == GameTypeEnum.Scheduled) {
            groupImageView.setImageResource(R.drawable.scheduled);
            groupTitleTextView.setText(R.string.scheduled_games);
        } else if (getGroupTypes().get(groupPosition) == GameTypeEnum.Recent) {
            groupImageView.setImageResource(R.drawable.recent);
            groupTitleTextView.setText(R.string.recent_games);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Game game = getGames().get(getGroupTypes().get(groupPosition)).get(childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.games_expandable_child_view, parent, false);
        }

        // A fresh listener per bind ties the recycled row to the game it now shows.
        convertView.setOnClickListener(GameChildClickListener.create(this, game, groupPosition));

        RelativeLayout gameRelativeLayout = ButterKnife.findById(convertView, R.id.gameChildRelativeLayout);
        CouchCoachTextView dateTextView = ButterKnife.findById(convertView, R.id.dateTextView);
        CouchCoachTextView firstTeamTextView = ButterKnife.findById(convertView, R.id.firstTeamTextView);
        CouchCoachTextView secondTeamTextView = ButterKnife.findById(convertView, R.id.secondTeamTextView);
        ImageView firstTeamImageView = ButterKnife.findById(convertView, R.id.firstTeamImageView);
        ImageView secondTeamImageView = ButterKnife.findById(convertView, R.id.secondTeamImageView);
        CouchCoachTextView timeTextView = ButterKnife.findById(convertView, R.id.timeTextView);
        CouchCoachTextView joinOrVsTextView = ButterKnife.findById(convertView, R.id.joinOrVsTextView);
        CouchCoachTextView noGameTextView = ButterKnife.findById(convertView, R.id.no_game_textView);
        View footerView = ButterKnife.findById(convertView, R.id.footerView);
        View paddingView = ButterKnife.findById(convertView, R.id.paddingBetweenGroupAndChild);

        // A placeholder game hides the whole game layout and shows only its message; the else
        // branch must turn the layout back on because convertView may have shown a placeholder
        // before.
        if ( game.isNoGame() ) {
            gameRelativeLayout.setVisibility(View.GONE);
            noGameTextView.setVisibility(View.VISIBLE);
            noGameTextView.setText(game.getMessageForNoGame());
        } else {
            gameRelativeLayout.setVisibility(View.VISIBLE);
            noGameTextView.setVisibility(View.GONE);
            dateTextView.setText(AppUtils.formatDate(game.getStartDate()));
            timeTextView.setText(AppUtils.formatTime(game.getStartDate(), activity, timeTextView));

            // Live games show join and the others show vs; Scheduled games get a grey colour,
            // while Live and Recent get white. Both values are set in every case, so recycled rows
            // keep no old styling.
            if (getGroupTypes().get(groupPosition) == GameTypeEnum.Live) {
                joinOrVsTextView.setText(activity.getResources().getString(R.string.join));
            } else {
                joinOrVsTextView.setText(activity.getResources().getString(R.string.vs));
            }
            if (getGroupTypes().get(groupPosition) == GameTypeEnum.Scheduled) {
                joinOrVsTextView.setTextColor(Color.parseColor("#84888f"));
            } else {
                joinOrVsTextView.setTextColor(Color.WHITE);
            }
            firstTeamTextView.setText(game.getFirstTeam().getName());
            secondTeamTextView.setText(game.getSecondTeam().getName());
            firstTeamTextView.setSelected(true);
            secondTeamTextView.setSelected(true);

            final ImageLoader imageLoader = ImageLoaderHolder.getImageLoader(activity);
            // Team logos are looked up by team name.
            imageLoader.displayImage(AppUtils.getTeamImageUrl(game.getFirstTeam().getName(), activity), firstTeamImageView, ImageLoaderHolder.createSimpleDisplayOptions(true));
            imageLoader.displayImage(AppUtils.getTeamImageUrl(game.getSecondTeam().getName(), activity), secondTeamImageView, ImageLoaderHolder.createSimpleDisplayOptions(true));
        }

        // Only the last child of a group gets extra spacing: a footer in the Recent group and a
        // padding view in any other group. For example, in a group of 3 games childPosition 2 is
        // last. Rows that are not last hide both, because a recycled row may have shown one.
        if (getGames().get(getGroupTypes().get(groupPosition)).size() - 1 == childPosition) {
            if (getGroupTypes().get(groupPosition) == GameTypeEnum.Recent) {
                footerView.setVisibility(View.VISIBLE);
                paddingView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.GONE);
                paddingView.setVisibility(View.VISIBLE);
            }
        } else {
            footerView.setVisibility(View.GONE);
            paddingView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Opens the game's rants only for a real game outside the Scheduled group: the game goes into
     * a Bundle under SelectedGame and the new RantsFragment replaces the content of
     * game_root_frame. activity must be a BaseActivity. Placeholder or Scheduled games do nothing,
     * and view is not read.
     */
    final void onChildClick(final Game game, final int groupPosition, final View view) {
        final RantsFragment fragment = RantsFragment.newInstance();
        if ( !game.isNoGame() && getGroupTypes().get(groupPosition) != GameTypeEnum.Scheduled) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("SelectedGame", game);
            fragment.setArguments(bundle);
            ((BaseActivity) activity).replaceFragment(fragment, R.id.game_root_frame, ((BaseActivity) activity).getSupportFragmentManager());
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // ------------------------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------------------------

    public void setGames(final EnumMap<GameTypeEnum, List<Game>> games) {
        // groupTypes is rebuilt right after the map, so the two agree on group count and order
        // during the redraw.
        this.gamesByType = games;
        this.groupTypes = buildGroupTypes();
        notifyDataSetChanged();
    }

    private EnumMap<GameTypeEnum, List<Game>> getGames() {
        // When unset, each call returns a new empty map, so nothing written to it is kept.
        return gamesByType == null ? new EnumMap<GameTypeEnum, List<Game>>(GameTypeEnum.class) : gamesByType;
    }

    private List<GameTypeEnum> getGroupTypes() {
        return groupTypes == null ? new ArrayList<GameTypeEnum>() : groupTypes;
    }

    private List<GameTypeEnum> buildGroupTypes() {
        List<GameTypeEnum> gameTypes = new ArrayList<GameTypeEnum>();
        // Keys come in EnumMap order, which is the enum's declaration order and not the order
        // games were added; a type missing from the map gets no group.
        for (Map.Entry<GameTypeEnum, List<Game>> entry : getGames().entrySet()) {
            gameTypes.add(entry.getKey());
        }
        return gameTypes;
    }

}
