/*
 * Binds a GamesFragment's view fields from a source through ButterKnife's Finder and wires the
 * select-favorite-teams button to onSelectFavoriteTeamClicked. Each lookup uses findRequiredView,
 * which requires its id to be present. bind returns an unbinder holding the target and the button
 * view. Its unbind nulls the same fields and removes the click listener, and it may be called only
 * once.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;

public class GamesFragment$$ViewBinder<T extends GamesFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first because the select button view is stored on it during binding.
    GamesFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.gamesExpandableListView = finder.castView(finder.findRequiredView(
        source, R.id.gamesExpandableListView, "field 'gamesExpandableListView'"), R.id.gamesExpandableListView, "field 'gamesExpandableListView'");
    target.noFavoriteTeamsLayout = finder.castView(finder.findRequiredView(
        source, R.id.noFavoriteTeamsLayout, "field 'noFavoriteTeamsLayout'"), R.id.noFavoriteTeamsLayout, "field 'noFavoriteTeamsLayout'");
    target.noGamesTextView = finder.castView(finder.findRequiredView(
        source, R.id.noGamesTextView, "field 'noGamesTextView'"), R.id.noGamesTextView, "field 'noGamesTextView'");
    // The uncast view is kept on the unbinder so releaseFields can still clear its listener after
    // the target's field is nulled.
    unbinder.selectButton = finder.findRequiredView(source, R.id.selectFavoriteTeamsButton, "field 'selectFavoriteTeamsButton' and method 'onSelectFavoriteTeamClicked'");
    target.selectFavoriteTeamsButton = finder.castView(unbinder.selectButton, R.id.selectFavoriteTeamsButton, "field 'selectFavoriteTeamsButton'");
    // The debouncing listener passes clicks on to the fragment's handler through doClick.
    unbinder.selectButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSelectFavoriteTeamClicked();
      }
    });
    target.noFavoriteTeamsImageView = finder.castView(finder.findRequiredView(
        source, R.id.noFavoriteTeamsImageView, "field 'noFavoriteTeamsImageView'"), R.id.noFavoriteTeamsImageView, "field 'noFavoriteTeamsImageView'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder subclass.
   */
  protected GamesFragmentUnbinder<T> createUnbinder(T target) {
    return new GamesFragmentUnbinder<>(target);
  }

  protected static class GamesFragmentUnbinder<T extends GamesFragment> implements Unbinder {
    private T target;

    View selectButton;

    protected GamesFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after release, so a second unbind throws instead of touching cleared
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.gamesExpandableListView = null;
      target.noFavoriteTeamsLayout = null;
      target.noGamesTextView = null;

      // Removing the listener drops the anonymous listener's reference to target.
      selectButton.setOnClickListener(null);
      target.selectFavoriteTeamsButton = null;
      target.noFavoriteTeamsImageView = null;
    }
  }
}
