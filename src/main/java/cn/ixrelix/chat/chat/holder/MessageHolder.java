/*
 * Provides the row skeleton that every message holder builds on: it inflates the row layout, finds
 * the time, avatar and bubble views, and tags the root with itself. Each subclass's createView
 * first tries reuse on the convertView, then calls bindBase before filling the bubble, so side,
 * avatar and time are reset on every bind.
 */
package cn.ixrelix.chat.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.chat.R;
import cn.ixrelix.chat.chat.bean.BaseBean;
import cn.ixrelix.common.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一条消息的行：时间、头像（自己的在右，对方的在左）和气泡，气泡内容由各类型的 holder 放入。
 * holder 存在行视图的 tag 里，复用 convertView 时取回。
 */
abstract class MessageHolder {

    final Context context;
    final View root;
    private TextView timeView;
    private LinearLayout row;
    private SimpleDraweeView leftAvatar;
    private SimpleDraweeView rightAvatar;
    final FrameLayout bubble;

    MessageHolder(Context context, ViewGroup parent) {
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.chat_item_message, parent, false);
        timeView = (TextView) root.findViewById(R.id.tv_chat_time);
        row = (LinearLayout) root.findViewById(R.id.ll_chat_row);
        leftAvatar = (SimpleDraweeView) root.findViewById(R.id.iv_chat_avatar_left);
        rightAvatar = (SimpleDraweeView) root.findViewById(R.id.iv_chat_avatar_right);
        bubble = (FrameLayout) root.findViewById(R.id.fl_chat_bubble);
        // reuse reads this tag back; without it, no row would ever be recycled.
        root.setTag(this);
    }

    /**
     * convertView 由同类 holder 创建时返回其 holder，否则 null
     */
    @SuppressWarnings("unchecked")
    static <H extends MessageHolder> H reuse(View convertView, Class<H> type) {
        // A convertView made by a different holder type fails isInstance, for example a text row
        // offered to the audio holder, so a fresh row is built instead.
        return convertView != null && type.isInstance(convertView.getTag()) ? (H) convertView.getTag() : null;
    }

    void bindBase(BaseBean bean) {
        timeView.setVisibility(bean.isShowTime() ? View.VISIBLE : View.GONE);
        timeView.setText(formatTime(bean.getTimestamp()));
        row.setGravity(bean.isSelf() ? Gravity.RIGHT : Gravity.LEFT);
        SimpleDraweeView avatar = bean.isSelf() ? rightAvatar : leftAvatar;
        leftAvatar.setVisibility(bean.isSelf() ? View.GONE : View.VISIBLE);
        rightAvatar.setVisibility(bean.isSelf() ? View.VISIBLE : View.GONE);
        // Clearing the controller when there is no avatar stops a reused row from showing the
        // previous sender's picture.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            ImageLoader.loadAvatar(avatar, bean.getAvatar());
        } else {
            avatar.setController(null);
        }
    }

    /** 毫秒时间戳显示为 "MM-dd HH:mm" */
    private static String formatTime(String timestamp) {
        try {
            // Long.parseLong throws NumberFormatException for null as well as for non-numeric
            // text, so both give an empty time.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(timestamp)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    TextView newText(int sp) {
        TextView text = new TextView(context);
        text.setTextColor(0xFF333333);
        // The size is given in sp units.
        text.setTextSize(sp);
        return text;
    }
}
