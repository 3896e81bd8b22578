/*
 * Builds the rich text message row, converting the bean's HTML into styled text in the bubble
 * whose links respond to taps.
 */
package cn.ixrelix.chat.chat.holder;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixrelix.chat.chat.bean.RichTextBean;

/**
 * 客服的富文本消息（HTML），其中的链接可点击
 */
public class RichTextMessageHolder extends MessageHolder {

    private TextView textView;

    private RichTextMessageHolder(Context context, ViewGroup parent) {
        super(context, parent);
        textView = newText(15);
        // Without LinkMovementMethod, the link spans would render but not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        bubble.addView(textView);
    }

    public static View createView(Context context, View convertView, ViewGroup parent, RichTextBean bean) {
        RichTextMessageHolder holder = reuse(convertView, RichTextMessageHolder.class);
        if (holder == null) holder = new RichTextMessageHolder(context, parent);
        holder.bindBase(bean);
        // A null html is treated as empty text, so the rebound view is cleared rather than left
        // showing the old message.
        holder.textView.setText(Html.fromHtml(bean.getHtml() == null ? "" : bean.getHtml()));
        return holder.root;
    }
}
