/*
 * Abstract base for adapters whose rows report clicks. It only passes the context up and declares
 * two callbacks: one receives just the response, the other also gets the clicked view.
 */
package com.rentebex.couchcoach.view.adapter;

import android.content.Context;
import android.view.View;

import com.rentebex.couchcoach.data.model.RantResponse;

public abstract class ClickableListAdapter extends InflatingBaseAdapter {


	ClickableListAdapter(Context context) {
		super(context);
	}


	public interface OnItemClickListener {
		void onItemClick(final RantResponse respond);
	}

	public interface OnItemViewClickListener {
		void onItemViewClick(final RantResponse respond, final View view);
	}
}
