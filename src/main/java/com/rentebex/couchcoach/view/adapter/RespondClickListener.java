/*
 * Row click handler for FavoritableRespondAdapter. It keeps the response and the row view captured
 * at bind time and, on a click, passes them with the clicked view to handleRespondClick, which
 * chooses the edit or tap listener.
 */
package com.rentebex.couchcoach.view.adapter;

import android.view.View;

import com.rentebex.couchcoach.data.model.RantResponse;

final class RespondClickListener implements View.OnClickListener {
    // ------------------------------------------------------------------------
    // FIELDS
    // ------------------------------------------------------------------------

    private final FavoritableRespondAdapter adapter;
    private final RantResponse respond;
    /**
     * The row view from bind time, kept apart from the view that onClick receives.
     */
    private final View view;

    // ------------------------------------------------------------------------
    // CONSTRUCTOR
    // ------------------------------------------------------------------------

    private RespondClickListener(final FavoritableRespondAdapter adapter,
                                 final RantResponse respond,
                                 final View view) {
        this.adapter = adapter;
        this.respond = respond;
        this.view = view;
    }

    // ------------------------------------------------------------------------
    // FACTORY method
    // ------------------------------------------------------------------------

    public static View.OnClickListener create(final FavoritableRespondAdapter adapter,
                                              final RantResponse respond,
                                              final View view) {
        // The constructor is private, so this factory is the only way to build one.
        return new RespondClickListener(adapter, respond, view);
    }

    // ------------------------------------------------------------------------
    // IMPLEMENTATION
    // ------------------------------------------------------------------------

    @Override
    public void onClick(final View view) {
        // this.view is the stored row and view is the one Android passes in; the parameter shadows
        // the field, so the explicit this is what reaches the stored row.
        adapter.handleRespondClick(respond, this.view, view);
    }
}
