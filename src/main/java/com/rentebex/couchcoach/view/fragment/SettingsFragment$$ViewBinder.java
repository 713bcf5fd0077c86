/*
 * Attaches SettingsFragment's view fields and click handlers to the views found in a layout
 * source. bind looks up each required view by id through the Finder and casts it to the field's
 * type. For the five clickable views it also records the view in the unbinder and attaches a
 * DebouncingOnClickListener that calls the matching fragment method. The returned FragmentUnbinder
 * keeps the target and those five views, so that unbind can remove the listeners and null every
 * bound field; unbind works once per bind.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and the handler method when there is one,
   * so that a missing id can be reported against the member that needed it.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as it is bound.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.userAvatarImageView = finder.castView(finder.<View>findRequiredView(source, R.id.addRoundedImageView, "field 'userAvatarImageView'"), R.id.addRoundedImageView, "field 'userAvatarImageView'");
    View view;
    // The view is looked up once into the local variable and then reused for the cast, the
    // unbinder record and the listener.
    view = finder.<View>findRequiredView(source, R.id.addImageRelativeLayout, "field 'addImageRelativeLayout' and method 'onAddImageClick'");
    target.addImageRelativeLayout = finder.castView(view, R.id.addImageRelativeLayout, "field 'addImageRelativeLayout'");
    // The unbinder keeps its own reference because clearFields must reach the view to remove its
    // listener, even though it also nulls the target's field.
    unbinder.addImageView = view;
    // The debouncing listener drops rapid repeated clicks before they reach doClick, so a double
    // tap does not open a second dialog or start a second login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAddImageClick();
      }
    });
    target.addImageTextView = finder.castView(finder.<View>findRequiredView(source, R.id.addImageTextView, "field 'addImageTextView'"), R.id.addImageTextView, "field 'addImageTextView'");
    target.usernameFieldTextView = finder.castView(finder.<View>findRequiredView(source, R.id.usernameFieldTextView, "field 'usernameFieldTextView'"), R.id.usernameFieldTextView, "field 'usernameFieldTextView'");
    view = finder.<View>findRequiredView(source, R.id.emailLayout, "field 'emailLayout' and method 'onEmailChangeClick'");
    target.emailLayout = finder.castView(view, R.id.emailLayout, "field 'emailLayout'");
    unbinder.emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEmailChangeClick();
      }
    });
    target.emailFieldTextView = finder.castView(finder.<View>findRequiredView(source, R.id.emailFieldTextView, "field 'emailFieldTextView'"), R.id.emailFieldTextView, "field 'emailFieldTextView'");
    view = finder.<View>findRequiredView(source, R.id.passwordLayout, "field 'passwordLayout' and method 'onPasswordChangeClick'");
    target.passwordLayout = finder.castView(view, R.id.passwordLayout, "field 'passwordLayout'");
    unbinder.passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPasswordChangeClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.twitterButton, "field 'twitterButton' and method 'onTwitterButtonClick'");
    target.twitterButton = finder.castView(view, R.id.twitterButton, "field 'twitterButton'");
    unbinder.twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTwitterButtonClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.facebookButton, "field 'facebookButton' and method 'onFacebookButtonClick'");
    target.facebookButton = finder.castView(view, R.id.facebookButton, "field 'facebookButton'");
    unbinder.facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFacebookButtonClick();
      }
    });
    target.socialLayout1 = finder.castView(finder.<View>findRequiredView(source, R.id.socialLayout1, "field 'socialLayout1'"), R.id.socialLayout1, "field 'socialLayout1'");
    target.socialLayout2 = finder.castView(finder.<View>findRequiredView(source, R.id.socialLayout2, "field 'socialLayout2'"), R.id.socialLayout2, "field 'socialLayout2'");
    // This field is a plain View, so no cast is needed.
    target.socialMiddleView = finder.<View>findRequiredView(source, R.id.socialMiddleView, "field 'socialMiddleView'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own unbinder, for example one that clears
   * extra fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  /**
   * Holds what is needed to undo one bind call: the target and the views that carry listeners.
   */
  protected static class FragmentUnbinder<T extends SettingsFragment> implements Unbinder {
    /**
     * Set to null by unbind; this null also marks the bindings as already cleared.
     */
    private T target;

    View addImageView;
    View emailView;
    View passwordView;
    View twitterView;
    View facebookView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that subclasses can change what is cleared but not the once-only check; a second
     * call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored in the unbinder, not the target's fields, so
     * it does not matter that those fields are nulled on the neighbouring lines.
     */
    protected void clearFields(T target) {
      target.userAvatarImageView = null;
      addImageView.setOnClickListener(null);
      target.addImageRelativeLayout = null;
      target.addImageTextView = null;
      target.usernameFieldTextView = null;
      emailView.setOnClickListener(null);
      target.emailLayout = null;
      target.emailFieldTextView = null;
      passwordView.setOnClickListener(null);
      target.passwordLayout = null;
      twitterView.setOnClickListener(null);
      target.twitterButton = null;
      facebookView.setOnClickListener(null);
      target.facebookButton = null;
      target.socialLayout1 = null;
      target.socialLayout2 = null;
      target.socialMiddleView = null;
    }
  }
}
