/*
 * Binds a feed that mixes topic rows (item types 0 and 1, which share one layout) with
 * advertisement rows (type 6) and routes taps to the right screen. convert sends type 6 to
 * bindAdvert and every other type to the topic binding, which picks a coloured tag from t_type and
 * an image mode from extra.style. bindAdvert chooses a big or small block from the ad's style and
 * registers the ad container as a child click target. Taps work only after setItemListeners is
 * called: a tap on that container reports the ad link and then follows it, and a tap on a topic
 * row opens a detail screen chosen by the topic's list tab.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.FrescoUtil;
import cn.ixrelix.commonhyb.view.textview.DraweeTextView;
import cn.ixrelix.dao.HomeAdvertBean;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.util.StatisticsUtil;
import cn.ixrelix.util.action.LinkJumpUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Items must implement MultiItemEntity, and the type each one reports selects among the three
 * registered layouts.
 */
public class TopicAdvertAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> { // 话题 跟 广告 混合
    public TopicAdvertAdapter() {
        super(new ArrayList<MultiItemEntity>());
        // Types 0 and 1 map to the same topic layout and are bound the same way; only type 6 gets
        // the feed-style advert layout.
        addItemType(0, R.layout.item_simple_topic_list);
        addItemType(1, R.layout.item_simple_topic_list);
        addItemType(6, R.layout.item_feed_style_advert);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only type 6 is treated as an ad. Every other type falls to the topic binding, which
        // returns without touching the row if the item is not a TopicInfoBean.
        if (helper.getItemViewType() == 6) {
            bindAdvert(helper, item);
        } else {
            TopicInfoBean topicBean = null;
            if (item != null && item instanceof TopicInfoBean) {
                topicBean = (TopicInfoBean) item;
            }
            if (topicBean == null)
                return;
            // type stays empty for any t_type other than 2, 3, 5 or 6, and the tag is then hidden;
            // typeColor keeps -1 only in that case, so -1 is never applied as a colour.
            String type = "";
            int typeColor = -1;
            if (topicBean.t_type == 2) { // 问姐妹
                type = "问姐妹";
                typeColor = mContext.getResources().getColor(R.color.topic_detail_tag);
                // A t_type 2 item whose extra has seek_help_type "doctor" overrides the
                // ask-sisters label with the ask-doctor label and switches to the green colour.
                if (topicBean.extra != null && TextUtils.equals(topicBean.extra.seek_help_type, "doctor")) {
                    type = "问医生";
                    typeColor = mContext.getResources().getColor(R.color.color_green);
                }
            } else if (topicBean.t_type == 3) {
                type = "经验";
                typeColor = mContext.getResources().getColor(R.color.topic_detail_experience);
            } else if (topicBean.t_type == 5) {
                type = "日记";
                typeColor = mContext.getResources().getColor(R.color.topic_detail_score);
            } else if (topicBean.t_type == 6) {
                type = "报喜";
                typeColor = mContext.getResources().getColor(R.color.topic_detail_pregnant);
            }
            if (TextUtils.isEmpty(type)) {
                helper.setGone(R.id.tv_type, false);
            } else {
                helper.setGone(R.id.tv_type, true);
                helper.setText(R.id.tv_type, type);
                helper.setTextColor(R.id.tv_type, typeColor);
            }
            helper.setText(R.id.tv_title, topicBean.title);
            helper.setText(R.id.tv_reply, topicBean.reply_count + " 回复");
            // Falls back to the anonymous-user label when there is no author or the login name is
            // empty.
            if (topicBean.author != null && !TextUtils.isEmpty(topicBean.author.loginname)) {
                helper.setText(R.id.tv_group_name, topicBean.author.loginname);
            } else {
                helper.setText(R.id.tv_group_name, "匿名用户");
            }
            helper.setGone(R.id.tv_group_name, true);

            // extra.style chooses the image mode: 1 shows a single thumbnail, 3 shows a grid and 0
            // shows neither; with no extra, both views are hidden.
            if (topicBean.extra != null) {
                if (topicBean.extra.style == 1) {
                    // The thumbnail is made visible first and hidden again when imgs is empty or
                    // splits to nothing; for "x.jpg,y.jpg" only x.jpg is loaded, as a thumbnail.
                    helper.setGone(R.id.iv_img, true);
                    helper.setGone(R.id.gv_imgs, false);
                    if (TextUtils.isEmpty(topicBean.imgs)) {
                        helper.setGone(R.id.iv_img, false);
                    } else {
                        List<String> imgs = Arrays.asList(topicBean.imgs.split("[,]"));
                        if (CollectionUtil.isEmpty(imgs)) {
                            helper.setGone(R.id.iv_img, false);
                        } else {
                            SimpleDraweeView drawee = (SimpleDraweeView) helper.getView(R.id.iv_img);
                            FrescoUtil.loadThumbnail(drawee, imgs.get(0));
                        }
                    }
                } else if (topicBean.extra.style == 3) {
                    helper.setGone(R.id.iv_img, false);
                    helper.setGone(R.id.gv_imgs, true);
                    // loadGridImages may hide the grid again when imgs is empty, even though it
                    // was just made visible; otherwise it shows at most three images.
                    final GridView imgsGV = (GridView) helper.getView(R.id.gv_imgs);
                    loadGridImages(imgsGV, topicBean.imgs);
                    imgsGV.setClickable(false);
                    imgsGV.setPressed(false);
                    imgsGV.setEnabled(false);
                } else if (topicBean.extra.style == 0) {
                    helper.setGone(R.id.iv_img, false);
                    helper.setGone(R.id.gv_imgs, false);
                }
            } else {
                helper.setGone(R.id.iv_img, false);
                helper.setGone(R.id.gv_imgs, false);
            }
        }
    }

