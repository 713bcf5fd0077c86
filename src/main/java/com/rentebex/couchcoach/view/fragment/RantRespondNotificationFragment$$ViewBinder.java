/*
 * Binds each view field of a RantRespondNotificationFragment to the view with the matching id,
 * found in a source through a ButterKnife Finder, and returns an unbinder that later sets those
 * same fields back to null. bind looks up every field and then returns the unbinder made by
 * createUnbinder. That unbinder holds the target until unbind is called, which may happen only
 * once.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class RantRespondNotificationFragment$$ViewBinder<T extends RantRespondNotificationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, but if a required view is missing the lookup below
    // throws and bind never returns it.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.informBodyLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.informBodyLinearLayout, "field 'informBodyLinearLayout'"), R.id.informBodyLinearLayout, "field 'informBodyLinearLayout'");
    target.rantTimeTextView = finder.castView((View) finder.findRequiredView(source, R.id.rantTimeTextView, "field 'rantTimeTextView'"), R.id.rantTimeTextView, "field 'rantTimeTextView'");
    target.rantTextTextView = finder.castView((View) finder.findRequiredView(source, R.id.rantTextTextView, "field 'rantTextTextView'"), R.id.rantTextTextView, "field 'rantTextTextView'");
    // This field is typed as a plain View, so it needs no castView step.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.charactersCountTextView = finder.castView((View) finder.findRequiredView(source, R.id.charactersCountTextView, "field 'charactersCountTextView'"), R.id.charactersCountTextView, "field 'charactersCountTextView'");
    target.sendRespondImageView = finder.castView((View) finder.findRequiredView(source, R.id.sendRespondImageView, "field 'sendRespondImageView'"), R.id.sendRespondImageView, "field 'sendRespondImageView'");
    target.writeRespondEditText = finder.castView((View) finder.findRequiredView(source, R.id.writeRespondEditText, "field 'writeRespondEditText'"), R.id.writeRespondEditText, "field 'writeRespondEditText'");
    // The field name listView differs from its id, respondsListView; the string only labels the
    // field in error messages.
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.respondsListView, "field 'listView'"), R.id.respondsListView, "field 'listView'");
    target.respondThinkLayout = finder.castView((View) finder.findRequiredView(source, R.id.respondThinkLayout, "field 'respondThinkLayout'"), R.id.respondThinkLayout, "field 'respondThinkLayout'");
    target.gameBackgroundImageView = finder.castView((View) finder.findRequiredView(source, R.id.gameBackgroundImageView, "field 'gameBackgroundImageView'"), R.id.gameBackgroundImageView, "field 'gameBackgroundImageView'");
    return unbinder;
  }

  /**
   * Subclasses may override this to supply a different unbinder for the same target.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends RantRespondNotificationFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference releases the fragment and marks this unbinder as used.
      target = null;
    }

    /**
     * Must null the same fields that bind assigns; a field added to bind but not here would keep
     * its view after unbind.
     */
    protected void clearFields(T target) {
      target.informBodyLinearLayout = null;
      target.rantTimeTextView = null;
      target.rantTextTextView = null;
      target.view = null;
      target.charactersCountTextView = null;
      target.sendRespondImageView = null;
      target.writeRespondEditText = null;
      target.listView = null;
      target.respondThinkLayout = null;
      target.gameBackgroundImageView = null;
    }
  }
}
