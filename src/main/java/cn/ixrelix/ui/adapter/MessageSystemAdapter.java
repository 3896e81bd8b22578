/*
 * Binds system message rows: the author's name and avatar, the intro text, the reply time, and
 * either a preview image or the topic text. Each part is set only when its data is present.
 */
package cn.ixrelix.ui.adapter;

import android.text.TextUtils;

import cn.ixrelix.R;
import cn.ixrelix.dao.MessageAuthorBean;
import cn.ixrelix.dao.MessageSystemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import cn.ixrelix.common.util.ImageLoader;

public class MessageSystemAdapter extends BaseQuickAdapter<MessageSystemBean, BaseViewHolder> {
    public MessageSystemAdapter() {
        super(R.layout.letter_item, new ArrayList<MessageSystemBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSystemBean item) {
        // Returns before any view is touched when the item or its message is null.
        if (item == null || item.message == null)
            return;

        MessageAuthorBean author = item.message.author;
        // A missing author shows the fixed anonymous name and the default avatar. A present author
        // with no avatar URL also gets the default avatar.
        if (author != null) {
            helper.setText(R.id.letter_name, author.loginname);
            if (null != author.avatar && !TextUtils.isEmpty(author.avatar)) {
                ImageLoader.loadUrl((SimpleDraweeView) helper.getView(R.id.letter_avatar), author.avatar);
            } else {
                ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.letter_avatar), R.drawable.default_icon);
            }
        } else {
            helper.setText(R.id.letter_name, "匿名用户");
            ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.letter_avatar), R.drawable.default_icon);
        }

        // The intro text and the right-side marker are set only when the message has a type. The
        // marker is hidden for "concern" messages and shown for every other type.
        if (item.message.type != null && !TextUtils.isEmpty(item.message.type)) {
            helper.setText(R.id.letter_context, item.intro);
            helper.setGone(R.id.right_war, !TextUtils.equals(item.message.type, "concern"));
        }

        if (item.message.reply != null)
            helper.setText(R.id.letter_sixin_time, item.message.reply.friendlyDate);

        // With an images value the picture is loaded; without one, the topic content, if any, goes
        // into the text view. The two setGone calls below keep exactly one of these views visible.
        if (!TextUtils.isEmpty(item.images)) {
            ImageLoader.loadUrl((SimpleDraweeView) helper.getView(R.id.right_iamge), item.images);
        } else {
            if (null != item.message.topic)
                helper.setText(R.id.no_image, item.message.topic.content);
        }

        helper.setGone(R.id.no_image, TextUtils.isEmpty(item.images));
        helper.setGone(R.id.right_iamge, !TextUtils.isEmpty(item.images));
    }
}
