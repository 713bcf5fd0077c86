/*
 * Binds RantResponse items into rant_respond_list_item rows in the same way as
 * FavoritableRespondAdapter, but always shows the favorite marker and passes the bind context to
 * its row listener. setRespondData swaps in the list together with the owned and userId values and
 * redraws. Each row gets a listener from RantResponseClickListener.create, built from the adapter,
 * the response, the context and the row view. handleRespondClick routes to the edit listener in
 * owned mode and otherwise to the tap listener, skipping responses the current user wrote.
 */
package com.rentebex.couchcoach.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.model.RantResponse;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.component.CheckableImageView;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTimeTextView;

import java.util.ArrayList;
import java.util.List;

public class RespondAdapter extends ClickableListAdapter {
    // ---------------------------------------------------------------------------------------------
    // FIELDS
    // ---------------------------------------------------------------------------------------------

    private OnItemViewClickListener tapListener;
    /**
     * Used only in owned mode; when it is null, edit taps do nothing.
     */
    private OnItemClickListener editListener;
    /**
     * Held by reference as passed to setRespondData.
     */
    private List<RantResponse> responds;
    /**
     * owned stays false and userId null until setRespondData, so rows get the plain background.
     */
    private boolean owned = false;
    private String userId;

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTORS
    // ---------------------------------------------------------------------------------------------

    public RespondAdapter(final Context context) {
        super(context);
        // Starting empty makes getCount return 0 before any data arrives.
        responds = new ArrayList<RantResponse>();
    }

    public void setTapListener(OnItemViewClickListener listener) {
        this.tapListener = listener;
    }

    public void setEditListener(OnItemClickListener listener) {
        this.editListener = listener;
    }

    // ---------------------------------------------------------------------------------------------
    // IMPLEMENTATION
    // ---------------------------------------------------------------------------------------------

    @Override
    protected View createView(final Context context, final ViewGroup parent) {
        return getInflater().inflate(R.layout.rant_respond_list_item, parent, false);
    }

    @Override
    protected void bindView(final Context context, final View convertView, final int position) {
        // position must be below responds.size().
        final RantResponse respond = responds.get(position);

        final CheckableImageView respondFavoriteCheckableImageView = ButterKnife.findById(convertView, R.id.respondFavoriteCheckableImageView);
        final CouchCoachTextView respondTextField = ButterKnife.findById(convertView, R.id.respondTextField);
        final CouchCoachTimeTextView timeTextView = ButterKnife.findById(convertView, R.id.respondTimeTextView);
        final RoundedImageView userRoundedImageView = ButterKnife.findById(convertView, R.id.userRoundedImageView);
        final LinearLayout respondMessageLayout = ButterKnife.findById(convertView, R.id.respondMessageLayout);
        userRoundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        respondTextField.setText(respond.getText());
        timeTextView.setReferenceTime(AppUtils.parseDateToMillis(respond.getCreated()));
        respondFavoriteCheckableImageView.setChecked(respond.isSeen());
        // Set to VISIBLE on every bind; this adapter has no flag to hide the marker.
        respondFavoriteCheckableImageView.setVisibility(View.VISIBLE);
        // The real avatar loads when, in owned mode with a userId, the response id equals userId,
        // or when the current user wrote the response; context must be a BaseActivity. Any other
        // response shows avatar_question.
        if (((owned && userId != null && respond.getId().equals(userId))) ||
                respond.getUserId().equals(((BaseActivity) context).getCurrentUser().getId())) {
            // Caching is off, so each bind reloads the image; a failed load or an empty URI shows
            // default_avatar.
            ImageLoaderHolder.getImageLoader(context).displayImage(AppUtils.getClientImageUrl(respond.getUserId(), context), userRoundedImageView,
                    new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                            .cacheInMemory(false)
                            .cacheOnDisk(false)
                            .showImageOnFail(R.drawable.default_avatar)
                            .showImageForEmptyUri(R.drawable.default_avatar)
                            .build());
        } else {
            userRoundedImageView.setImageResource(R.drawable.avatar_question);
        }

        // In owned mode with a userId, a response whose id equals userId gets respond_message and
        // others get respond_message_black; otherwise every row gets respond_message.
        if (owned && userId != null) {
            if (respond.getId().equals(userId)) {
                respondMessageLayout.setBackgroundResource(R.drawable.respond_message);
            } else {
                respondMessageLayout.setBackgroundResource(R.drawable.respond_message_black);
            }
        } else {
            respondMessageLayout.setBackgroundResource(R.drawable.respond_message);
        }
        // A new listener per bind captures the response this recycled row now shows.
        convertView.setOnClickListener(RantResponseClickListener.create(this, respond, context, convertView));
    }

    /**
     * In owned mode the edit listener fires only if userId is set and equals the response id, an
     * edit listener exists, and the author is not the current user. Outside owned mode the tap
     * listener gets the response and its row only when the author is not the current user, and it
     * must be set for that path. The owned-mode check reads getContext(), while the other path
     * reads the context that was passed in.
     */
    final void handleRespondClick(final RantResponse respond, Context context, final View rowView, final View clickedView) {
        if (owned) {
            if (userId != null && respond.getId().equals(userId) && editListener != null && !respond.getUserId().equals(((BaseActivity) getContext()).getCurrentUser().getId()))
                editListener.onItemClick(respond);
        } else {
            if (!respond.getUserId().equals(((BaseActivity) context).getCurrentUser().getId())) tapListener.onItemViewClick(respond, rowView);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // GETTERS/SETTERS
    // ---------------------------------------------------------------------------------------------

    @Override
    public int getCount() {
        return responds.size();
    }

    @Override
    public Object getItem(final int position) {
        return responds.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are row positions.
        return position;
    }

    // ---------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    // ---------------------------------------------------------------------------------------------

    public void setRespondData(final List<RantResponse> data, boolean owned, final String userId) {
        // All three fields are set before the redraw, so rows bind with matching values.
        this.responds = data;
        this.owned = owned;
        this.userId = userId;
        notifyDataSetChanged();
    }
}
