/*
 * Binds a list of RantResponse items into rant_respond_list_item rows and routes row taps either
 * to an edit listener or to a tap listener, depending on the owned flag. setRespondData replaces
 * the list, the owned flag and userId together, then triggers a redraw, so bindView and
 * handleRespondClick read the same state. bindView gives each row a RespondClickListener, which
 * calls back into handleRespondClick with the bound response and its row view. Whether the
 * favorite marker shows is fixed at construction by favoritesVisible.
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

public class FavoritableRespondAdapter extends ClickableListAdapter {
    // ---------------------------------------------------------------------------------------------
    // FIELDS
    // ---------------------------------------------------------------------------------------------

    private OnItemViewClickListener tapListener;
    /**
     * Gets a response only in owned mode, and only when every check in handleRespondClick holds;
     * it may stay null.
     */
    private OnItemClickListener editListener;
    /**
     * Backs getCount, getItem and bindView; setRespondData stores the caller's list reference
     * itself, so later changes the caller makes to that list show after the next redraw.
     */
    private List<RantResponse> responds;
    /**
     * Set once by the constructor; it picks VISIBLE or GONE for the favorite marker on every row.
     */
    private boolean favoritesVisible = false;
    /**
     * owned and userId are set only through setRespondData; until then owned is false and userId
     * null, so every row gets the plain background and taps go to the tap listener.
     */
    private boolean owned = false;
    private String userId;

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTORS
    // ---------------------------------------------------------------------------------------------

    public FavoritableRespondAdapter(final Context context, final boolean favoritesVisible) {
        super(context);
        // Starting with an empty list makes getCount return 0 before any data arrives.
        responds = new ArrayList<RantResponse>();
        this.favoritesVisible = favoritesVisible;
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
        // position indexes responds directly, so it must be below responds.size().
        final RantResponse respond = responds.get(position);

        // Views are looked up by id on each bind rather than cached; convertView may be a recycled
        // row, so every view below is set on each pass to overwrite what an earlier item left.
        final CheckableImageView respondFavoriteCheckableImageView = ButterKnife.findById(convertView, R.id.respondFavoriteCheckableImageView);
        final CouchCoachTextView respondTextField = ButterKnife.findById(convertView, R.id.respondTextField);
        final CouchCoachTimeTextView timeTextView = ButterKnife.findById(convertView, R.id.respondTimeTextView);
        final RoundedImageView userRoundedImageView = ButterKnife.findById(convertView, R.id.userRoundedImageView);
        final LinearLayout respondMessageLayout = ButterKnife.findById(convertView, R.id.respondMessageLayout);
        userRoundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        respondTextField.setText(respond.getText());
        timeTextView.setReferenceTime(AppUtils.parseDateToMillis(respond.getCreated()));
        // The checked state mirrors the response's seen flag.
        respondFavoriteCheckableImageView.setChecked(respond.isSeen());

        respondFavoriteCheckableImageView.setVisibility(favoritesVisible ? View.VISIBLE : View.GONE);

        // The real avatar loads when, in owned mode with a userId, the response id equals userId,
        // or when the response's author is the current user; context must be a BaseActivity for
        // the cast. For example, with owned false and a response by someone else, the
        // question-mark avatar is shown.
        if (((owned && userId != null && respond.getId().equals(userId))) ||
                respond.getUserId().equals(((BaseActivity) context).getCurrentUser().getId())) {
            // Memory and disk caching are both off, so each bind fetches the avatar again; a
            // failed load or an empty URI falls back to default_avatar.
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
        // Rows differ only in owned mode with a userId: a response whose id equals userId gets
        // respond_message and any other gets respond_message_black; outside that mode every row
        // gets respond_message.
        if (owned && userId != null) {
            respondMessageLayout.setBackgroundResource(respond.getId().equals(userId) ? R.drawable.respond_message : R.drawable.respond_message_black);
        } else {
            respondMessageLayout.setBackgroundResource(R.drawable.respond_message);
        }

        // A new listener per bind makes it hold the response now in this row, not the one the
        // recycled view showed before.
        convertView.setOnClickListener(RespondClickListener.create(this, respond, convertView));
    }

    /**
     * In owned mode the edit listener fires only if userId is set, the response id equals it, an
     * edit listener exists and the response's author is not the current user; otherwise nothing
     * happens. Outside owned mode the tap listener, if set, gets the response and its row view.
     * clickedView is not read.
     */
    final void handleRespondClick(final RantResponse respond, final View rowView, final View clickedView) {
        if (owned) {
            if (userId != null && respond.getId().equals(userId) && editListener != null && !respond.getUserId().equals(((BaseActivity) getContext()).getCurrentUser().getId()))
                editListener.onItemClick(respond);
        } else {
            if (tapListener != null) tapListener.onItemViewClick(respond, rowView);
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
        // Ids are row positions, so they shift when the list changes.
        return position;
    }

    // ---------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    // ---------------------------------------------------------------------------------------------

    public void setRespondData(final List<RantResponse> data, boolean owned, final String userId) {
        // All three fields are replaced before notifyDataSetChanged so the redraw sees the new
        // list with its matching owned and userId.
        this.responds = data;
        this.owned = owned;
        this.userId = userId;
        notifyDataSetChanged();
    }
}
