package com.rentebex.couchcoach.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Class represents base adapter that provide precached inflating features
 */
abstract class InflatingBaseAdapter extends BaseAdapter {

    /**
     * Context object
     */
    private final Context context;

    /**
     * Layout inflater object
     */
    private LayoutInflater inflater;

    /**
     * @return - context
     */
    Context getContext() {
        return context;
    }

    /**
     * Constructor
     */
    InflatingBaseAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled row still shows the previous item's data, so bindView runs on both paths and
        // must set every field it uses.
        View view = convertView;
        if (null == convertView) {
            // Only a fresh row goes through createView; a recycled convertView skips it.
            view = createView(context, parent);
        }

        bindView(context, view, position);
        return view;
    }

    /**
     * Method creates layout inflater if is not created before, same inflater will be used during adapter life
     *
     * @return - inflater
     */
    LayoutInflater getInflater() {
        if (null == inflater) {
            inflater = LayoutInflater.from(context);
        }

        return inflater;
    }

    /**
     * Methods allows to layout creation using context from adapter
     *
     * @return - layout
     */
    protected abstract View createView(final Context context, final ViewGroup parent);

    /**
     * Method allows binding actual data to the views that are created
     */
    protected abstract void bindView(final Context context, final View convertView, final int position);
}
