/*
 * Extends the base activity view binding with one required view stored as a plain View, and pairs
 * it with an unbinder that clears that field. The cast in bind relies on createUnbinder being the
 * source of the unbinder the base bind returns.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rentebex.couchcoach.R;

@SuppressWarnings("ALL")
public class NotificationActivity$$ViewBinder<T extends NotificationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Base bindings first, then the revealed view; findRequiredView fails if the layout lacks that id.
    ViewUnbinder<T> unbinder = (ViewUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.notificationView, "field 'view'");
    target.view = view;
    return unbinder;
  }

  /**
   * Overridden so the base binding creates a ViewUnbinder, which the cast in bind requires.
   */
  @Override protected NotificationActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new NotificationActivity$$ViewBinder.ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends NotificationActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
    protected ViewUnbinder(T target) {
      super(target);
    }

    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      // Cleared after the base views are released, so the activity drops its reference to the
      // revealed view.
      target.view = null;
    }
  }
}
