/*
 * Binds TopicInfoBean rows showing a type tag, title, reply count, author name, and either one
 * image, a grid of up to three images, or none. convert maps t_type, plus extra.seek_help_type for
 * type 2, to a tag label and color, then uses extra.style to choose the image layout.
 * loadGridImages splits the comma-separated image string and installs an ItemImgsAdapter on the
 * grid. bindItemClick must be called separately to attach the row click that opens a detail screen
 * chosen by the item's list tab.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 精简的话题列表适配器： 1.话题标签：问姐妹，问医生，经验，日记，报喜 2.昵称 3.标题
 */

public class TopicListAdapter3 extends BaseQuickAdapter<TopicInfoBean, BaseViewHolder> {

    public TopicListAdapter3() {
        // Starts with an empty ArrayList; rows are supplied later through the base adapter's data
        // methods.
        super(R.layout.item_simple_topic_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfoBean item) {
        String topicType = "";
        // -1 is only a placeholder; the color is applied only when topicType is non-empty, and
        // every branch that sets a label also sets a real color.
        int topicTypeColor = -1;
        if (item.t_type == 2) {
            topicType = "问姐妹";
            topicTypeColor = mContext.getResources().getColor(R.color.topic_detail_tag);
            // Type 2 defaults to the ask-sisters label; a "doctor" seek_help_type overrides both
            // the label and the color.
            if (item.extra != null && TextUtils.equals(item.extra.seek_help_type, "doctor")) {
                topicType = "问医生";
                topicTypeColor = mContext.getResources().getColor(R.color.color_green);
            }
        } else if (item.t_type == 3) {
            topicType = "经验";
            topicTypeColor = mContext.getResources().getColor(R.color.topic_detail_experience);
        } else if (item.t_type == 5) {
            topicType = "日记";
            topicTypeColor = mContext.getResources().getColor(R.color.topic_detail_score);
        } else if (item.t_type == 6) {
            topicType = "报喜";
            topicTypeColor = mContext.getResources().getColor(R.color.topic_detail_pregnant);
        }

        // Any t_type other than 2, 3, 5 or 6 leaves topicType empty, so the tag view is hidden.
        if (TextUtils.isEmpty(topicType)) {
            helper.setVisible(R.id.tv_type, false);
        } else {
            helper.setVisible(R.id.tv_type, true);
            helper.setText(R.id.tv_type, topicType);
            helper.setTextColor(R.id.tv_type, topicTypeColor);
        }
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_reply, item.reply_count + " 回复");
        if (item.author != null && !TextUtils.isEmpty(item.author.loginname)) {
            helper.setText(R.id.tv_group_name, item.author.loginname);
        } else {
            helper.setText(R.id.tv_group_name, "匿名用户");
        }
        // Visibility is set on every bind because holders are reused across rows.
        helper.setVisible(R.id.tv_group_name, true);
        // 图片
        if (item.extra != null) {
            if (item.extra.style == 1) {// 单图
                helper.setVisible(R.id.iv_img, true);
                helper.setVisible(R.id.gv_imgs, false);
                // Returning early is harmless here because the image handling is the last step of
                // binding; for example, imgs "a.jpg,b.jpg" shows only a.jpg.
                if (TextUtils.isEmpty(item.imgs)) {
                    helper.setVisible(R.id.iv_img, false);
                    return;
                }
                // The regex "[,]" matches a literal comma, and String.split drops trailing empty
                // strings, so "a,b," gives [a, b] and "," gives an empty list, which the next
                // check hides.
                List<String> imgList = Arrays.asList(item.imgs.split("[,]"));
                if (CollectionUtil.isEmpty(imgList)) {
                    helper.setVisible(R.id.iv_img, false);
                    return;
                }
                ImageLoader.displayImage((SimpleDraweeView) helper.getView(R.id.iv_img),
                        imgList.get(0));
            } else if (item.extra.style == 3) {// 多图
                helper.setVisible(R.id.iv_img, false);
                helper.setVisible(R.id.gv_imgs, true);
                GridView gv_imgs = helper.getView(R.id.gv_imgs);
                loadGridImages(gv_imgs, item.imgs);
                // Clickable, pressed and enabled are all turned off, so the grid itself does not
                // react to taps or show a pressed state.
                gv_imgs.setClickable(false);
                gv_imgs.setPressed(false);
                gv_imgs.setEnabled(false);
            } else {// 无图
                helper.setVisible(R.id.iv_img, false);
                helper.setVisible(R.id.gv_imgs, false);
            }
        } else {
            helper.setVisible(R.id.iv_img, false);
            helper.setVisible(R.id.gv_imgs, false);
        }
    }

    /**
     * 加载多张图片（最多3张）
     *
     * @param imgs 逗号分隔的图片地址
     */
    public void loadGridImages(GridView gvImgs, String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            gvImgs.setVisibility(View.GONE);
            return;
        }
        List<String> imgList = Arrays.asList(imgs.split("[,]"));
        if (CollectionUtil.isEmpty(imgList)) {
            gvImgs.setVisibility(View.GONE);
            return;
        }
        // subList returns a view of the first three entries; for example, five URLs keep only the
        // first three.
        List<String> needImgList = imgList.size() > 3 ? imgList.subList(0, 3) : imgList;
        // A new adapter is created on each call and replaces whatever the recycled grid held
        // before.
        gvImgs.setAdapter(new ItemImgsAdapter(mContext, needImgList, 3, true));
        gvImgs.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定item事件
     */
    public void bindItemClick() {
        // Replaces any item click listener that was set earlier on this adapter.
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicInfoBean item = (TopicInfoBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                Intent i = new Intent();
                // Routing uses getListTab, not t_type: all, help and pregnant open
                // TopicDetailActivity; diary opens ExperienceDetailActivity; and newdiary opens
                // DiaryDetailActivity. Each passes item.id as "topic_id".
                switch (item.getListTab()) {
                    case all:
                    case help:
                    case pregnant:
                        i.setClass(mContext, TopicDetailActivity.class);
                        i.putExtra("topic_id", item.id);
                        break;
                    case diary:
                        // 经验
                        i.setClass(mContext, ExperienceDetailActivity.class);
                        i.putExtra("topic_id", item.id);
                        break;
                    case newdiary:
                        // 日记
                        i.setClass(mContext, DiaryDetailActivity.class);
                        i.putExtra("topic_id", item.id);
                        break;
                }
                mContext.startActivity(i);
            }
        });
    }
}
