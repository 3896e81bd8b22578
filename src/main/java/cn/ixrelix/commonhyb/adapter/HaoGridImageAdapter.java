/*
 * Grid adapter that loads one image URL per cell into square Fresco views. The cell side is
 * computed once in each constructor: the screen width minus 100dp, divided by three. Both
 * constructors cast the Context to Activity, and so does getView, so it must be an Activity. Each
 * bind also clears focus from whichever view in that Activity currently holds it.
 */
package cn.ixrelix.commonhyb.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 图片Grid布局适配器
 */
public class HaoGridImageAdapter extends BaseAdapter {

    private ArrayList<String> data = new ArrayList<String>();
    private Context context;
    private int width = 0;

    public HaoGridImageAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        // Keeps the caller's list object itself, so later changes to it show up after the grid is
        // refreshed.
        this.data = data;
        // Integer division fixes a three-column square side. Example: if the screen is 1080px and
        // dip2px gives 300px for 100dp, then (1080 − 300) / 3 = 260px.
        width = (CollectionUtil.getScreenWidth((Activity) context) - CollectionUtil.dip2px(context, 100.0F)) / 3;
    }

    public HaoGridImageAdapter(Context context, String[] datas) {
        this.context = context;
        // The array constructor copies each string into the adapter's own list, so later changes
        // to the array are not seen.
        for (String str : datas) {
            data.add(str);
        }
        width = (CollectionUtil.getScreenWidth((Activity) context) - CollectionUtil.dip2px(context, 100.0F)) / 3;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the URL at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Runs on every bind, so any view holding focus, such as a text field, loses it whenever
        // the grid draws a cell.
        View currentFocus = ((Activity) context).getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        GridImageViewHolder holder = null;
        if (convertView == null) {
            holder = new GridImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_image_item, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.gridimage_item);
            convertView.setTag(holder);
        } else {
            holder = (GridImageViewHolder) convertView.getTag();
        }
        // The square size is applied on every bind, so recycled views get it too.
        holder.image.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        // A missing or empty list, or an out-of-range position, leaves the cell showing whatever
        // image it last had.
        if (!CollectionUtil.isEmpty(data))
            if (data.size() > position) {
                ImageLoader.displayImage(holder.image, data.get(position));
            }
        return convertView;
    }

    class GridImageViewHolder {
        SimpleDraweeView image;
    }

}
