package com.rentebex.couchcoach.view.contract;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.rentebex.couchcoach.data.model.League;

import java.util.List;

/**
 * LCE view of the leagues list.
 */
public interface LeaguesView extends MvpLceView<List<League>> {
}
