/*
 * Connects a PasswordRecoveryTypeFragment to its layout: bind assigns five required views to the
 * fragment's fields and routes debounced clicks on the create-account and reset buttons to
 * onCreateNewAccountButtonClick and onResetButtonClick. The PasswordRecoveryUnbinder it returns
 * holds those two buttons so that unbind can detach their listeners and null the fields, and it
 * rejects a second unbind.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class PasswordRecoveryTypeFragment$$ViewBinder<T extends PasswordRecoveryTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PasswordRecoveryUnbinder<T> unbinder = createUnbinder(target);
    target.keyboardDetector = finder.castView(finder.<View>findRequiredView(source, R.id.keyboardDetector, "field 'keyboardDetector'"), R.id.keyboardDetector, "field 'keyboardDetector'");
    target.topPartOfLayout = finder.castView(finder.<View>findRequiredView(source, R.id.topPartOfLayout, "field 'topPartOfLayout'"), R.id.topPartOfLayout, "field 'topPartOfLayout'");
    // The create-account button is both a field and a click target, so a single lookup feeds the
    // cast, the unbinder and the listener; its description names both uses for a missing-id error.
    View view;
    view = finder.findRequiredView(source, R.id.createNewAccountButton, "field 'newAccountButton' and method 'onCreateNewAccountButtonClick'");
    target.newAccountButton = finder.castView(view, R.id.createNewAccountButton, "field 'newAccountButton'");
    unbinder.createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCreateNewAccountButtonClick();
      }
    });
    target.emailEdittext = finder.castView(finder.<View>findRequiredView(source, R.id.emailEditText, "field 'emailEdittext'"), R.id.emailEditText, "field 'emailEdittext'");
    target.forgetPasswordMessageTextView = finder.castView(finder.<View>findRequiredView(source, R.id.forgetPasswordMessageTextView, "field 'forgetPasswordMessageTextView'"), R.id.forgetPasswordMessageTextView, "field 'forgetPasswordMessageTextView'");
    // The reset button only has a click handler, so it is stored on the unbinder alone.
    unbinder.resetView = finder.findRequiredView(source, R.id.resetButton, "method 'onResetButtonClick'");
    unbinder.resetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResetButtonClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder that clears more fields.
   */
  protected PasswordRecoveryUnbinder<T> createUnbinder(T target) {
    return new PasswordRecoveryUnbinder<T>(target);
  }

  protected static class PasswordRecoveryUnbinder<T extends PasswordRecoveryTypeFragment> implements Unbinder {
    private T target;

    View createAccountView;

    View resetView;

    protected PasswordRecoveryUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the first one nulls target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.keyboardDetector = null;
      target.topPartOfLayout = null;
      // createAccountView is the same object as newAccountButton, so nulling the field does not
      // reach its listener; the listener has to be detached through this reference.
      createAccountView.setOnClickListener(null);
      target.newAccountButton = null;
      target.emailEdittext = null;
      target.forgetPasswordMessageTextView = null;
      resetView.setOnClickListener(null);
    }
  }
}
