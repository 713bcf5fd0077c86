package com.rentebex.couchcoach.view.contract;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.rentebex.couchcoach.data.model.Team;

import java.util.List;

/**
 * LCE view of the teams of one league.
 */
public interface TeamsView extends MvpLceView<List<Team>> {
}
