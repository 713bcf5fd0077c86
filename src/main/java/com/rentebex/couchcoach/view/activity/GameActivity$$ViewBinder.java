/*
 * Extends the base activity binding for GameActivity. bind looks up the content layout, the
 * favorite switch and the view pager, routes page selection to the activity's
 * onPageChangedListener, and stores the pager in the unbinder. Teardown must go through the
 * unbinder that bind returns, because only that object holds the pager whose listener it removes.
 */
package com.rentebex.couchcoach.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kyleduo.switchbutton.SwitchButton;
import com.rentebex.couchcoach.R;

/**
 * Binds the content view, the favorite switch and the pager listener on top of the base binding.
 * findRequiredView throws if the layout lacks any of these ids.
 */
public class GameActivity$$ViewBinder<T extends GameActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast needs the base bind to return the object made by createUnbinder below; any other
    // unbinder type throws ClassCastException here.
    GameActivityUnbinder<T> unbinder = (GameActivityUnbinder<T>) super.bind(finder, target, source);
    target.contentView = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.contentView, "field 'contentView'"), R.id.contentView, "field 'contentView'");
    target.switchButton = (SwitchButton) finder.castView(finder.findRequiredView(source, R.id.favoriteSwitchButton, "field 'switchButton'"), R.id.favoriteSwitchButton, "field 'switchButton'");
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "method 'onPageChangedListener'");
    // The pager is kept so unbindViews can remove this listener later.
    unbinder.viewPager = view;
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // Only page selection reaches the activity; scroll progress and scroll state changes are
      // ignored.
      @Override public void onPageSelected(int position) {
        target.onPageChangedListener(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    return unbinder;
  }

  @Override protected GameActivityUnbinder<T> createUnbinder(T target) {
    return new GameActivityUnbinder<T>(target);
  }

  protected static class GameActivityUnbinder<T extends GameActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
    View viewPager;

    protected GameActivityUnbinder(T target) {
      super(target);
    }

    /**
     * Clears the fields and removes the pager listener, so no callbacks reach the activity
     * afterwards.
     */
    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      target.contentView = null;
      target.switchButton = null;
      ((ViewPager) viewPager).setOnPageChangeListener(null);
    }
  }
}
