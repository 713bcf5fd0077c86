/*
 * Binds the rants fragment's views and click handlers under ButterKnife's ViewBinder contract.
 * bind looks up each required view in the source through the Finder, casts five of them onto the
 * target's fields, and wires three clickable views to target methods through debouncing listeners.
 * Those three views are kept on a RantsUnbinder that bind creates first. Its unbind later nulls
 * the fields and detaches the listeners, and it may run only once per bind.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class RantsFragment$$ViewBinder<T extends RantsFragment>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can hold the click views; createUnbinder is
    // protected, so a subclass can supply its own RantsUnbinder.
    final RantsUnbinder unbinder = createUnbinder(target);

    // Each required lookup fails with the given description, which names the field, when the id is
    // missing from the source; castView then converts the view to the field's declared type.
    target.listViewLayout = finder.castView(finder.findRequiredView(source,
        R.id.listViewLayout, "field 'listViewLayout'"),
        R.id.listViewLayout, "field 'listViewLayout'");
    target.quickReturnTarget = finder.castView(finder.findRequiredView(source,
        R.id.quickReturnTopTarget, "field 'quickReturnTarget'"),
        R.id.quickReturnTopTarget, "field 'quickReturnTarget'");
    target.noRantsTextView = finder.castView(finder.findRequiredView(source,
        R.id.noRantsTextView, "field 'noRantsTextView'"),
        R.id.noRantsTextView, "field 'noRantsTextView'");
    target.rantsListView = finder.castView(finder.findRequiredView(source,
        R.id.rantsListView, "field 'rantsListView'"),
        R.id.rantsListView, "field 'rantsListView'");
    // teamsLayout is bound to the rantDetailsLayout id, not to an id matching its own name.
    target.teamsLayout = finder.castView(finder.findRequiredView(source,
        R.id.rantDetailsLayout, "field 'teamsLayout'"),
        R.id.rantDetailsLayout, "field 'teamsLayout'");
    // Click views are stored on the unbinder rather than the fragment, because only unbindFields
    // needs them again to remove their listeners.
    unbinder.scrollUpView = finder.findRequiredView(source, 
        R.id.scrollUpLayout, "method 'scrollUpListView'");
    // The debouncing listener ignores a second click that follows a handled one too quickly, so a
    // double tap calls scrollUpListView once.
    unbinder.scrollUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.scrollUpListView();
      }
    });
    unbinder.closeNotificationView = finder.findRequiredView(source, 
        R.id.closeFloatingNotificationImageView, "method 'closeNotification'");
    unbinder.closeNotificationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.closeNotification();
      }
    });
    unbinder.writeRantView = finder.findRequiredView(source, 
        R.id.writeRantFloatingImageView, "method 'onClickWriteRantFloatingImageView'");
    unbinder.writeRantView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.onClickWriteRantFloatingImageView();
      }
    });

    return unbinder;
  }

  protected RantsFragment$$ViewBinder.RantsUnbinder<T> createUnbinder(T target) {
    return new RantsFragment$$ViewBinder.RantsUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, together with the three views whose listeners must be cleared;
   * a null target doubles as the already-unbound flag.
   */
  protected static class RantsUnbinder<T extends RantsFragment> implements Unbinder {
    private T target;

    View scrollUpView;

    View closeNotificationView;

    View writeRantView;

    protected RantsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      final T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of touching the
      // views again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindFields(target);

      // Dropping the reference releases the fragment and arms the check above for any later call.
      this.target = null;
    }

    /**
     * This is protected so a subclass can clear more bindings; it expects bind to have set all
     * three click views.
     */
    protected void unbindFields(T target) {
      target.listViewLayout = null;
      target.quickReturnTarget = null;
      target.noRantsTextView = null;
      target.rantsListView = null;
      target.teamsLayout = null;

      scrollUpView.setOnClickListener(null);
      closeNotificationView.setOnClickListener(null);
      writeRantView.setOnClickListener(null);
    }
  }
}
