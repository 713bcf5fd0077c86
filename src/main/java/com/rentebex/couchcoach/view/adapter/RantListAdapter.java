/*
 * Adapts rants to rows showing a relative creation time, the text, and a respond button. The
 * button's label and colours show whether the user has already responded, wrote the rant, or can
 * still respond. Each bind gives the button a touch listener that calls onRespondTouch. On finger
 * lift, onRespondTouch reports the rant and the screen touch point to OnRespondListener and stores
 * the row's views in the static weak references. updateRants merges loaded data: code 30000
 * prepends, 30001 appends, and any other code replaces the list.
 */
package com.rentebex.couchcoach.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.model.Rant;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTimeTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RantListAdapter extends InflatingBaseAdapter {


	/**
	 * getRants returns this list itself, not a copy.
	 */
	private List<Rant> rants = new ArrayList<>();
	private OnRespondListener listener;
	/**
	 * Static, so these hold the views of the row last tapped across all adapter instances; both
	 * are set on every ACTION_UP of a respond button. Held weakly, so they keep no screen alive.
	 */
	public static WeakReference<CouchCoachTimeTextView> lastTimeView = new WeakReference<>(null);
	public static WeakReference<CouchCoachTextView> lastTextView = new WeakReference<>(null);

	public RantListAdapter(Context context) {
		super(context);
	}

	public void setListener(OnRespondListener listener) {
		this.listener = listener;
	}

	public List<Rant> getRants() {
		return rants;
	}

	@Override
	protected View createView(Context context, ViewGroup parent) {
		return getInflater().inflate(R.layout.rant_list_item, parent, false);
	}

	@Override
	protected void bindView(final Context context, final View view, int position) {
		LinearLayout informBodyLinearLayout = ButterKnife.findById(view, R.id.informBodyLinearLayout);
		final CouchCoachTimeTextView timeTextView = ButterKnife.findById(view, R.id.rantTimeTextView);
		final CouchCoachTextView rantCouchCoachTextView = ButterKnife.findById(view, R.id.rantTextTextView);
		final CouchCoachButton rantRespondButton = ButterKnife.findById(view, R.id.rantRespondButton);

		final Rant rant = rants.get(position);
		// The parsed creation time sets the time view's reference time and is also passed to the
		// listener.
		final long rantCreation = AppUtils.parseDateToMillis(rant.getCreated());
		// The rant text is also passed on to the touch listener and to onRespond.
		final String rantText = rant.getText();
		timeTextView.setReferenceTime(rantCreation);
		rantCouchCoachTextView.setText(rantText);
		int color;
		// Branch order matters. A rant already responded to shows Responded even if it is the
		// user's own. The own-rant check runs only when the access token is non-blank, so
		// signed-out users see Respond. getContext must be a BaseActivity, or the cast throws.
		if (rant.hasUserResponse()) {
			rantRespondButton.setText(R.string.responded);
			color = Color.parseColor("#e6e6e6");
			rantRespondButton.setTextColor(Color.parseColor("#45ac90"));
		} else if (!org.apache.commons.lang3.StringUtils.isBlank(((BaseActivity) getContext()).getAccessToken()) && rant.getUserId().equals(((BaseActivity) getContext()).getCurrentUser().getId())) {
			rantRespondButton.setText(R.string.my_rant);
			color = Color.parseColor("#4490bb");
			rantRespondButton.setTextColor(Color.parseColor("#f0f0f0"));

		} else {
			rantRespondButton.setText(R.string.respond);
			color = Color.parseColor("#e6e6e6");
			rantRespondButton.setTextColor(Color.parseColor("#b53556"));
		}
		// The background is tinted with SRC_ATOP, which paints the chosen colour over the shape's
		// opaque pixels and keeps its transparent ones.
		final Drawable buttonBackground = context.getResources().getDrawable(R.drawable.rant_item_button_background);
		if (buttonBackground != null) {
			buttonBackground.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			rantRespondButton.setBackgroundDrawable(buttonBackground);
		}

		// A new listener is set on every bind, so a recycled button carries this row's rant and
		// views.
		rantRespondButton.setOnTouchListener(RantTouchListener.create(this, rant, informBodyLinearLayout, rantCreation, rantText, position, rantRespondButton, timeTextView, rantCouchCoachTextView));

	}

	final boolean onRespondTouch(final Rant rant,
								 final LinearLayout informBodyLinearLayout,
								 final long rantCreation,
								 final String rantText,
								 final int position,
								 final CouchCoachButton rantRespondButton,
								 final CouchCoachTimeTextView timeTextView,
								 final CouchCoachTextView rantCouchCoachTextView,
								 final View v,
								 final MotionEvent event) {
		// Acts only on ACTION_UP, and the listener must be set by then. getX and getY are relative
		// to the touched view, so adding its screen location gives screen coordinates. For
		// example, a view at (100, 400) touched at (20, 15) reports (120, 415).
		if (event.getAction() == MotionEvent.ACTION_UP) {
			final int[] xy = new int[2];
			v.getLocationOnScreen(xy);
			listener.onRespond(rant, informBodyLinearLayout, (int) event.getX() + xy[0], (int) event.getY() + xy[1], rantCreation, rantText, position, rantRespondButton.getText().toString());
			lastTimeView = new WeakReference<>(timeTextView);
			lastTextView = new WeakReference<>(rantCouchCoachTextView);
		}
		// Returning false leaves the event unconsumed, so the button still runs its own pressed
		// state and click handling.
		return false;
	}

	@Override
	public int getCount() {
		return rants.size();
	}

	@Override
	public Object getItem(int position) {
		return rants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the adapter's list after the update. For a prepend or append, the incoming rants are
	 * added into the held list. Any other code keeps the passed list object itself.
	 */
	public List<Rant> updateRants(final List<Rant> rants, final int loadingDataResult, final ListView pullRefreshListView) {
		final List<Rant> updatedRants;
		// 30000: refresh, new rants go on top; 30001: next page, rants are appended
		if (loadingDataResult == 30000) {
			updatedRants = prependRants(rants, pullRefreshListView);
		} else if (loadingDataResult == 30001) {
			updatedRants = appendRants(rants);
		} else {
			this.rants = rants;
			notifyDataSetChanged();
			updatedRants = this.rants;
		}

		return updatedRants;
	}

	private List<Rant> prependRants(final List<Rant> rants, final ListView pullRefreshListView) {
		// When the adapter is empty, the incoming list becomes the held list itself, so later
		// addAll calls change the caller's list too.
		if (this.rants.isEmpty()) {
			this.rants = rants;
			notifyDataSetChanged();
		} else {
			if (!rants.isEmpty()) {
				// Index 0 puts the new rants above the existing ones, in the order they arrived.
				this.rants.addAll(0, rants);
				// Redraw at once, as the list view must hear of every change; when the first row
				// is not visible, the listener is also told the top is out of view.
				final boolean isVisibleList = pullRefreshListView.getFirstVisiblePosition() == 0;
				if (listener != null) {
					listener.onTopVisibilityChanged(!isVisibleList);
				}
				notifyDataSetChanged();
			}
		}
		return this.rants;
	}

	private List<Rant> appendRants(final List<Rant> rants) {
		// An empty incoming list still triggers a redraw.
		this.rants.addAll(rants);
		notifyDataSetChanged();
		return this.rants;
	}

	public interface OnRespondListener {
		/**
		 * x and y are the screen coordinates of the finger lift; buttonText is the button's label
		 * at that moment.
		 */
		void onRespond(final Rant rant, final LinearLayout bodyLayout, final int x, final int y, final long rantCreation, final String rantText, int position, final String buttonText);

		void onTopVisibilityChanged(final boolean firstItemVisible);
	}
}
