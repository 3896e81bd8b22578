/*
 * Loads one image by URL and, once it decodes, stretches the view to the parent's width, with a
 * height taken from CollectionUtil.getImageHeight. Tapping opens the zoomable viewer on that same
 * URL at position 0. setUrl does the loading: it stores the URL that the tap handler reads, then
 * builds the Fresco controller whose listener does the resizing.
 */
package cn.ixrelix.commonhyb.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrelix.common.ui.activity.ZoomableImageActivity;
import cn.ixrelix.common.util.CollectionUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 更改layout为自适应图片
 */
public class AutoImageView extends SimpleDraweeView {
    private Activity context;
    private SimpleDraweeView self = this;
    /**
     * Empty until setUrl runs, so a tap before then hands the viewer an empty URL list.
     */
    private String url = "";

    public AutoImageView(Activity context) {
        super(context);
        this.context = context;
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomableImageActivity.class);
                intent.putExtra("img_urls", url);
                intent.putExtra("img_position", 0);
                context.startActivity(intent);
            }
        });
    }

    public void setUrl(String url) {
        // Stored before loading, so a tap opens the most recently set URL even if decoding fails.
        this.url = url;
        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id,
                                        Object imageInfo,
                                        Animatable anim) {
                handleFinalImage(id, (ImageInfo) imageInfo, anim);
            }

            public void handleFinalImage(String id, ImageInfo info, Animatable anim) {
                super.onFinalImageSet(id, info, anim);
                if (info == null) {
                    return;
                }
                // Exceptions, such as when no layout params are set yet, are swallowed, and the
                // size stays unchanged.
                try {
                    ViewGroup.LayoutParams vl = self.getLayoutParams();

                    //缩放图片大小
                    int h1 = info.getHeight();
                    int w1 = info.getWidth();
                    // The size comes from MATCH_PARENT and the shared image height, not from the
                    // decoded dimensions, so every image gets the same height.
                    vl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    vl.height = CollectionUtil.getImageHeight(context);
                    self.setLayoutParams(vl);
                } catch (Exception ex) {

                }

            }

        };
        // Tap-to-retry lets the user reload after a failed fetch, and the old controller is passed
        // in for reuse.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setTapToRetryEnabled(true)
                .setOldController(getController())
                .setControllerListener(listener)
                .build();
        setController(mDraweeController);

    }


}
