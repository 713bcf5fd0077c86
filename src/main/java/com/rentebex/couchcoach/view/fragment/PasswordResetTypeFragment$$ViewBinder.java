/*
 * Connects PasswordResetTypeFragment to its layout for ButterKnife: bind finds four required views
 * by id and casts them into the fragment's fields, then hooks the sign-in button to
 * onResetButtonClick. The returned unbinder keeps that button so unbind can null the fields and
 * drop the click listener, and unbind may run only once.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class PasswordResetTypeFragment$$ViewBinder<T extends PasswordResetTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.keyboardDetector, "field 'keyboardDetector'");
    target.keyboardDetector = finder.castView(view, R.id.keyboardDetector, "field 'keyboardDetector'");
    view = finder.findRequiredView(source, R.id.topPartOfLayout, "field 'topPartOfLayout'");
    target.topPartOfLayout = finder.castView(view, R.id.topPartOfLayout, "field 'topPartOfLayout'");
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.forgetPasswordMessageTextView, "field 'forgetPasswordMessageTextView'");
    target.forgetPasswordMessageTextView = finder.castView(view, R.id.forgetPasswordMessageTextView, "field 'forgetPasswordMessageTextView'");
    view = finder.findRequiredView(source, R.id.signInButton, "method 'onResetButtonClick'");
    // Kept only so clearFields can detach the listener later; the fragment holds no field for this
    // button.
    unbinder.signInButton = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not start two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onResetButtonClick();
      }
    });
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends PasswordResetTypeFragment> implements Unbinder {
    private T target;

    View signInButton;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder already used, so a second unbind throws instead of
      // touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.keyboardDetector = null;
      target.topPartOfLayout = null;
      target.passwordEditText = null;
      target.forgetPasswordMessageTextView = null;

      // Removing the listener releases the anonymous class that holds the fragment, so the button
      // no longer reaches it.
      signInButton.setOnClickListener(null);
    }
  }
}
