/*
 * Vertical post body built from TextViews and SimpleDraweeView images in reading order.
 * setImageText splits one string at Markdown image links and alternates text segments with images.
 * setTextImage puts one text block first, followed by the given array of images. Both methods
 * clear the existing children first, and the helpers addText and addImage drop blank text and
 * empty URLs.
 */
package cn.ixrelix.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.common.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子正文：文字与图片按顺序纵向排列
 */
public class TopicContentView extends LinearLayout {

    /** 图文内容中的图片写作 Markdown 图片链接 ![name](url) */
    private static final Pattern IMAGE_PATTERN = Pattern.compile("!\\[[^\\]]*\\]\\(([^)\\s]+)\\)");

    public TopicContentView(Context context) {
        this(context, null);
    }

    public TopicContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 图文混排内容：图片链接处换成图片
     */
    public void setImageText(String content) {
        removeAllViews();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Example: "hi ![p](x.png) bye" gives the text "hi", then the image x.png, then the text
        // "bye". Group 1 is the URL, which cannot contain ')' or whitespace.
        Matcher m = IMAGE_PATTERN.matcher(content);
        int start = 0;
        while (m.find()) {
            addText(content.substring(start, m.start()));
            addImage(m.group(1));
            start = m.end();
        }
        // This adds the text after the last link, or the whole string when it has no link.
        addText(content.substring(start));
    }

    /**
     * 先文字，后图片
     */
    public void setTextImage(String content, String[] images) {
        removeAllViews();
        addText(content);
        if (images == null) {
            return;
        }
        for (String url : images) {
            addImage(url);
        }
    }

    private void addText(String text) {
        // Whitespace-only segments, such as the gap between two adjacent links, add no view; any
        // text that is kept is trimmed.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(text.trim());
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLineSpacing(0, 1.3f);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        // The width fills the parent and the height follows from the 4:3 ratio; for example, 1080
        // px wide gives 810 px high.
        imageView.setAspectRatio(4f / 3f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This puts a 10 dp gap above each image.
        params.topMargin = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        addView(imageView, params);
        ImageLoader.loadImage(imageView, url);
    }
}
