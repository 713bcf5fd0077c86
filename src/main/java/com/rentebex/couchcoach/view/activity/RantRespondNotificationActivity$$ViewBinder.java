/*
 * Binds RantRespondNotificationActivity's switch after the base binder has run and sends each page
 * selection of the pager to onPageChangedListener. The unbinder subclass is supplied by
 * createUnbinder, which is why the result of super.bind can be cast to it. It keeps the pager so
 * unbinding can clear the switch field and detach the listener. Unlike the RantRespondActivity
 * binder, no contentView field is bound.
 */
package com.rentebex.couchcoach.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kyleduo.switchbutton.SwitchButton;
import com.rentebex.couchcoach.R;

public class RantRespondNotificationActivity$$ViewBinder<T extends RantRespondNotificationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // This cast works only while createUnbinder below returns this subclass.
    RantRespondNotificationActivityUnbinder<T> unbinder = (RantRespondNotificationActivityUnbinder<T>) super.bind(finder, target, source);
    target.favoriteSwitchButton = (SwitchButton) finder.castView(finder.findRequiredView(source, R.id.favoriteSwitchButton, "field 'favoriteSwitchButton'"), R.id.favoriteSwitchButton, "field 'favoriteSwitchButton'");
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "method 'onPageChangedListener'");
    // The pager is stored so unbindViews can remove the listener set next.
    unbinder.viewPager = view;
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // Only selection is forwarded; the other two callbacks do nothing.
      @Override public void onPageSelected(int position) {
        target.onPageChangedListener(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    return unbinder;
  }

  @Override protected RantRespondNotificationActivityUnbinder<T> createUnbinder(T target) {
    return new RantRespondNotificationActivityUnbinder<T>(target);
  }

  protected static class RantRespondNotificationActivityUnbinder<T extends RantRespondNotificationActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
    View viewPager;

    protected RantRespondNotificationActivityUnbinder(T target) {
      super(target);
    }

    /**
     * The base views are released first, then the switch field and the pager listener.
     */
    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      target.favoriteSwitchButton = null;
      ((ViewPager) viewPager).setOnPageChangeListener(null);
    }
  }
}
