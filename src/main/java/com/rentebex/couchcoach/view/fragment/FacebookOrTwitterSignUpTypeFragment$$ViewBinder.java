/*
 * Connects the sign-up fragment's fields to views in its inflated layout and routes clicks on the
 * avatar and the sign-up button to the fragment's handlers. bind finds each required view by id
 * and casts it into the target field. It records the clickable views in the returned
 * FragmentUnbinder, whose unbind later clears those fields and listeners. unbind may run only once
 * for each bind.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.view.component.KeyboardDetector;
import com.rentebex.couchcoach.view.component.MaterialEditTextWithRemoveTextButton;

public class FacebookOrTwitterSignUpTypeFragment$$ViewBinder<T extends FacebookOrTwitterSignUpTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as it is
    // bound.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.keyboardDetector = finder.castView(finder.findRequiredView(source, R.id.keyboardDetector, "field 'keyboardDetector'"), R.id.keyboardDetector, "field 'keyboardDetector'");
    View view;
    view = finder.findRequiredView(source, R.id.userAvatarImageView, "field 'userAvatarImageView' and method 'onUserAvatarClick'");
    target.userAvatarImageView = finder.castView(view, R.id.userAvatarImageView, "field 'userAvatarImageView'");
    unbinder.avatarView = view;
    // The debouncing listener ignores clicks that follow too closely after a handled one, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserAvatarClick();
      }
    });
    target.facebookOrTwitterUsernameEdittext = finder.castView(finder.findRequiredView(source, R.id.facebookOrTwitterUsernameEdittext, "field 'facebookOrTwitterUsernameEdittext'"), R.id.facebookOrTwitterUsernameEdittext, "field 'facebookOrTwitterUsernameEdittext'");
    view = finder.findRequiredView(source, R.id.signUpButton, "method 'onSignUpClick'");
    unbinder.signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignUpClick();
      }
    });
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Keeps the two views that carry listeners, because the sign-up button has no field on the
   * fragment through which it could be reached later.
   */
  protected static class FragmentUnbinder<T extends FacebookOrTwitterSignUpTypeFragment> implements Unbinder {
    private T target;

    View avatarView;

    View signUpView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.keyboardDetector = null;
      avatarView.setOnClickListener(null);
      target.userAvatarImageView = null;
      target.facebookOrTwitterUsernameEdittext = null;
      signUpView.setOnClickListener(null);
    }
  }
}
