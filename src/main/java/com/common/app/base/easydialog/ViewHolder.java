/*
 * Caches the child views of one root view by id, so repeated lookups skip findViewById.
 */
package com.common.app.base.easydialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {
    private SparseArray<View> viewCache;
    private View rootView;

    public ViewHolder(View rootView) {
        this.rootView = rootView;
        viewCache = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E findView(int id)
    {
        // A null result is stored as well, but get returns null again, so the search repeats; the
        // cast to E is unchecked.
        View view = viewCache.get(id);
        if (view == null)
        {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return (E) view;
    }

    public TextView findTextView(int id){
        return findView(id);
    }
}
