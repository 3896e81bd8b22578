/*
 * Horizontal strip that turns a comma-separated list of image addresses into square thumbnails. It
 * shows at most three of them, and it hides itself when the string is null or empty.
 */
package cn.ixrelix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.ixrelix.common.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 问题中的图片：一行最多三张缩略图
 */
public class QuestionImageView extends LinearLayout {

    private static final int MAX_COUNT = 3;

    public QuestionImageView(Context context) {
        this(context, null);
    }

    public QuestionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param images 逗号分隔的图片地址，例如 "a.jpg,b.jpg"
     */
    public void setImages(String images) {
        // Each call rebuilds the strip from scratch, so thumbnails from earlier calls never pile
        // up.
        removeAllViews();
        if (TextUtils.isEmpty(images)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Thumbnails are 80 dp square with a 5 dp right gap; at density 3.0 that is 240 px and 15
        // px.
        int size = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
        int margin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        int count = 0;
        for (String url : images.split(",")) {
            // Blank entries, such as the middle one in "a.jpg,,b.jpg", are skipped and not
            // counted. Once three images are added, the loop still runs to the end but adds
            // nothing more. If every entry is blank, the strip stays visible but empty.
            if (TextUtils.isEmpty(url) || count == MAX_COUNT) {
                continue;
            }
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = margin;
            addView(imageView, params);
            ImageLoader.loadThumbnail(imageView, url);
            count++;
        }
    }
}
