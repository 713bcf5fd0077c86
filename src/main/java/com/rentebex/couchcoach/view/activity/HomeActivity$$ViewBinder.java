/*
 * Binds HomeActivity's video view on top of the base activity binding and clears it on unbind,
 * using its own unbinder subclass so the base cleanup still runs first.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rentebex.couchcoach.R;

@SuppressWarnings("ALL")
public class HomeActivity$$ViewBinder<T extends HomeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = (ViewUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the layout lacks homeVideoView, so a missing view fails at bind
    // time rather than as a later null.
    view = finder.findRequiredView(source, R.id.homeVideoView, "field 'homeVideoView'");
    target.homeVideoView = finder.castView(view, R.id.homeVideoView, "field 'homeVideoView'");
    return unbinder;
  }

  @Override protected HomeActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new HomeActivity$$ViewBinder.ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends HomeActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
    protected ViewUnbinder(T target) {
      super(target);
    }

    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      target.homeVideoView = null;
    }
  }
}
