/*
 * Shows one picture from an article's picture list and, when tapped, opens the whole list in a
 * zoomable viewer. The constructors store the list and this picture's position, and init installs
 * a fading placeholder hierarchy plus the tap handler. setImageWH sizes the view and asks Fresco
 * for a resized copy of picList[index]. When the given height is 0, the listener resizes the view
 * to the decoded image's aspect ratio once the image arrives. Both the tap handler and setImageWH
 * read index, so it must be a valid position in picList.
 */
package cn.ixrelix.commonhyb.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixrelix.common.ui.activity.ZoomableImageActivity;
import cn.ixrelix.common.util.BitmapUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 内容详情里的图片
 */

public class ArticleImageView extends SimpleDraweeView {

    private Context context;
    private int index;
    private List<String> picList;
    /**
     * Alias of this, used inside the anonymous listener, where this refers to the listener
     * instead.
     */
    SimpleDraweeView simpleDraweeView = this;
    /**
     * Pixel width above which setImageWH requests a half-size image.
     */
    private int maxWidth = 720;


    public ArticleImageView(Context context, int index,
                            List<String> picList) {
        super(context);
        this.context = context;
        this.index = index;
        this.picList = picList;
        init();
    }

    public ArticleImageView(Context context, int index,
                            String[] pic) {
        super(context);
        this.context = context;
        this.index = index;
        // Arrays.asList wraps the array as a fixed-size list backed by it, so both constructors
        // end with the same List-based state.
        this.picList = Arrays.asList(pic);
        init();
    }

    private void init() {
        // 300 ms fade-in. The placeholder is stretched to fill the view until the real image
        // decodes.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setPlaceholderImage(
                        ContextCompat.getDrawable(context, R.drawable.default_200),
                        ScalingUtils.ScaleType.FIT_XY)
                .build();
        setHierarchy(hierarchy);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Joins all URLs with commas; the counter keeps a leading comma off. For example,
                // [a, b, c] becomes "a,b,c", and an empty list gives "".
                String imgUrls = "";
                int i = 0;
                for (String each : picList) {
                    if (i == 0) {
                        imgUrls += each;
                    } else {
                        imgUrls += ("," + each);
                    }
                    i++;
                }
                Intent intent = new Intent(context, ZoomableImageActivity.class);
                intent.putExtra("img_urls", imgUrls);
                // The viewer opens at this view's own picture rather than at the first one.
                intent.putExtra("img_position", index);
                context.startActivity(intent);
            }
        });
    }

    public void setImageWH(final int width, final int height) {
        // Starts the view as a width-by-width square. The height-0 branch below replaces these
        // params.
        setImageWidth(width);
        int realW = width;
        // Both request sizes start from width; height only enters when width exceeds maxWidth. For
        // example, width 500 with height 300 requests 500x500, while width 1080 with height 600
        // requests 540x300.
        int realH = width;

        // 宽度超过上限时按一半尺寸请求
        if (width > maxWidth) {
            realW = width / 2;
            realH = height / 2;
        }

        String small_url = "";
        // Height 0 is handled as unknown. The view wraps its content, the URL gets the loader's
        // default suffix, and the listener sets the real height once the image size is known.
        if (height == 0) {
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            setScaleType(ScaleType.CENTER_CROP);
            setAdjustViewBounds(true);
            small_url = picList.get(index) + ImageLoader.IMAGE_URL_SUFFIX;
        } else {
            // Otherwise the URL carries the size suffix built from realW and realH.
            small_url = picList.get(index) + BitmapUtil.getSizeSuffix(realW, realH, 90);
        }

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
                // Exceptions here, such as from missing layout params, are swallowed, and the view
                // keeps its earlier size.
                try {
                    // Only the unknown-height case is resized. For example, a decoded 400x300
                    // image with width 720 gives a height of 720*300/400 = 540.
                    if (height == 0) {
                        ViewGroup.LayoutParams vl = simpleDraweeView.getLayoutParams();

                        //缩放图片大小
                        int h1 = info.getHeight();
                        int w1 = info.getWidth();
                        vl.width = width;
                        vl.height = (int) ((float) (vl.width * h1) / w1);
                        simpleDraweeView.setLayoutParams(vl);
                    }
                } catch (Exception ex) {

                }

            }

        };
        // Tap-to-retry lets the user reload after a failed fetch. Passing the old controller lets
        // Fresco reuse it when the view is given a new URL.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(small_url)
                .setTapToRetryEnabled(true)
                .setOldController(getController())
                .setControllerListener(listener)
                .build();
        setController(mDraweeController);

    }

    public void setImageWidth(int width) {
        // Square params in pixels. setImageWH calls this first, so in the height-0 case the
        // LinearLayout params set there replace these.
        setLayoutParams(new ViewGroup.LayoutParams(width, width));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
