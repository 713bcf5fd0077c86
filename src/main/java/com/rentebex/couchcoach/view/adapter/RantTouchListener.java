/*
 * Touch listener that holds one row's rant, parsed creation time, text, position and row views,
 * and hands each touch event unchanged to RantListAdapter.onRespondTouch. The adapter's bindView
 * builds a new one through create on every bind. All row-specific state therefore lives in these
 * final fields and not in the adapter.
 */
package com.rentebex.couchcoach.view.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.rentebex.couchcoach.data.model.Rant;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTimeTextView;

/**
 * Forwards touches on a rant's respond button to the adapter with the bound item data.
 */
final class RantTouchListener implements View.OnTouchListener {


	/**
	 * The fields are fixed when the row is bound. A later bind of the same button sets a new
	 * listener, so this one's data never outlives that bind.
	 */
	private final RantListAdapter adapter;
	private final Rant rant;
	private final LinearLayout informBodyLinearLayout;
	private final long rantCreation;
	private final String rantText;
	private final int position;
	private final CouchCoachButton rantRespondButton;
	private final CouchCoachTimeTextView timeTextView;
	private final CouchCoachTextView rantCouchCoachTextView;

	private RantTouchListener(final RantListAdapter adapter,
							  final Rant rant,
							  final LinearLayout informBodyLinearLayout,
							  final long rantCreation,
							  final String rantText,
							  final int position,
							  final CouchCoachButton rantRespondButton,
							  final CouchCoachTimeTextView timeTextView,
							  final CouchCoachTextView rantCouchCoachTextView) {
		this.adapter = adapter;
		this.rant = rant;
		this.informBodyLinearLayout = informBodyLinearLayout;
		this.rantCreation = rantCreation;
		this.rantText = rantText;
		this.position = position;
		this.rantRespondButton = rantRespondButton;
		this.timeTextView = timeTextView;
		this.rantCouchCoachTextView = rantCouchCoachTextView;
	}

	public static View.OnTouchListener create(final RantListAdapter adapter,
											  final Rant rant,
											  final LinearLayout informBodyLinearLayout,
											  final long rantCreation,
											  final String rantText,
											  final int position,
											  final CouchCoachButton rantRespondButton,
											  final CouchCoachTimeTextView timeTextView,
											  final CouchCoachTextView rantCouchCoachTextView) {
		return new RantTouchListener(adapter, rant, informBodyLinearLayout, rantCreation, rantText, position, rantRespondButton, timeTextView, rantCouchCoachTextView);
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// The adapter's result is returned as it is. That result is always false, so the touch is
		// never consumed here.
		return adapter.onRespondTouch(rant, informBodyLinearLayout, rantCreation, rantText, position, rantRespondButton, timeTextView, rantCouchCoachTextView, v, event);
	}

}
