/*
 * A ButterKnife view binder for UserProfileFragment. It looks up five required views, casts each
 * one into its field, and attaches a debounced click listener to the chat button that calls
 * onChatClick. The chat button gets no field, so the returned unbinder is the only holder of its
 * reference and uses it to detach the listener. Unbinding nulls all five fields and may run only
 * once.
 */
package com.rentebex.couchcoach.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.InkPageIndicator;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    UserProfileFragment$$ViewBinder.UserProfileUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, and castView fails on a view
    // of the wrong type; the description string names the field in that error.
    target.favoriteTeamsViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.favoriteTeamsViewPager, "field 'favoriteTeamsViewPager'"), R.id.favoriteTeamsViewPager, "field 'favoriteTeamsViewPager'");
    target.favoriteTeamsViewPagerIndicator = (InkPageIndicator) finder.castView((View) finder.findRequiredView(source, R.id.favoriteTeamsViewPagerIndicator, "field 'favoriteTeamsViewPagerIndicator'"), R.id.favoriteTeamsViewPagerIndicator, "field 'favoriteTeamsViewPagerIndicator'");
    target.authorAvatarImageView = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.authorAvatarImageView, "field 'authorAvatarImageView'"), R.id.authorAvatarImageView, "field 'authorAvatarImageView'");
    target.authorUsernameTextView = (CouchCoachTextView) finder.castView((View) finder.findRequiredView(source, R.id.authorUsernameTextView, "field 'authorUsernameTextView'"), R.id.authorUsernameTextView, "field 'authorUsernameTextView'");
    target.favoriteTeamTitleTextView = (CouchCoachTextView) finder.castView((View) finder.findRequiredView(source, R.id.favoriteTeamTitleTextView, "field 'favoriteTeamTitleTextView'"), R.id.favoriteTeamTitleTextView, "field 'favoriteTeamTitleTextView'");
    // The button is only looked up for its click handler, so the unbinder keeps it in order to
    // clear the listener later.
    view = finder.findRequiredView(source, R.id.chatButton, "method 'onChatClick'");
    unbinder.chatButtonView = view;
    // The debouncing listener collapses repeated taps, so the chat room is not requested twice at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onChatClick();
      }
    });
    return unbinder;
  }

  protected UserProfileFragment$$ViewBinder.UserProfileUnbinder<T> createUnbinder(T target) {
    return new UserProfileFragment$$ViewBinder.UserProfileUnbinder<>(target);
  }

  protected static class UserProfileUnbinder<T extends UserProfileFragment> implements Unbinder {
    private T target;

    View chatButtonView;

    protected UserProfileUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing twice throws, because the first unbind() nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls the bound fields so the fragment drops its references to the old layout, then removes
     * the chat button's listener.
     */
    protected void clearFields(T target) {
      target.favoriteTeamsViewPager = null;
      target.favoriteTeamsViewPagerIndicator = null;
      target.authorAvatarImageView = null;
      target.authorUsernameTextView = null;
      target.favoriteTeamTitleTextView = null;

      chatButtonView.setOnClickListener(null);
    }
  }
}
