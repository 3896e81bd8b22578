/*
 * Holds one inflated row and its position, and caches child views by id so each findViewById runs
 * once per holder. The holder puts itself in the row's tag, which is how AdapterViewHolder.get
 * finds it again when the row is recycled.
 */
package cn.ixrelix.common.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder of a UniversalAdapter: the row view, its position, and its child views found once by id.
 */
public class BaseViewHolder {

    /**
     * Maps view id to child view; it lives as long as the row.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    protected int position;

    protected BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        // attachToRoot is false because the adapter returns the row to its parent itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.position = position;
        // The tag is how a recycled row gives this holder back.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id with no view is cached as null and is looked up again on the next call.
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong type surfaces as ClassCastException where the caller assigns the
        // result.
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
