/*
 * Maps a list onto rows of one layout. getView recycles rows through AdapterViewHolder, then calls
 * both convert overloads for the item. A subclass overrides whichever one it needs.
 */
package cn.ixrelix.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView/GridView adapter over a list, one layout per row. Rows are filled by overriding
 * either convert method.
 */
public abstract class UniversalAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> data;
    private final int layoutId;

    public UniversalAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in convertView's tag and updates its position, or inflates a
        // new row.
        AdapterViewHolder holder = AdapterViewHolder.get(context, convertView, parent, layoutId, position);
        T item = getItem(position);
        // Both overloads run on every row. A subclass that overrides both fills the row twice.
        convert(holder, item, position);
        convert((BaseViewHolder) holder, item, position);
        return holder.getConvertView();
    }

    public void convert(AdapterViewHolder holder, T item, int position) {
    }

    public void convert(BaseViewHolder holder, T item, int position) {
    }
}
