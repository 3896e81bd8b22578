/*
 * Fills ranking rows of authors with an avatar, a dress image, a name, post counts, a rank badge
 * and a follow button whose text and colours reflect the follow state. The top three positions
 * show trophy icons and the gift icon, and later positions show a numeric rank instead. Row taps
 * open the author's user page only after setItemClickListener has been called.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.AuthorBean;
import cn.ixrelix.dao.DresserRankBean;
import cn.ixrelix.ui.activity.my.UserInfoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 时装主排行榜 适配器
 */
public class DresserRankAdapter extends BaseQuickAdapter<DresserRankBean, BaseViewHolder> {

    /**
     * Trophy drawables for ranks one to three, indexed by layout position.
     */
    private int[] rankIcons = {R.drawable.ico_jiangbei_one, R.drawable.ico_jiangbei_two, R.drawable.ico_jiangbei_three};

    public DresserRankAdapter() {
        super(R.layout.item_dresser_rank, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, DresserRankBean item) {
        // Without an author the avatar, dress image and name are not set, so a recycled row keeps
        // its previous values.
        AuthorBean author = item.getAuthor();
        if (author != null) {
            ImageLoader.loadAvatar(((SimpleDraweeView)helper.getView(R.id.iv_avatar)), author.avatar);
            ImageLoader.loadImage(((SimpleDraweeView) helper.getView(R.id.iv_dresser)), author.dress_img);
            helper.setText(R.id.tv_name, author.loginname);
        }
        // setGone shows the view when its flag is true: positions 0 to 2 show the trophy and gift,
        // and position 3 onwards shows tv_rank with position + 1, e.g. position 4 shows "5". The
        // modulo keeps the array index within 0 to 2 even on rows where the icon is hidden.
        helper.setText(R.id.tv_topic, "发帖 " + item.getTopic())
                .setText(R.id.tv_topic_jing, "精华 " + item.getTopic_jing())
                .setText(R.id.tv_reply, "回帖 " + item.getReply())
                .setGone(R.id.iv_gift, helper.getLayoutPosition() < 3)
                .setGone(R.id.iv_rank, helper.getLayoutPosition() < 3)
                .setImageResource(R.id.iv_rank, rankIcons[helper.getLayoutPosition() % 3])
                .setGone(R.id.tv_rank, helper.getLayoutPosition() >= 3)
                .setText(R.id.tv_rank, String.valueOf(helper.getLayoutPosition() + 1));
        // Only an is_concern of 1 gets the grey followed style; any other value gets the pink
        // follow style.
        if (item.getIs_concern() == 1) {
            helper.setText(R.id.tv_follow, "已关注")
                    .setTextColor(R.id.tv_follow, ContextCompat.getColor(mContext, R.color.light_notes_color))
                    .setBackgroundRes(R.id.tv_follow, R.drawable.frame_circular_gray);
        } else {
            helper.setText(R.id.tv_follow, "关注")
                    .setTextColor(R.id.tv_follow, ContextCompat.getColor(mContext, R.color.pink))
                    .setBackgroundRes(R.id.tv_follow, R.drawable.frame_circular_pink_light);
        }
    }

    public void setItemClickListener() {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DresserRankBean bean = (DresserRankBean) adapter.getItem(position);
                // Rows with no bean or no author are ignored instead of opening a profile without
                // a user id.
                if (bean == null || bean.getAuthor() == null) {
                    return;
                }
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.EXTRA_USER_ID, bean.getAuthor().uid);
                mContext.startActivity(intent);
            }
        });
    }
}
