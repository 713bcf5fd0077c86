/*
 * A ButterKnife view binder for TeamsLeaguesFragment. It looks up the league list and the start
 * button and casts them into the fragment's fields. It routes list item clicks to
 * onListViewItemClick and debounced button clicks to onStartRatingClick. The returned unbinder
 * keeps the raw views so that their listeners can be detached later.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rey.material.widget.ListView;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.view.component.CouchCoachButton;

public class TeamsLeaguesFragment$$ViewBinder<T extends TeamsLeaguesFragment> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    TeamsLeaguesFragment$$ViewBinder.TeamsLeaguesUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.teamsLeaguesListView, "field 'teamsLeaguesListView' and method 'onListViewItemClick'");
    target.teamsLeaguesListView = (ListView) finder.castView(view, R.id.teamsLeaguesListView, "field 'teamsLeaguesListView'");
    // The unbinder keeps the uncast view, so clearFields can remove the item listener after the
    // fragment field has been nulled.
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {

      // Only the position reaches the fragment, which indexes its own leagues list with it; the
      // parent, row view and id are dropped.
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onListViewItemClick(position);
      }
    });
    view = finder.findRequiredView(source, R.id.startRantingButton, "field 'startRantingButton' and method 'onStartRatingClick'");
    target.startRantingButton = (CouchCoachButton) finder.castView(view, R.id.startRantingButton, "field 'startRantingButton'");
    unbinder.startRantingButtonView = view;
    // The debouncing listener collapses rapid repeated taps, so the game is not opened twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onStartRatingClick();
      }
    });
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can return its own unbinder type.
   */
  protected TeamsLeaguesFragment$$ViewBinder.TeamsLeaguesUnbinder<T> createUnbinder(T target) {
    return new TeamsLeaguesFragment$$ViewBinder.TeamsLeaguesUnbinder<>(target);
  }

  protected static class TeamsLeaguesUnbinder<T extends TeamsLeaguesFragment> implements Unbinder {
    private T target;

    View listView;

    View startRantingButtonView;

    protected TeamsLeaguesUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind() fails here, because target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Detaches both listeners and nulls the fields, so the fragment stops holding views from a
     * destroyed layout.
     */
    protected void clearFields(T target) {
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      target.teamsLeaguesListView = null;

      startRantingButtonView.setOnClickListener(null);
      target.startRantingButton = null;
    }
  }
}
