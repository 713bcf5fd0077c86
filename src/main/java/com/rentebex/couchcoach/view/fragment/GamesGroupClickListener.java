package com.rentebex.couchcoach.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;


/**
 * Holds no state, so one shared instance serves every list. Consumes the group click, so the
 * default expand and collapse never runs.
 */
final class GamesGroupClickListener implements ExpandableListView.OnGroupClickListener {
  private static final GamesGroupClickListener instance = new GamesGroupClickListener();

  private GamesGroupClickListener() {
  }

  public static ExpandableListView.OnGroupClickListener get() {
    return instance;
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
    return true;
  }
}
