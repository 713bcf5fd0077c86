/*
 * Click handler for one child row of the games list. It keeps the game and group position captured
 * when the row was bound and passes them, with the clicked view, to
 * GamesExpandableListAdapter.onChildClick, which decides whether to open anything.
 */
package com.rentebex.couchcoach.view.adapter;

import android.view.View;

import com.rentebex.couchcoach.data.model.Game;

final class GameChildClickListener implements View.OnClickListener {
    // ------------------------------------------------------------------------
    // FIELDS
    // ------------------------------------------------------------------------

    private final GamesExpandableListAdapter adapter;
    /**
     * Captured at bind time, so a click reports the game that was shown when this listener was
     * made.
     */
    private final Game game;
    /**
     * Needed because the adapter decides by the group's type, which the game alone does not give
     * it.
     */
    private final int groupPosition;

    // ------------------------------------------------------------------------
    // CONSTRUCTOR
    // ------------------------------------------------------------------------

    private GameChildClickListener(final GamesExpandableListAdapter adapter,
                                   final Game game,
                                   final int groupPosition) {
        this.adapter = adapter;
        this.game = game;
        this.groupPosition = groupPosition;
    }

    // ------------------------------------------------------------------------
    // FACTORY method
    // ------------------------------------------------------------------------

    public static View.OnClickListener create(final GamesExpandableListAdapter adapter,
                                              final Game game,
                                              final int groupPosition) {
        // The constructor is private, so this factory is the only way to build one.
        return new GameChildClickListener(adapter, game, groupPosition);
    }

    // ------------------------------------------------------------------------
    // IMPLEMENTATION
    // ------------------------------------------------------------------------

    @Override
    public void onClick(final View v) {
        adapter.onChildClick(game, groupPosition, v);
    }
}
