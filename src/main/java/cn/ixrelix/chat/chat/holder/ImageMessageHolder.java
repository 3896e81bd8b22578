/*
 * Builds the image message row: a square drawee view in the bubble that shows the uploaded
 * picture's thumbnail, or the local file while no url is set.
 */
package cn.ixrelix.chat.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixrelix.chat.chat.bean.ImageBean;
import cn.ixrelix.common.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片消息：已上传的显示网络图，发送中的显示本地图
 */
public class ImageMessageHolder extends MessageHolder {

    private SimpleDraweeView imageView;

    private ImageMessageHolder(Context context, ViewGroup parent) {
        super(context, parent);
        imageView = new SimpleDraweeView(context);
        // A 120 dp square in pixels; at density 2 this is 240.5, truncated to 240.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density + 0.5f);
        bubble.addView(imageView, new FrameLayout.LayoutParams(size, size));
    }

    public static View createView(Context context, View convertView, ViewGroup parent, ImageBean bean) {
        ImageMessageHolder holder = reuse(convertView, ImageMessageHolder.class);
        if (holder == null) holder = new ImageMessageHolder(context, parent);
        holder.bindBase(bean);
        // A non-empty url takes precedence over localPath; if both are empty, no image load is
        // requested.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            ImageLoader.loadThumbnail(holder.imageView, bean.getUrl());
        } else if (!TextUtils.isEmpty(bean.getLocalPath())) {
            ImageLoader.loadLocalImage(holder.imageView, bean.getLocalPath());
        }
        return holder.root;
    }
}
