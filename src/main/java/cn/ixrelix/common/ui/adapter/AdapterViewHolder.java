package cn.ixrelix.common.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.ixrelix.common.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * UniversalAdapter row holder that also loads images into SimpleDraweeViews.
 */
public class AdapterViewHolder extends BaseViewHolder {

    AdapterViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        super(context, parent, layoutId, position);
    }

    /** Reuses the holder kept on the row view, or makes a new row. */
    static AdapterViewHolder get(Context context, android.view.View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof AdapterViewHolder) {
            AdapterViewHolder holder = (AdapterViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
        return new AdapterViewHolder(context, parent, layoutId, position);
    }

    public AdapterViewHolder setImageUrl(int viewId, String url) {
        SimpleDraweeView view = getView(viewId);
        ImageLoader.loadImage(view, url);
        return this;
    }
}
