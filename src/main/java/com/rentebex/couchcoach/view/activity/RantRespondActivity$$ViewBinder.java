/*
 * Binds RantRespondActivity's own views after BaseActivity$$ViewBinder has bound the shared ones.
 * It casts and assigns the two required fields and sends each page selection of the pager to the
 * activity's onPageChangedListener. The unbinder subclass keeps the pager, so unbinding can null
 * the fields and detach that listener. createUnbinder supplies this subclass, which is what lets
 * the result of super.bind be cast to it.
 */
package com.rentebex.couchcoach.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kyleduo.switchbutton.SwitchButton;
import com.rentebex.couchcoach.R;

public class RantRespondActivity$$ViewBinder<T extends RantRespondActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // super.bind binds the base class's views and returns the object built by createUnbinder
    // below. The cast works only while that override returns RantRespondActivityUnbinder.
    RantRespondActivityUnbinder<T> unbinder = (RantRespondActivityUnbinder<T>) super.bind(finder, target, source);
    target.favoriteSwitchButton = (SwitchButton) finder.castView(finder.findRequiredView(source, R.id.favoriteSwitchButton, "field 'favoriteSwitchButton'"), R.id.favoriteSwitchButton, "field 'favoriteSwitchButton'");
    target.contentView = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.contentView, "field 'contentView'"), R.id.contentView, "field 'contentView'");
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "method 'onPageChangedListener'");
    // The pager is kept on the unbinder so unbindViews can remove the listener set below.
    unbinder.viewPager = view;
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // Only page selection reaches the activity. Scroll offsets and scroll state changes are
      // ignored.
      @Override public void onPageSelected(int position) {
        target.onPageChangedListener(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    return unbinder;
  }

  @Override protected RantRespondActivityUnbinder<T> createUnbinder(T target) {
    return new RantRespondActivityUnbinder<T>(target);
  }

  protected static class RantRespondActivityUnbinder<T extends RantRespondActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
    View viewPager;

    protected RantRespondActivityUnbinder(T target) {
      super(target);
    }

    /**
     * The base views are released first. Then this class's fields are nulled and the pager
     * listener is cleared, so the activity keeps no bound views.
     */
    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      target.favoriteSwitchButton = null;
      target.contentView = null;
      ((ViewPager) viewPager).setOnPageChangeListener(null);
    }
  }
}
