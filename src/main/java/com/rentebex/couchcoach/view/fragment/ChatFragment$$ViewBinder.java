/*
 * Binds ChatFragment's layout views and click handlers from a source view. bind looks up each
 * required view by resource id, casts five of them into the fragment's fields, and wires three
 * click targets to fragment methods through debouncing listeners. Those three clicked views are
 * stored on the FragmentUnbinder that bind returns. Calling unbind once nulls the fragment's view
 * fields and detaches the listeners; a second call throws IllegalStateException.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so the click views can be stored on it as they are looked
        // up.
        FragmentUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails if the id is absent from source, and the description string names
        // the field in that error; castView then checks the view's type.
        target.emptyChatLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.emptyChatLayout, "field 'emptyChatLayout'"), R.id.emptyChatLayout, "field 'emptyChatLayout'");
        target.chatsListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.chatsListView, "field 'chatsListView'"), R.id.chatsListView, "field 'chatsListView'");
        target.quickReturnTarget = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.quickReturnTopTarget, "field 'quickReturnTarget'"), R.id.quickReturnTopTarget, "field 'quickReturnTarget'");
        target.listViewLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.listViewLayout, "field 'listViewLayout'"), R.id.listViewLayout, "field 'listViewLayout'");
        target.chatAnonymousUserLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.chatAnonymousUserLayout, "field 'chatAnonymousUserLayout'"), R.id.chatAnonymousUserLayout, "field 'chatAnonymousUserLayout'");
        // Click views are kept on the unbinder, not the fragment, because clearBindings needs them
        // later to remove the listeners.
        unbinder.scrollUpView = (View) finder.findRequiredView(source, R.id.scrollUpLayout, "method 'scrollUpListView'");
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on
        // the next main-thread pass, so one tap calls the fragment method once.
        unbinder.scrollUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.scrollUpListView();
            }
        });
        unbinder.closeNotificationView = (View) finder.findRequiredView(source, R.id.closeFloatingNotificationImageView, "method 'closeNotification'");
        unbinder.closeNotificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeNotification();
            }
        });
        unbinder.signInButton = (View) finder.findRequiredView(source, R.id.signInAnonymousUserButton, "method 'onSignInAnonymousUserClick'");
        unbinder.signInButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSignInAnonymousUserClick();
            }
        });
        return unbinder;
    }

    /**
     * Subclasses can override this to return a FragmentUnbinder subclass whose clearBindings does
     * extra work.
     */
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }

    protected static class FragmentUnbinder<T extends ChatFragment> implements Unbinder {
        private T target;
        View scrollUpView;
        View closeNotificationView;
        View signInButton;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: null means unbind already ran, so a second call
            // throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearBindings(target);
            target = null;
        }

        protected void clearBindings(T target) {
            target.emptyChatLayout = null;
            target.chatsListView = null;
            target.quickReturnTarget = null;
            target.listViewLayout = null;
            target.chatAnonymousUserLayout = null;
            // Listeners are removed so the stored views no longer hold the anonymous listeners
            // that reference target.
            scrollUpView.setOnClickListener(null);
            closeNotificationView.setOnClickListener(null);
            signInButton.setOnClickListener(null);
        }
    }
}
