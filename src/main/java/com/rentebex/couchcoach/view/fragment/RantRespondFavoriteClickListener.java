/*
 * Turns a click into a makeFavorite call on a RantRespondFragment, passing the RantResponse and
 * the Dialog captured when create was called plus the clicked view. Each listener is tied to one
 * response, so separate responses need separate listeners.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Dialog;
import android.view.View;

import com.rentebex.couchcoach.data.model.RantResponse;


final class RantRespondFavoriteClickListener implements View.OnClickListener {
  private final RantRespondFragment fragment;
  private final RantResponse response;
  private final Dialog dialog;

  private RantRespondFavoriteClickListener(RantRespondFragment fragment, RantResponse response,
      Dialog dialog) {
    this.fragment = fragment;
    this.response = response;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(RantRespondFragment fragment, RantResponse response,
      Dialog dialog) {
    return new RantRespondFavoriteClickListener(fragment, response, dialog);
  }

  @Override
  public void onClick(View v) {
    this.fragment.makeFavorite(this.response, this.dialog, v);
  }
}
