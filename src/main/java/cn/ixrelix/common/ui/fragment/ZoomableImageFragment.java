/*
 * Shows one picture in a zoomable view built in code and can save it to shared storage.
 * newInstance stores the address in the arguments, and onViewCreated reads it back and has Glide
 * decode it to a bitmap. A leading "/" marks a local file path. The decoded bitmap is kept in a
 * field that saveImage reads, so saving only works once a load has succeeded. onDestroyView drops
 * the view reference so that late load callbacks skip the view but still record the bitmap.
 */
package cn.ixrelix.common.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrelix.common.ui.widget.subscaleview.SubsamplingScaleImageView;
import cn.ixrelix.common.util.MediaScanHelper;
import cn.ixrelix.common.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;

/**
 * One zoomable picture (a URL or a local path) of the large-image viewer; saveImage copies it to
 * the Pictures folder.
 */
public class ZoomableImageFragment extends Fragment {

    /**
     * Key under which newInstance stores the address and onViewCreated reads it back.
     */
    private static final String ARG_URL = "url";

    private SubsamplingScaleImageView imageView;
    /**
     * Last bitmap delivered by Glide; it stays null until a load succeeds and survives
     * onDestroyView.
     */
    private Bitmap bitmap;

    public static ZoomableImageFragment newInstance(String url) {
        ZoomableImageFragment fragment = new ZoomableImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout is inflated: the view is created directly and fills the container.
        imageView = new SubsamplingScaleImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment made without newInstance has no arguments, so a null or empty address leaves
        // the view blank.
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For example, "/sdcard/a.jpg" is loaded as a File, while any other string is handed to
        // Glide as a URL.
        Object source = url.startsWith("/") ? new File(url) : url;
        Glide.with(this).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The bitmap is kept even when the view is gone, so saveImage still has something
                // to write.
                bitmap = resource;
                if (imageView != null) {
                    imageView.setImage(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (imageView != null) {
                    imageView.onImageLoadError(e);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a Glide callback arriving after the view is destroyed does not touch the
        // old view.
        imageView = null;
        super.onDestroyView();
    }

    /**
     * Writes the shown picture as a JPEG to the public Pictures folder and tells the gallery.
     */
    public void saveImage() {
        if (getContext() == null) {
            return;
        }
        if (bitmap == null) {
            ToastUtil.show(getContext(), "图片还没有加载完成");
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // The result of mkdirs is ignored; if the folder is missing, the FileOutputStream
            // constructor throws and the catch shows the failure toast.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG quality is 95 of 100; the finally block closes the stream even if compress
                // throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
            // The scan runs only after the stream is closed, so the gallery sees the complete
            // file.
            MediaScanHelper.scanFile(getContext(), file.getAbsolutePath());
            ToastUtil.show(getContext(), "图片已保存到 " + file.getAbsolutePath());
        } catch (Exception e) {
            ToastUtil.show(getContext(), "保存失败");
        }
    }
}
