/*
 * Wires a NotificationFragment to its inflated layout: bind looks up four required views by id,
 * casts them into the fragment's fields, and attaches debounced click listeners that call
 * scrollUpListView and closeNotification. The returned NotificationUnbinder keeps the two
 * clickable views so that unbind can later detach their listeners and null the fields, and it
 * accepts only one unbind.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the clickable views can be stored on it as they are found.
    NotificationUnbinder<T> unbinder = createUnbinder(target);
    target.emptyMessageTextView = finder.castView(finder.<View>findRequiredView(source, R.id.emptyMessageTextView, "field 'emptyMessageTextView'"), R.id.emptyMessageTextView, "field 'emptyMessageTextView'");
    target.notificationListView = finder.castView(finder.<View>findRequiredView(source, R.id.notificationsListView, "field 'notificationListView'"), R.id.notificationsListView, "field 'notificationListView'");
    target.quickReturnTarget = finder.castView(finder.<View>findRequiredView(source, R.id.quickReturnTopTarget, "field 'quickReturnTarget'"), R.id.quickReturnTopTarget, "field 'quickReturnTarget'");
    target.listViewLayout = finder.castView(finder.<View>findRequiredView(source, R.id.listViewLayout, "field 'listViewLayout'"), R.id.listViewLayout, "field 'listViewLayout'");
    // Only the click handler needs this view, so it is kept on the unbinder; the fragment has no
    // field for it.
    unbinder.scrollUpView = finder.findRequiredView(source, R.id.scrollUpLayout, "method 'scrollUpListView'");
    unbinder.scrollUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.scrollUpListView();
      }
    });
    unbinder.closeView = finder.findRequiredView(source, R.id.closeFloatingNotificationImageView, "method 'closeNotification'");
    unbinder.closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeNotification();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder subclass that clears extra fields.
   */
  protected NotificationUnbinder<T> createUnbinder(T target) {
    return new NotificationUnbinder<T>(target);
  }

  protected static class NotificationUnbinder<T extends NotificationFragment> implements Unbinder {
    private T target;

    View scrollUpView;

    View closeView;

    protected NotificationUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one nulls target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.emptyMessageTextView = null;
      target.notificationListView = null;
      target.quickReturnTarget = null;
      target.listViewLayout = null;
      // The listeners capture the fragment, so detaching them stops the views from keeping it
      // reachable.
      scrollUpView.setOnClickListener(null);
      closeView.setOnClickListener(null);
    }
  }
}
