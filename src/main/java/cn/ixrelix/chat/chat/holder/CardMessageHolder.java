/*
 * Lays out the shared card used by article, follow-up, question and report messages: a fixed-width
 * column inside the bubble holding a title, an optional wide image and an optional summary.
 * Subclasses call bindCard on each bind, which stores the url and title that the constructor's
 * click listener later opens in BaseH5Activity, so a reused row opens its current message.
 */
package cn.ixrelix.chat.chat.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.chat.chat.bean.BaseBean;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.ui.activity.web.BaseH5Activity;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 卡片消息（随访、问卷、报告、文章）：标题、摘要和可选的图片，点击打开链接
 */
abstract class CardMessageHolder extends MessageHolder {

    private TextView titleView;
    private TextView contentView;
    private SimpleDraweeView imageView;
    private String url;
    private String title;

    CardMessageHolder(Context context, ViewGroup parent) {
        super(context, parent);
        // Converts 220 dp to pixels with rounding; at density 1.5 this gives 330.5, truncated to
        // 330.
        int width = (int) (220 * context.getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        titleView = newText(15);
        contentView = newText(13);
        contentView.setTextColor(0xFF999999);
        contentView.setMaxLines(3);
        imageView = new SimpleDraweeView(context);
        // The image is twice as wide as it is tall, so a 330 px card shows a 165 px tall image.
        imageView.setAspectRatio(2f);
        card.addView(titleView);
        card.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        card.addView(contentView);
        bubble.addView(card, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card bound with no link does nothing when tapped.
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(CardMessageHolder.this.context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                intent.putExtra(BaseH5Activity.EXTRA_TITLE, title);
                CardMessageHolder.this.context.startActivity(intent);
            }
        });
    }

    void bindCard(BaseBean bean, String title, String content, String image, String url) {
        bindBase(bean);
        this.title = title;
        this.url = url;
        titleView.setText(title);
        contentView.setText(content);
        // An empty or null summary or image collapses its view, so a reused row keeps no stale
        // summary text or picture space.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        imageView.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(image)) ImageLoader.loadImage(imageView, image);
    }
}
