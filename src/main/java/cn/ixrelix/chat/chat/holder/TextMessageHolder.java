/*
 * Builds the text message row and sets its text through EmojiParser, which covers known bracket
 * codes with emoji spans while keeping the original characters underneath.
 */
package cn.ixrelix.chat.chat.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixrelix.chat.chat.bean.TextBean;
import cn.ixrelix.chat.widget.hybemoji.EmojiParser;

/**
 * 文字消息，表情代码显示为表情
 */
public class TextMessageHolder extends MessageHolder {

    private TextView textView;

    private TextMessageHolder(Context context, ViewGroup parent) {
        super(context, parent);
        textView = newText(15);
        bubble.addView(textView);
    }

    public static View createView(Context context, View convertView, ViewGroup parent, TextBean bean) {
        TextMessageHolder holder = reuse(convertView, TextMessageHolder.class);
        if (holder == null) holder = new TextMessageHolder(context, parent);
        holder.bindBase(bean);
        // parse accepts null text and returns an empty string, and the spans are rebuilt on every
        // bind.
        holder.textView.setText(EmojiParser.getInstance().parse(context, bean.getText()));
        return holder.root;
    }
}
