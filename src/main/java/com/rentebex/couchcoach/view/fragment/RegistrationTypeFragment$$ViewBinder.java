/*
 * Connects a RegistrationTypeFragment to the views of its inflated layout and returns an object
 * that undoes that connection. bind() looks up each required view by id, stores the typed views in
 * the fragment's package-private fields and attaches click listeners that call the fragment's
 * handler methods. The click views are also kept in a FragmentUnbinder, so that unbind() can later
 * detach their listeners and null the fragment's fields. bind must run before the fragment reads
 * any bound field, and unbind may run only once per bind.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class RegistrationTypeFragment$$ViewBinder<T extends RegistrationTypeFragment> implements ViewBinder<T> {
  /**
   * Any id missing from the source view makes findRequiredView throw, so a layout change that
   * drops a view fails here at bind time and not later in a handler. The returned unbinder is the
   * only handle for releasing the bindings.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // castView converts each found view to the declared type of its field; the quoted description
    // only appears in the message when the lookup or cast fails.
    target.keyboardDetector = finder.castView(finder.findRequiredView(source, R.id.keyboardDetector, "field 'keyboardDetector'"), R.id.keyboardDetector, "field 'keyboardDetector'");
    target.topPartOfLayout = finder.castView(finder.findRequiredView(source, R.id.topPartOfLayout, "field 'topPartOfLayout'"), R.id.topPartOfLayout, "field 'topPartOfLayout'");
    target.bottomPartOfLayout = finder.castView(finder.findRequiredView(source, R.id.bottomPartOfLayout, "field 'bottomPartOfLayout'"), R.id.bottomPartOfLayout, "field 'bottomPartOfLayout'");
    target.emailEditText = finder.castView(finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'"), R.id.emailEditText, "field 'emailEditText'");
    target.userNameEditText = finder.castView(finder.findRequiredView(source, R.id.usernameEditText, "field 'userNameEditText'"), R.id.usernameEditText, "field 'userNameEditText'");
    target.passwordEditText = finder.castView(finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'"), R.id.passwordEditText, "field 'passwordEditText'");
    target.avatarRoundedImageView = finder.castView(finder.findRequiredView(source, R.id.addRoundedImageView, "field 'avatarRoundedImageView'"), R.id.addRoundedImageView, "field 'avatarRoundedImageView'");
    target.addImageTextView = finder.castView(finder.findRequiredView(source, R.id.addImageTextView, "field 'addImageTextView'"), R.id.addImageTextView, "field 'addImageTextView'");
    View view;
    // The privacy text view is both a field and a click target, so one lookup serves both, and the
    // same view is kept for the unbinder.
    view = finder.findRequiredView(source, R.id.privacyPolicyTextView, "field 'privacyPolicyTextView' and method 'onPrivacyPolicyClick'");
    target.privacyPolicyTextView = finder.castView(view, R.id.privacyPolicyTextView, "field 'privacyPolicyTextView'");
    unbinder.privacyPolicyView = view;
    // The debouncing listener ignores further taps until the current click has been handled, so a
    // quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPrivacyPolicyClick();
      }
    });
    // These buttons have no field in the fragment; they are looked up only to attach a listener,
    // and the unbinder keeps them so that the listener can be removed.
    view = finder.findRequiredView(source, R.id.signInButton, "method 'onSignInButtonClick'");
    unbinder.signInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSignInButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.twitterButton, "method 'onTwitterButtonClick'");
    unbinder.twitterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTwitterButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.facebookButton, "method 'onFacebookButtonClick'");
    unbinder.facebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFacebookButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.addImageRelativeLayout, "method 'onAddImageClick'");
    unbinder.addImageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAddImageClick();
      }
    });
    return unbinder;
  }

  /**
   * This is a separate method so that a subclass of this binder can return its own unbinder.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  /**
   * Holds the fragment together with every view that has a listener, since those views are not
   * otherwise reachable once the fields are cleared.
   */
  protected static class FragmentUnbinder<T extends RegistrationTypeFragment> implements Unbinder {
    private T fragment;

    View privacyPolicyView;

    View signInButton;

    View twitterButton;

    View facebookButton;

    View addImageLayout;

    protected FragmentUnbinder(T fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void unbind() {
      // fragment is nulled after the first unbind, so a second call fails here instead of clearing
      // views that are already gone.
      if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(fragment);
      fragment = null;
    }

    /**
     * The listeners capture the fragment, so removing them drops the views' hold on it; clearing
     * the fields lets the old view tree be released while the retained fragment lives on.
     */
    protected void clearFields(T fragment) {
      fragment.keyboardDetector = null;
      fragment.topPartOfLayout = null;
      fragment.bottomPartOfLayout = null;
      fragment.emailEditText = null;
      fragment.userNameEditText = null;
      fragment.passwordEditText = null;
      fragment.avatarRoundedImageView = null;
      fragment.addImageTextView = null;
      privacyPolicyView.setOnClickListener(null);
      fragment.privacyPolicyTextView = null;
      signInButton.setOnClickListener(null);
      twitterButton.setOnClickListener(null);
      facebookButton.setOnClickListener(null);
      addImageLayout.setOnClickListener(null);
    }
  }
}
