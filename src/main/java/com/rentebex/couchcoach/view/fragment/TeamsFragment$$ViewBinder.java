/*
 * Connects TeamsFragment's team list and start button to the fragment and returns an unbinder that
 * undoes those links. Each view is stored both in a fragment field and on the unbinder. A list row
 * click passes the clicked row view and its position to onListViewItemClick, and a debounced
 * button click calls onStartRatingClick. unbind throws if it is called twice.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class TeamsFragment$$ViewBinder<T extends TeamsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    TeamsUnbinder<T> unbinder = createUnbinder(target);
    // One variable holds each view in turn; its value is saved on the unbinder before it is
    // reassigned.
    View view;
    // The description names both the field and the method, so a missing view reports both uses in
    // its error.
    view = finder.findRequiredView(source, R.id.teamsListView, "field 'teamsListView' and method 'onListViewItemClick'");
    target.teamsListView = finder.castView(view, R.id.teamsListView, "field 'teamsListView'");
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row view and the position are passed on; the parent and the id are dropped.
        target.onListViewItemClick(itemView, position);
      }
    });
    view = finder.findRequiredView(source, R.id.startRantingButton, "field 'startRantingButton' and method 'onStartRatingClick'");
    target.startRantingButton = finder.castView(view, R.id.startRantingButton, "field 'startRantingButton'");
    unbinder.startRantingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartRatingClick();
      }
    });
    return unbinder;
  }

  protected TeamsUnbinder<T> createUnbinder(T target) {
    return new TeamsUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; a null target means the bindings were already cleared.
   */
  protected static class TeamsUnbinder<T extends TeamsFragment> implements Unbinder {
    private T target;

    View listView;

    View startRantingView;

    protected TeamsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than clearing the bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      target.teamsListView = null;
      // Each listener is removed before its field is nulled, which drops the anonymous listeners
      // that hold the fragment.
      startRantingView.setOnClickListener(null);
      target.startRantingButton = null;
    }
  }
}