    /**
     * Hides the grid when the string is empty or holds only commas, which split to zero entries.
     * Otherwise it shows at most the first three entries, so "a,b,c,d,e" displays a, b and c. In
     * both cases it sets the visibility itself and overrides what the caller set.
     */
    public void loadGridImages(GridView imgsGV, String imgsStr) {
        if (TextUtils.isEmpty(imgsStr)) {
            imgsGV.setVisibility(View.GONE);
            return;
        }
        List<String> imgs = Arrays.asList(imgsStr.split("[,]"));
        if (CollectionUtil.isEmpty(imgs)) {
            imgsGV.setVisibility(View.GONE);
            return;
        }
        List<String> displayImgs = imgs;
        if (imgs.size() > 3) {
            displayImgs = imgs.subList(0, 3);
        }
        imgsGV.setAdapter(new ItemImgsAdapter(mContext, displayImgs, 3, true));
        imgsGV.setVisibility(View.VISIBLE);
    }

    /** 绑定广告数据 */
    private void bindAdvert(BaseViewHolder helper, MultiItemEntity item) {
        // Returns without binding when a type-6 item is not a HomeAdvertBean.
        HomeAdvertBean advertBean = null;
        if (item != null && item instanceof HomeAdvertBean) {
            advertBean = (HomeAdvertBean) item;
        }
        if (advertBean == null)
            return;
        // Style 1 uses the big block and hides the small one; every other style value, including 2
        // and 3, goes to the small block.
        if (advertBean.style == 1) {// 1:大图 2:小图 3:多图
            helper.setGone(R.id.ll_advert_big_img, true);
            helper.setGone(R.id.ll_advert_small_img, false);
            DraweeTextView titleTV = (DraweeTextView) helper.getView(R.id.tv_big_title);
            titleTV.setText(advertBean.title);
            // The big image starts hidden and is shown only when the first comma-separated entry
            // has text. For ",b.jpg" the first entry is empty, so the image stays hidden even
            // though a second entry exists.
            helper.setGone(R.id.iv_big_img, false);
            if (!TextUtils.isEmpty(advertBean.images)) {
                String[] imgs = advertBean.images.split(",");
                if (CollectionUtil.isNotEmpty(imgs) && !TextUtils.isEmpty(imgs[0])) {
                    helper.setGone(R.id.iv_big_img, true);
                    FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.iv_big_img), imgs[0]);
                }
            }
            // The left label prefers extra.publicityType, shown in pink2. Failing that, a type of
            // "advert" shows the fixed ad label in the topic_detail_experience colour; otherwise
            // the label is hidden.
            if (advertBean.extra != null && !TextUtils.isEmpty(advertBean.extra.publicityType)) {
                helper.setGone(R.id.tv_big_left, true);
                helper.setText(R.id.tv_big_left, advertBean.extra.publicityType);
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.pink2));
            } else if (TextUtils.equals(advertBean.type, "advert")) {
                helper.setGone(R.id.tv_big_left, true);
                helper.setText(R.id.tv_big_left, "广告");
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.topic_detail_experience));
            } else {
                helper.setGone(R.id.tv_big_left, false);
            }
            // A visit count of zero or below hides the reading-count label.
            if (advertBean.visit_count > 0) {
                helper.setGone(R.id.tv_big_right, true);
                helper.setText(R.id.tv_big_right, advertBean.visit_count + "人阅读");
            } else {
                helper.setGone(R.id.tv_big_right, false);
            }
        } else {
            helper.setGone(R.id.ll_advert_big_img, false);
            helper.setGone(R.id.ll_advert_small_img, true);
            // The spacer, thumbnail and grid are reset before the style check. Only style 2 with a
            // non-empty first image passes true for the spacer and thumbnail again.
            helper.setGone(R.id.v_space, false);
            helper.setGone(R.id.iv_small_img, false);
            helper.setGone(R.id.gv_imgs, false);
            DraweeTextView titleTV = (DraweeTextView) helper.getView(R.id.tv_small_title);
            titleTV.setText(advertBean.title);
            // Style 2 shows the small thumbnail from the first image together with the spacer
            // view; style 3 shows the grid; any other style other than 1 shows text only.
            if (advertBean.style == 2) { // 1:大图 2:小图 3:多图
                helper.setGone(R.id.iv_small_img, false);
                if (!TextUtils.isEmpty(advertBean.images)) {
                    String[] imgs = advertBean.images.split(",");
                    if (CollectionUtil.isNotEmpty(imgs) && !TextUtils.isEmpty(imgs[0])) {
                        helper.setGone(R.id.v_space, true);
                        helper.setGone(R.id.iv_small_img, true);
                        FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.iv_small_img), imgs[0]);
                    }
                }
            } else if (advertBean.style == 3) { // 广告多图样式，最多3张图
                helper.setGone(R.id.iv_small_img, false);
                // gv_imgs is shown again only for style 3. Other small styles keep it hidden.
                helper.setGone(R.id.gv_imgs, true);
                final GridView imgsGV = (GridView) helper.getView(R.id.gv_imgs);
                loadGridImages(imgsGV, advertBean.images);
                imgsGV.setClickable(false);
                imgsGV.setPressed(false);
                imgsGV.setEnabled(false);
            }
            // Applies the same left-label rule as the big block, using the small block's views.
            if (advertBean.extra != null && !TextUtils.isEmpty(advertBean.extra.publicityType)) {
                helper.setGone(R.id.tv_small_left, true);
                helper.setText(R.id.tv_small_left, advertBean.extra.publicityType);
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.pink2));
            } else if (TextUtils.equals(advertBean.type, "advert")) {
                helper.setGone(R.id.tv_small_left, true);
                helper.setText(R.id.tv_small_left, "广告");
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.topic_detail_experience));
            } else {
                helper.setGone(R.id.tv_small_left, false);
            }
            if (advertBean.visit_count > 0) {
                helper.setGone(R.id.tv_small_right, true);
                helper.setText(R.id.tv_small_right, advertBean.visit_count + "人阅读");
            } else {
                helper.setGone(R.id.tv_small_right, false);
            }
        }
        // Registering the container as a child click target lets the child listener in
        // setItemListeners receive taps on it; this runs for both the big and small styles.
        helper.addOnClickListener(R.id.ll_advert_main);
    }

    /**
     * Call once after construction. Until then, taps on the ad container and taps on topic rows do
     * nothing.
     */
    public void setItemListeners() {
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the ad container take this branch, and the item at that position is
                // then cast to an ad.
                if (view.getId() == R.id.ll_advert_main) {
                    HomeAdvertBean advertBean = (HomeAdvertBean) adapter.getItem(position);
                    if (advertBean != null) {
                        // imgUrl stays empty unless the first image entry has text, so the jump
                        // gets an empty image for ads without one.
                        String imgUrl = "";
                        if (!TextUtils.isEmpty(advertBean.images)) {
                            String[] imgs = advertBean.images.split(",");
                            if (CollectionUtil.isNotEmpty(imgs) && !TextUtils.isEmpty(imgs[0])) {
                                imgUrl = imgs[0];
                            }
                        }
                        // The ad's slink is reported with a fixed page tag before LinkJumpUtil
                        // navigates using the ad's url, title and first image.
                        StatisticsUtil.reportLink(mContext, advertBean.slink, "froum_index");
                        LinkJumpUtil.jump(mContext, advertBean.url, advertBean.title, imgUrl);
                    }
                }
            }
        });
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps cast the item to TopicInfoBean and return when there is no item at that
                // position.
                TopicInfoBean topicItem = (TopicInfoBean) adapter.getItem(position);
                if (topicItem == null)
                    return;
                Intent intent = new Intent();
                // The topic's list tab picks the screen: all, help and pregnant open
                // TopicDetailActivity, diary opens ExperienceDetailActivity and newdiary opens
                // DiaryDetailActivity, each receiving the topic id under "topic_id".
                switch (topicItem.getListTab()) {
                    case all:
                    case help:
                    case pregnant:
                        intent.setClass(mContext, TopicDetailActivity.class);
                        intent.putExtra("topic_id", topicItem.id);
                        break;
                    case diary:// 日记
                        intent.setClass(mContext, ExperienceDetailActivity.class);
                        intent.putExtra("topic_id", topicItem.id);
                        break;
                    case newdiary:// 新日记
                        intent.setClass(mContext, DiaryDetailActivity.class);
                        intent.putExtra("topic_id", topicItem.id);
                        break;
                    default:
                        break;
                }
                mContext.startActivity(intent);
            }
        });
    }
}
