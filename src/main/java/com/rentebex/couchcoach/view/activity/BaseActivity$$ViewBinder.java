/*
 * Binds the toolbar, drawer, navigation view, tab strip and view pager of a BaseActivity to its
 * fields by resource id, and clears them again on unbind. bind looks each view up as optional, so
 * a layout without one of these ids leaves that field null instead of failing. It then returns an
 * ActivityUnbinder that holds the target until unbind runs.
 */
package com.rentebex.couchcoach.view.activity;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // A layout without R.id.toolbar leaves this field null. BaseActivity checks for that before it
    // sets up the action bar, the notification button and the drawer.
    target.toolbar = (Toolbar) finder.castView((View) finder.findOptionalView(source, R.id.toolbar, null), R.id.toolbar, "field 'toolbar'");
    target.drawerLayout = (DrawerLayout) finder.castView((View) finder.findOptionalView(source, R.id.drawerLayout, null), R.id.drawerLayout, "field 'drawerLayout'");
    target.navigationView = (NavigationView) finder.castView((View) finder.findOptionalView(source, R.id.nvView, null), R.id.nvView, "field 'navigationView'");
    target.tabLayout = (TabLayout) finder.castView((View) finder.findOptionalView(source, R.id.tabs, null), R.id.tabs, "field 'tabLayout'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findOptionalView(source, R.id.viewpager, null), R.id.viewpager, "field 'viewPager'");
    return unbinder;
  }

  /**
   * A subclass of this binder can override this method and unbindViews to clear further fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends BaseActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference releases the activity and marks this unbinder as used.
      target = null;
    }

    protected void unbindViews(T target) {
      target.toolbar = null;
      target.drawerLayout = null;
      target.navigationView = null;
      target.tabLayout = null;
      target.viewPager = null;
    }
  }
}
