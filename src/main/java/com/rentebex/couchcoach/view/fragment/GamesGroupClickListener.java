package com.rentebex.couchcoach.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds no state, so one shared instance serves every list. The boolean from consumeGroupClick
 * decides whether the default expand and collapse runs.
 */
final class GamesGroupClickListener implements ExpandableListView.OnGroupClickListener {
  private static final GamesGroupClickListener instance = new GamesGroupClickListener();

  private GamesGroupClickListener() {
  }

  public static ExpandableListView.OnGroupClickListener get() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
    return GamesFragment.consumeGroupClick(parent, view, groupPosition, id);
  }
}
