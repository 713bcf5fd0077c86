/*
 * Connects the five buttons of the authentication type layout to the fragment's click methods, and
 * returns an object that later removes those click listeners. bind looks up each view in the
 * source, keeps it in the unbinder and installs a debouncing listener that calls one target
 * method. unbind clears the listeners once and then forgets the target.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class AuthenticationTypeFragment$$ViewBinder<T extends AuthenticationTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AuthenticationTypeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted method name
    // appears in that error message.
    view = finder.findRequiredView(source, R.id.signInButton, "method 'onSignInButtonClick'");
    unbinder.signInButton = view;
    // The debouncing listener drops clicks that arrive before the main thread has run its posted
    // re-enable step, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignInButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.createNewAccountButton, "method 'onCreateNewAccountButtonClick'");
    unbinder.createNewAccountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCreateNewAccountButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.twitterButton, "method 'onTwitterButtonClick'");
    unbinder.twitterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTwitterButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.facebookButton, "method 'onFacebookButtonClick'");
    unbinder.facebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFacebookButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.skipThisStepTextView, "method 'onSkipThisStepClick'");
    unbinder.skipThisStepTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkipThisStepClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder type.
   */
  protected AuthenticationTypeUnbinder<T> createUnbinder(T target) {
    return new AuthenticationTypeUnbinder<T>(target);
  }

  protected static class AuthenticationTypeUnbinder<T extends AuthenticationTypeFragment> implements Unbinder {
    private T target;

    View signInButton;

    View createNewAccountButton;

    View twitterButton;

    View facebookButton;

    View skipThisStepTextView;

    protected AuthenticationTypeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      onUnbind(target);
      target = null;
    }

    protected void onUnbind(final T target) {
      // Each view stored by bind is used here, so onUnbind relies on bind having filled every
      // field.
      signInButton.setOnClickListener(null);
      createNewAccountButton.setOnClickListener(null);
      twitterButton.setOnClickListener(null);
      facebookButton.setOnClickListener(null);
      skipThisStepTextView.setOnClickListener(null);
    }
  }
}
