/*
 * Click listener that captures a response, a context and a row view when created. On each click it
 * passes them, together with the clicked view, to handleRespondClick on the adapter. The
 * constructor is private, so create is the way to build one.
 */
package com.rentebex.couchcoach.view.adapter;

import android.content.Context;
import android.view.View;

import com.rentebex.couchcoach.data.model.RantResponse;

/**
 * Forwards clicks to the adapter together with the bound response, context and item view.
 */
final class RantResponseClickListener implements View.OnClickListener {


	private final RespondAdapter handler;
	private final RantResponse item;
	private final Context context;
	private final View view;

	private RantResponseClickListener(final RespondAdapter handler,
							  final RantResponse item,
							  final Context context,
							  final View view) {
		this.handler = handler;
		this.item = item;
		this.context = context;
		this.view = view;
	}

	public static View.OnClickListener create(final RespondAdapter handler,
											  final RantResponse item,
											  final Context context,
											  final View view) {
		return new RantResponseClickListener(handler, item, context, view);
	}

	@Override
	public void onClick(final View v) {
		// view is the row captured at bind time; v is the view that was actually clicked.
		handler.handleRespondClick(item, context, view, v);
	}

}
