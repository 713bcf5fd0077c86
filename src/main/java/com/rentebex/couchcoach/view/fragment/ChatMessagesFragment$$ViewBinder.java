/*
 * Binds the chat fragment's views and listeners from a source view through ButterKnife's Finder,
 * and returns an unbinder that undoes the binding. bind looks up each required view by id, casts
 * it into the matching field on the target, and wires click and text listeners that forward to the
 * fragment's handler methods. Views that carry a listener, and the text watcher, are also kept on
 * the unbinder so that unbind can detach exactly those instances later.
 */
package com.rentebex.couchcoach.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class ChatMessagesFragment$$ViewBinder<T extends ChatMessagesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each listener-bearing view can be stored
    // on it as soon as it is found.
    ChatMessagesFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.chatMessagesListView = finder.castView(finder.findRequiredView(source, R.id.chatMessagesListView, "field 'chatMessagesListView'"), R.id.chatMessagesListView, "field 'chatMessagesListView'");
    target.quickReturnTarget = finder.castView(finder.findRequiredView(source, R.id.quickReturnTopTarget, "field 'quickReturnTarget'"), R.id.quickReturnTopTarget, "field 'quickReturnTarget'");
    target.listViewLayout = finder.castView(finder.findRequiredView(source, R.id.listViewLayout, "field 'listViewLayout'"), R.id.listViewLayout, "field 'listViewLayout'");
    // The view is looked up once and kept on the unbinder, then cast for the field, so the same
    // instance gets the listener here and has it cleared in unbindViews; the description names
    // both field and method so a lookup failure points at both.
    unbinder.sendMessageView = finder.findRequiredView(source, R.id.sendMessageImageView, "field 'sendMessageImageView' and method 'onSendMessageClick'");
    target.sendMessageImageView = finder.castView(unbinder.sendMessageView, R.id.sendMessageImageView, "field 'sendMessageImageView'");
    // The debouncing listener lets a rapid double tap reach onSendMessageClick only once.
    unbinder.sendMessageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSendMessageClick();
      }
    });

    // The watcher is assigned to the unbinder in the same expression that adds it, because
    // removeTextChangedListener needs that exact instance.
    unbinder.writeMessageView = finder.findRequiredView(source, R.id.writeMessageEditText, "field 'writeMessageEditText' and method 'onTextChanged'");
    target.writeMessageEditText = finder.castView(unbinder.writeMessageView, R.id.writeMessageEditText, "field 'writeMessageEditText'");
    ((TextView) unbinder.writeMessageView).addTextChangedListener(unbinder.writeMessageWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback forwards, and without its arguments; the fragment's handler reads the
        // field's text itself.
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // This view has no field on the target, so only the unbinder holds a reference to it.
    unbinder.scrollUpView = finder.findRequiredView(source, R.id.scrollUpLayout, "method 'scrollUpListView'");
    unbinder.scrollUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.scrollUpListView();
      }
    });

    unbinder.closeNotificationView = finder.findRequiredView(source, R.id.closeFloatingNotificationImageView, "method 'closeNotification'");
    unbinder.closeNotificationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeNotification();
      }
    });

    return unbinder;
  }

  /**
   * Overridable hook that supplies the holder bind fills in.
   */
  protected ChatMessagesFragmentUnbinder<T> createUnbinder(T target) {
    return new ChatMessagesFragmentUnbinder<>(target);
  }

  protected static class ChatMessagesFragmentUnbinder<T extends ChatMessagesFragment> implements Unbinder {
    private T target;

    View sendMessageView;
    View writeMessageView;
    TextWatcher writeMessageWatcher;
    View scrollUpView;
    View closeNotificationView;

    protected ChatMessagesFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first one clears the bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Precondition: bind has run, since every stored view is dereferenced here; fields are nulled
     * and each listener detached.
     */
    protected void unbindViews(T target) {
      target.chatMessagesListView = null;
      target.quickReturnTarget = null;
      target.listViewLayout = null;

      sendMessageView.setOnClickListener(null);
      target.sendMessageImageView = null;

      ((TextView) writeMessageView).removeTextChangedListener(writeMessageWatcher);
      target.writeMessageEditText = null;

      scrollUpView.setOnClickListener(null);
      closeNotificationView.setOnClickListener(null);
    }
  }
}
