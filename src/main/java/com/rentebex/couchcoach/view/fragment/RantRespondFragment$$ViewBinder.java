/*
 * Wires a RantRespondFragment to its inflated layout. bind looks up each required view by id,
 * casts it to the field's type and stores it on the fragment. It also hooks the send image to
 * onSendRespondButtonClicked and the edit text to onTextChanged. The returned FragmentUnbinder
 * keeps the two views that got listeners, plus the text watcher, so that unbind can detach both
 * listeners and null every bound field. unbind works once.
 */
package com.rentebex.couchcoach.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.view.component.CouchCoachEditText;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.CouchCoachTimeTextView;

public class RantRespondFragment$$ViewBinder<T extends RantRespondFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        RantRespondFragment$$ViewBinder.FragmentUnbinder<T> unbinder = this.createUnbinder(target);
        // findRequiredView fails, quoting the field description, when the id is absent from
        // source; castView then checks the view against the field's declared type, so a changed id
        // or widget type shows up at bind time.
        target.informBodyLinearLayout = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.informBodyLinearLayout, "field \'informBodyLinearLayout\'"), R.id.informBodyLinearLayout, "field \'informBodyLinearLayout\'");
        target.rantTimeTextView = (CouchCoachTimeTextView) finder.castView((View)finder.findRequiredView(source, R.id.rantTimeTextView, "field \'rantTimeTextView\'"), R.id.rantTimeTextView, "field \'rantTimeTextView\'");
        target.rantTextTextView = (CouchCoachTextView)finder.castView((View)finder.findRequiredView(source, R.id.rantTextTextView, "field \'rantTextTextView\'"), R.id.rantTextTextView, "field \'rantTextTextView\'");
        // The field is a plain View, so the lookup alone is enough and no type check is made.
        target.view = (View)finder.findRequiredView(source, R.id.view, "field \'view\'");
        target.charactersCountTextView = (CouchCoachTextView)finder.castView((View)finder.findRequiredView(source, R.id.charactersCountTextView, "field \'charactersCountTextView\'"), R.id.charactersCountTextView, "field \'charactersCountTextView\'");
        // One lookup serves both the field and the click method, which is why the description
        // names both.
        View view = (View)finder.findRequiredView(source, R.id.sendRespondImageView, "field \'sendRespondImageView\' and method \'onSendRespondButtonClicked\'");
        target.sendRespondImageView = (ImageView)finder.castView(view, R.id.sendRespondImageView, "field \'sendRespondImageView\'");
        // Kept on the unbinder so clearFields can later remove the listener from this exact view.
        unbinder.sendButton = view;
        // Each click that DebouncingOnClickListener passes on arrives in doClick, which calls the
        // fragment's send handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onSendRespondButtonClicked();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.writeRespondEditText, "field \'writeRespondEditText\' and method \'onTextChanged\'");
        target.writeRespondEditText = (CouchCoachEditText)finder.castView(view, R.id.writeRespondEditText, "field \'writeRespondEditText\'");
        // The view and, in the next statement, the watcher instance are both kept, because
        // removeTextChangedListener in clearFields needs the very object that was added.
        unbinder.editTextView = view;
        ((TextView)view).addTextChangedListener(unbinder.textWatcher = new TextWatcher() {
            // Only this callback forwards to the fragment, so every edit, including clearing the
            // text, reaches onTextChanged.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The field name listView differs from its id respondsListView; the error text uses the
        // field name.
        target.listView = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.respondsListView, "field \'listView\'"), R.id.respondsListView, "field \'listView\'");
        target.respondThinkLayout = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.respondThinkLayout, "field \'respondThinkLayout\'"), R.id.respondThinkLayout, "field \'respondThinkLayout\'");
        target.gameBackgroundImageView = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.gameBackgroundImageView, "field \'gameBackgroundImageView\'"), R.id.gameBackgroundImageView, "field \'gameBackgroundImageView\'");
        return unbinder;
    }

    protected RantRespondFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
        return new RantRespondFragment$$ViewBinder.FragmentUnbinder<>(target);
    }

    /**
     * fragment stays set until unbind and doubles as the flag that bindings are still live.
     */
    protected static class FragmentUnbinder<T extends RantRespondFragment> implements Unbinder {
        private T fragment;
        View sendButton;
        View editTextView;
        TextWatcher textWatcher;

        protected FragmentUnbinder(T fragment) {
            this.fragment = fragment;
        }

        /**
         * A second call finds fragment null and throws IllegalStateException instead of clearing
         * again.
         */
        public final void unbind() {
            if(this.fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.fragment);
                this.fragment = null;
            }
        }

        /**
         * Listeners are detached through the references saved in bind, not through the fragment's
         * fields.
         */
        protected void clearFields(T fragment) {
            fragment.informBodyLinearLayout = null;
            fragment.rantTimeTextView = null;
            fragment.rantTextTextView = null;
            fragment.view = null;
            fragment.charactersCountTextView = null;
            this.sendButton.setOnClickListener((View.OnClickListener)null);
            fragment.sendRespondImageView = null;
            ((TextView)this.editTextView).removeTextChangedListener(this.textWatcher);
            fragment.writeRespondEditText = null;
            fragment.listView = null;
            fragment.respondThinkLayout = null;
            fragment.gameBackgroundImageView = null;
        }
    }
}
