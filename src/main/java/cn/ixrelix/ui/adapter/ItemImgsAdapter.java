/*
 * Feeds a grid of image URLs to an AdapterView. Each cell is resized to a square whose side is the
 * screen width divided by numColumns, then its URL goes to ImageLoader as a thumbnail or a full
 * image, depending on the flag fixed at construction. The caller's list is kept by reference, so
 * getCount follows whatever that list holds when the grid next asks.
 */
package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The thumbnail grid of a list row: square images, numColumns to a row of the screen's width.
 * With thumbnail set, the images are loaded as thumbnails.
 */
public class ItemImgsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> imgs;
    private int numColumns;
    private boolean thumbnail;

    public ItemImgsAdapter(Context mContext, List<String> imgs, int numColumns) {
        // The three-argument form always loads full images.
        this(mContext, imgs, numColumns, false);
    }

    public ItemImgsAdapter(Context mContext, List<String> imgs, int numColumns, boolean thumbnail) {
        this.mContext = mContext;
        this.imgs = imgs;
        this.numColumns = numColumns;
        this.thumbnail = thumbnail;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, so size and image are set again on every call, whether the view is
        // new or reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_image_item, parent, false);
        }
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.gridimage_item);
        // Math.max keeps a numColumns of 0 or less from dividing by zero; for example, a
        // 1080-pixel-wide screen with 3 columns gives 360-pixel cells.
        int size = mContext.getResources().getDisplayMetrics().widthPixels / Math.max(1, numColumns);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // Without layout params the cell keeps the size given in grid_image_item.
        if (params != null) {
            params.width = size;
            params.height = size;
            image.setLayoutParams(params);
        }
        if (thumbnail) {
            ImageLoader.loadThumbnail(image, imgs.get(position));
        } else {
            ImageLoader.loadImage(image, imgs.get(position));
        }
        return convertView;
    }
}
