/*
 * Connects the sign-in fragment's views and button clicks to the fragment and returns an unbinder
 * that undoes those links. bind looks up six views by id and casts each into a field of the
 * fragment. It also looks up five buttons, keeps them on the unbinder and points each one's click
 * at a fragment method. unbind removes the listeners and nulls the fragment fields, and a second
 * call to unbind throws.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

/**
 * Works for SignInTypeFragment and any subclass of it, since the target type is bounded by T.
 */
public class SignInTypeFragment$$ViewBinder<T extends SignInTypeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each button found below can be stored on it while its
    // listener is attached.
    SignInUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when source has no view with the id, and the quoted description names
    // the missing field in that error; castView then converts the view to the field's declared
    // type.
    target.keyboardDetector = finder.castView(finder.findRequiredView(source, R.id.keyboardDetector, "field 'keyboardDetector'"), R.id.keyboardDetector, "field 'keyboardDetector'");
    target.topPartOfLayout = finder.castView(finder.findRequiredView(source, R.id.topPartOfLayout, "field 'topPartOfLayout'"), R.id.topPartOfLayout, "field 'topPartOfLayout'");
    target.bottomPartOfLayout = finder.castView(finder.findRequiredView(source, R.id.bottomPartOfLayout, "field 'bottomPartOfLayout'"), R.id.bottomPartOfLayout, "field 'bottomPartOfLayout'");
    target.passwordEditText = finder.castView(finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'"), R.id.passwordEditText, "field 'passwordEditText'");
    target.emailEditText = finder.castView(finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'"), R.id.emailEditText, "field 'emailEditText'");
    target.errorMessageTextView = finder.castView(finder.findRequiredView(source, R.id.errorMessageTextView, "field 'errorMessageTextView'"), R.id.errorMessageTextView, "field 'errorMessageTextView'");
    // Buttons are kept only on the unbinder, not on the fragment, so that clearFields can later
    // remove their listeners.
    unbinder.signInButton = finder.findRequiredView(source, R.id.signInButton, "method 'onSignInButtonClick'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a double tap
    // runs onSignInButtonClick once.
    unbinder.signInButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSignInButtonClick();
      }
    });
    unbinder.forgetPasswordButton = finder.findRequiredView(source, R.id.forgetPasswordButton, "method 'onForgetPasswordButtonClick'");
    unbinder.forgetPasswordButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onForgetPasswordButtonClick();
      }
    });
    unbinder.createNewAccountButton = finder.findRequiredView(source, R.id.createNewAccountButton, "method 'onCreateNewAccountButtonClick'");
    unbinder.createNewAccountButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCreateNewAccountButtonClick();
      }
    });
    unbinder.twitterButton = finder.findRequiredView(source, R.id.twitterButton, "method 'onTwitterButtonClick'");
    unbinder.twitterButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTwitterButtonClick();
      }
    });
    unbinder.facebookButton = finder.findRequiredView(source, R.id.facebookButton, "method 'onFacebookButtonClick'");
    unbinder.facebookButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFacebookButtonClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass of the binder can return its own SignInUnbinder with extra clearing.
   */
  protected SignInUnbinder<T> createUnbinder(T target) {
    return new SignInUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class SignInUnbinder<T extends SignInTypeFragment> implements Unbinder {
    private T target;

    View signInButton;

    View forgetPasswordButton;

    View createNewAccountButton;

    View twitterButton;

    View facebookButton;

    protected SignInUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearFields gets the target before the field is nulled on the next line; the reverse order
      // would pass null.
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.keyboardDetector = null;
      target.topPartOfLayout = null;
      target.bottomPartOfLayout = null;
      target.passwordEditText = null;
      target.emailEditText = null;
      target.errorMessageTextView = null;

      // Removing the listeners drops the anonymous listeners above, each of which holds the
      // fragment as target.
      signInButton.setOnClickListener(null);
      forgetPasswordButton.setOnClickListener(null);
      createNewAccountButton.setOnClickListener(null);
      twitterButton.setOnClickListener(null);
      facebookButton.setOnClickListener(null);
    }
  }
}
