/*
 * Stacks one ArticleImageView per image address in a vertical column, sizes each one by the given
 * width and height, and leaves an 8 dp gap between images.
 */
package cn.ixrelix.commonhyb.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.ixrelix.commonhyb.view.ArticleImageView;

/**
 * 文章正文图片：每张图一个 ArticleImageView，竖直排列，点击查看大图
 */
public class ArticleImageLayout extends LinearLayout {

    /**
     * The XML constructor only sets the orientation and adds no images.
     */
    public ArticleImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param width  图片显示宽度
     * @param height 图片高度，0 表示按图片比例
     */
    public ArticleImageLayout(Context context, String[] imgs, int width, int height) {
        super(context);
        setOrientation(VERTICAL);
        // This is 8 dp in pixels, truncated; at density 2.75 it is 22.
        int space = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imgs.length; i++) {
            ArticleImageView imageView = new ArticleImageView(context, i, imgs);
            imageView.setImageWH(width, height);
            // Keeps the view's own LinearLayout params if it set some; otherwise it copies width
            // and height into new LinearLayout params so that a margin can be set.
            LayoutParams lp = imageView.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) imageView.getLayoutParams()
                    : new LayoutParams(imageView.getLayoutParams());
            // Only the gaps between images get a margin; the first image has none.
            lp.topMargin = i == 0 ? 0 : space;
            addView(imageView, lp);
        }
    }
}
