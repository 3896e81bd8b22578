/*
 * Drives the home feed list, a multi-type adapter whose rows are either HomeFeedBean articles or
 * HomeAdvertBean adverts. The constructor ties each item type to a layout, and convert picks a
 * bind method by that type. Every bind method ends with setTypeLabel, which turns a type string
 * into a coloured category label. Image fields arrive as comma-separated strings: single-image
 * rows use the first entry, and grid rows go through setGridImages, which shows at most three.
 * Clicks are only handled once initListeners is called; its listeners log analytics, then either
 * dispatch the row's link or open a detail screen chosen by the item's type string.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.view.textview.DraweeTextView;
import cn.ixrelix.dao.ForumListBean;
import cn.ixrelix.dao.GoodsBean;
import cn.ixrelix.dao.HomeAdvertBean;
import cn.ixrelix.dao.HomeFeedBean;
import cn.ixrelix.ui.activity.advisory.GoodsDetailActivity;
import cn.ixrelix.ui.activity.chat.ForumTabActivity;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.action.LinkJumpUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 首页信息流
 */
public class HomeFeedAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private BaseQuickAdapter<GoodsBean, BaseViewHolder> goodsAdapter = null;
    private int visibleCount = 0;
    private boolean isRefreshing = false;

    public HomeFeedAdapter() {
        // The list starts empty. The numbers registered below must match the item type each entity
        // reports: types 0 and 3 share the multi-image layout, and types 4 and 5 share
        // R.layout.demo.
        super(new ArrayList<MultiItemEntity>());
        addItemType(0, R.layout.item_home_feed_style_many_img);
        addItemType(1, R.layout.item_home_feed_style_big_img);
        addItemType(2, R.layout.item_home_feed_style_small_img);
        addItemType(3, R.layout.item_home_feed_style_many_img);
        addItemType(4, R.layout.demo);
        addItemType(5, R.layout.demo);
        addItemType(6, R.layout.item_home_feed_style_advert);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type is the item type registered in the constructor. Only 0, 1, 2, 3 and 6 have
        // a bind method; a row of type 4 or 5 is inflated from its layout and nothing is bound to
        // it.
        switch (helper.getItemViewType()) {
            case 2: // 小图
                bindSmallImgItem(helper, item);
                break;
            case 1: // 大图
                bindBigImgItem(helper, item);
                break;
            case 0: // 多图
            case 3: // 多图
                bindManyImgItem(helper, item);
                break;
            case 6: // 广告
                bindAdvertItem(helper, item);
                break;
        }
    }

    /**
     * 绑定大图item
     */
    private void bindBigImgItem(BaseViewHolder helper, MultiItemEntity item) {
        // Rows of this type are expected to hold a HomeFeedBean; any other entity, or null,
        // returns before anything is bound.
        HomeFeedBean b = null;
        if (item != null && item instanceof HomeFeedBean)
            b = ((HomeFeedBean) item);
        if (b == null)
            return;
        // 标题
        DraweeTextView dtv = helper.getView(R.id.tv_title);
        dtv.setText(b.getTitle());
        // 图片
        helper.setGone(R.id.iv_img, false);
        // The image was hidden just above and is shown again only when the first comma-separated
        // entry is non-empty, so a recycled row without images loses its previous picture. For
        // "a.jpg,b.jpg" only a.jpg is loaded; for ",b.jpg" the first entry is empty and the image
        // stays hidden.
        if (b.getImages() != null) {
            String[] imgs = b.getImages().split(",");
            if (imgs != null && imgs.length > 0 && !TextUtils.isEmpty(imgs[0])) {
                helper.setGone(R.id.iv_img, true);
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), imgs[0]);
            }
        }
        // 作者
        if (b.getAuthor() != null) {
            helper.setText(R.id.tv_author, b.getAuthor().loginname);
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.sd_author_img), b.getAuthor().avatar);
        }
        // 文章类型
        helper.setText(R.id.tv_type, b.getType());
        // setTypeLabel replaces the raw type text set above with a readable category and colour,
        // or hides the label when the type is empty or unknown. It also makes tv_author visible,
        // except for success items.
        setTypeLabel(b.getType(), b.getT_type(), helper, R.id.tv_type, false);
        // 阅读人数
        helper.setText(R.id.tv_count, b.getVisit_count() + "人阅读");
        // The read count is visible only when at least one visit is recorded; a count of 0 hides
        // it.
        helper.setGone(R.id.tv_count, b.getVisit_count() > 0);
    }

    /**
     * 绑定小图item
     */
    private void bindSmallImgItem(BaseViewHolder helper, MultiItemEntity item) {
        // Same flow as the large-image row, but fl_img is the view hidden or shown, while the
        // picture itself is loaded into iv_img inside it.
        HomeFeedBean b = null;
        if (item != null && item instanceof HomeFeedBean)
            b = ((HomeFeedBean) item);
        if (b == null)
            return;
        // 标题
        DraweeTextView dtv = helper.getView(R.id.tv_title);
        dtv.setText(b.getTitle());
        // 图片
        helper.setGone(R.id.fl_img, false);
        if (b.getImages() != null) {
            String[] imgs = b.getImages().split(",");
            if (imgs != null && imgs.length > 0 && !TextUtils.isEmpty(imgs[0])) {
                helper.setGone(R.id.fl_img, true);
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), imgs[0]);
            }
        }
        // 作者
        if (b.getAuthor() != null) {
            helper.setText(R.id.tv_author, b.getAuthor().loginname);
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.sd_author_img), b.getAuthor().avatar);
        }
        // 文章类型
        helper.setText(R.id.tv_type, b.getType());
        setTypeLabel(b.getType(), b.getT_type(), helper, R.id.tv_type, false);
        // 阅读人数
        helper.setText(R.id.tv_count, b.getVisit_count() + "人阅读");
        helper.setGone(R.id.tv_count, b.getVisit_count() > 0);
    }

    /**
     * 绑定多图item
     */
    private void bindManyImgItem(BaseViewHolder helper, MultiItemEntity item) {
        HomeFeedBean b = null;
        if (item != null && item instanceof HomeFeedBean)
            b = ((HomeFeedBean) item);
        if (b == null)
            return;
        // 标题
        DraweeTextView dtv = helper.getView(R.id.tv_title);
        dtv.setText(b.getTitle());
        // 图片
        if (b.getImages() != null) {
            // setGridImages sets the grid's visibility itself: an empty string hides it, otherwise
            // up to three images are shown.
            GridView gv = helper.getView(R.id.gv_imgs);
            setGridImages(gv, b.getImages());
            // A GridView that is disabled and not clickable does not consume touches, so the grid
            // does not take taps away from the row itself.
            gv.setClickable(false);
            gv.setPressed(false);
            gv.setEnabled(false);
        } else {
            // Without an image string the grid is hidden here directly, because setGridImages is
            // not reached.
            helper.setGone(R.id.gv_imgs, false);
        }
        // 作者
        if (b.getAuthor() != null) {
            helper.setText(R.id.tv_author, b.getAuthor().loginname);
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.sd_author_img), b.getAuthor().avatar);
        }
        // 文章类型
        helper.setText(R.id.tv_type, b.getType());
        setTypeLabel(b.getType(), b.getT_type(), helper, R.id.tv_type, false);
        // 阅读人数
        helper.setText(R.id.tv_count, b.getVisit_count() + "人阅读");
        helper.setGone(R.id.tv_count, b.getVisit_count() > 0);
    }

    /**
     * 绑定广告item
     */
    private void bindAdvertItem(BaseViewHolder helper, MultiItemEntity item) {
        // Advert rows carry a HomeAdvertBean; anything else returns before binding.
        HomeAdvertBean b = null;
        if (item != null && item instanceof HomeAdvertBean)
            b = ((HomeAdvertBean) item);
        if (b == null)
            return;
        // Style 1 shows the big-image block. Any other value shows the small block, where style 2
        // adds one image, style 3 adds a grid, and other styles show only the title and the two
        // labels.
        if (b.style == 1) { // 标题 图片 左预约 右浏览量
            helper.setGone(R.id.ll_advert_big_img, true);
            helper.setGone(R.id.ll_advert_small_img, false);
            // 标题
            DraweeTextView dtv = helper.getView(R.id.tv_big_title);
            dtv.setText(b.title);
            // 图片
            helper.setGone(R.id.iv_big_img, false);

            // Same first-image rule as the feed rows: images is split on commas and only a
            // non-empty first entry is loaded.
            if (!TextUtils.isEmpty(b.images)) {
                String[] imgs = b.images.split(",");
                if (CollectionUtil.isNotEmpty(imgs) && !TextUtils.isEmpty(imgs[0])) {
                    helper.setGone(R.id.iv_big_img, true);
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_big_img), imgs[0]);
                }
            }
            // 预约
            if (b.extra != null && !TextUtils.isEmpty(b.extra.publicityType)) { // 预约
                // A non-empty publicityType takes the left slot instead of the category label and
                // is always drawn in pink2.
                helper.setGone(R.id.tv_big_left, true);
                helper.setText(R.id.tv_big_left, b.extra.publicityType);
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.pink2));
            } else {
                // Without a publicityType the left slot falls back to the category label; passing
                // isAdvent as true keeps setTypeLabel from showing tv_author.
                setTypeLabel(b.type, b.t_type, helper, R.id.tv_big_left, true);
            }
            // 阅读人数
            if (b.visit_count > 0) {
                // The right slot shows the read count only when it is above zero.
                helper.setGone(R.id.tv_big_right, true);
                helper.setText(R.id.tv_big_right, b.visit_count + "人阅读");
            } else {
                helper.setGone(R.id.tv_big_right, false);
            }
        } else { // 标题 左预约 右浏览量
            // These are reset before the style checks, so a recycled row does not keep the image,
            // spacer or grid from an earlier advert.
            helper.setGone(R.id.ll_advert_big_img, false);
            helper.setGone(R.id.ll_advert_small_img, true);
            helper.setGone(R.id.v_space, false);
            helper.setGone(R.id.iv_small_img, false);
            helper.setGone(R.id.gv_imgs, false);
            // 标题
            DraweeTextView dtv = helper.getView(R.id.tv_small_title);
            dtv.setText(b.title);
            // 图片
            if (b.style == 2) {
                // Only style 2 uses the single small image. v_space is shown together with it and
                // stays hidden when there is no usable first image.
                helper.setGone(R.id.iv_small_img, false);
                if (!TextUtils.isEmpty(b.images)) {
                    String[] imgs = b.images.split(",");
                    if (CollectionUtil.isNotEmpty(imgs) && !TextUtils.isEmpty(imgs[0])) {
                        helper.setGone(R.id.v_space, true);
                        helper.setGone(R.id.iv_small_img, true);
                        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_small_img), imgs[0]);
                    }
                }
            } else if (b.style == 3) {
                // Style 3 shows the grid instead of the single image. setGridImages hides it again
                // when images is empty, and the grid is disabled so it does not take the row's
                // taps.
                helper.setGone(R.id.iv_small_img, false);
                helper.setGone(R.id.gv_imgs, true);
                GridView gv = helper.getView(R.id.gv_imgs);
                setGridImages(gv, b.images);
                gv.setClickable(false);
                gv.setPressed(false);
                gv.setEnabled(false);
            }
            // 预约
            if (b.extra != null && !TextUtils.isEmpty(b.extra.publicityType)) { // 预约
                helper.setGone(R.id.tv_small_left, true);
                helper.setText(R.id.tv_small_left, b.extra.publicityType);
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.pink2));
            } else {
                setTypeLabel(b.type, b.t_type, helper, R.id.tv_small_left, true);
            }
            // 阅读人数
            if (b.visit_count > 0) {
                helper.setGone(R.id.tv_small_right, true);
                helper.setText(R.id.tv_small_right, b.visit_count + "人阅读");
            } else {
                helper.setGone(R.id.tv_small_right, false);
            }
        }
        // Registers ll_advert_main for child clicks so taps on it go to the
        // OnItemChildClickListener set up in initListeners; the item click listener ignores
        // adverts anyway.
        helper.addOnClickListener(R.id.ll_advert_main);
    }

    /**
     * 设置底部grid的图片显示效果，复用三图显示效果
     */
    private void setGridImages(final GridView gv, final String images) {
        // An empty or null string hides the grid and builds no adapter.
        if (TextUtils.isEmpty(images)) {
            gv.setVisibility(View.GONE);
            return;
        }
        // The pattern [,] splits on a plain comma. String.split drops trailing empty entries, so
        // "a,b," gives two images.
        List<String> data = Arrays.asList(images.split("[,]"));
        int itemCount = 3;
        if (CollectionUtil.isEmpty(data)) {
            gv.setVisibility(View.GONE);
            return;
        } else {
            if (data.size() > 3)
                data = data.subList(0, 3); // 只显示3张图
        }
        // A new ItemImgsAdapter is built on every bind, so a recycled grid gets only this row's
        // images. itemCount is always 3, whatever the list size.
        gv.setAdapter(new ItemImgsAdapter(mContext, data, itemCount, true));
        gv.setVisibility(View.VISIBLE);
    }

    /**
     * 根据文章类型设置显示的文章分类
     */
    private void setTypeLabel(final String stype, int btype, BaseViewHolder helper, @IdRes int id, boolean isAdvent) {
        // An empty type hides the label. For feed rows (isAdvent false), the author is still made
        // visible before returning.
        if (TextUtils.isEmpty(stype)) {
            helper.setGone(id, false);
            if (!isAdvent)
                helper.setGone(R.id.tv_author, true);
            return;
        }
        if (!isAdvent)
            helper.setGone(R.id.tv_author, true);
        String text = "";
        // color stays -1 when no case matches; in that case text is also empty, so the label ends
        // up hidden.
        int color = -1;
        switch (stype) {
            case "advert": // 广告
                text = "广告";
                color = mContext.getResources().getColor(R.color.topic_detail_experience);
                break;
            case "topic": // 话题
                // For topic the label depends on the numeric subtype: 5 gives 日记, 3 gives 经验, 6
                // gives 报喜 and 15 gives 每周医答. Any other subtype leaves text empty, so a topic with
                // subtype 1 shows no label.
                switch (btype) {
                    case 5: // 日记
                        text = "日记";
                        color = mContext.getResources().getColor(R.color.topic_detail_score);
                        break;
                    case 3: // 经验
                        text = "经验";
                        color = mContext.getResources().getColor(R.color.topic_detail_experience);
                        break;
                    case 6: // 喜报
                        text = "报喜";
                        color = mContext.getResources().getColor(R.color.topic_detail_pregnant);
                        break;
                    case 15: // 每周医答
                        text = "每周医答";
                        color = mContext.getResources().getColor(R.color.color_home_feed_type_weekdoc);
                        break;
                }
                break;
            case "chatroom": // 聊天室
                text = "直播间";
                color = mContext.getResources().getColor(R.color.color_home_feed_type_chatroom);
                break;
            case "activity": // 活动
                text = "活动";
                color = mContext.getResources().getColor(R.color.color_home_feed_type_activity);
                break;
            case "subject": // 话题
                text = "话题";
                color = mContext.getResources().getColor(R.color.color_home_feed_type_subject);
                break;
            case "questionnaire": // 测评问卷
                text = "测评问卷";
                color = mContext.getResources().getColor(R.color.topic_detail_experience);
                break;
            case "success": // 成功案例
                text = "成功案例";
                color = mContext.getResources().getColor(R.color.topic_detail_score);
                // Success items hide tv_author, and this happens even when the call comes from an
                // advert row.
                helper.setGone(R.id.tv_author, false);
                break;
        }
        // Visibility, text and colour are set on every call, so a recycled label never keeps an
        // old category.
        helper.setGone(id, !TextUtils.isEmpty(text));
        helper.setText(id, text);
        helper.setTextColor(id, color);
    }

    /**
     * Must be called by whoever owns the adapter, because the constructor installs no listeners.
     * It sets one listener for advert child clicks and one for whole-row clicks on feed items.
     */
    public void initListeners() {
        // 广告点击事件
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_advert_main: // 广告
                        // Only ll_advert_main is handled, and only bindAdvertItem registers that
                        // child, so the item here is read as a HomeAdvertBean.
                        HomeAdvertBean b = (HomeAdvertBean) adapter.getItem(position);
                        // img stays empty unless the advert has a non-empty first image entry; it
                        // is passed along with the link.
                        String img = "";
                        if (b != null) {
                            if (!TextUtils.isEmpty(b.images)) {
                                String[] imgs = b.images.split(",");
                                if (CollectionUtil.isNotEmpty(imgs) && !TextUtils.isEmpty(imgs[0])) {
                                    img = imgs[0];
                                }
                            }
                            // The analytics event is recorded before the jump, tagged with the
                            // advert's slink and the home_index source.
                            AnalyticsUtil.onEvent(mContext, b.slink, "home_index");
                            // 跳转
                            LinkJumpUtil.dispatchLink(mContext, b.url, b.title, img);
                        }
                        break;
                }
            }
        });
        // item点击事件
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adverts and any other entries that are not HomeFeedBean are ignored here;
                // adverts are handled by the child click listener.
                if (!(adapter.getItem(position) instanceof HomeFeedBean))
                    return;
                HomeFeedBean b = (HomeFeedBean) adapter.getItem(position);
                if (b == null)
                    return;
                // Only the four article item types react; type 6 adverts and types 4 and 5 do
                // nothing on a row click.
                if (b.getItemType() == 0 // 多图
                        || b.getItemType() == 1 // 大图
                        || b.getItemType() == 2 // 小图
                        || b.getItemType() == 3 // 多图
                        ) {
                    // 自己的友盟统计
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The Umeng event carries the item title under the key name.
                    map.put("name", b.getTitle());
                    MobclickAgent.onEvent(mContext, "home_feed_click", map);

                    // A non-empty url takes precedence over the type-based routing below.
                    if (!TextUtils.isEmpty(b.getUrl())) { // h5地址可以直接跳转h5页面
                        String t = b.getTitle();
                        String img = b.getImages();
                        if (t == null)
                            t = "";
                        // Only a single image string is passed on: "a.jpg" is kept, while
                        // "a.jpg,b.jpg" becomes empty.
                        if (!TextUtils.isEmpty(img) && img.contains(","))
                            img = "";
                        // Articles open through openH5Page together with their type_id; every
                        // other type goes through the generic link dispatcher.
                        if (TextUtils.equals("article", b.getType())) {
                            // 跳转文章
                            LinkJumpUtil.openH5Page(mContext, b.getUrl(), t, img, b.getType_id());
                        } else { // 其他跳转
                            // 跳转
                            LinkJumpUtil.dispatchLink(mContext, b.getUrl(), t, img);
                        }
                    } else { // 跳转不同的文章详情
                        // These local codes serve only to route by type string; they are compared
                        // only with each other and not with the adapter's item types.
                        final int ACTIVITY_ARTICLE = 0; // 文章
                        final int ACTIVITY_TOPIC = 1; // 话题
                        final int ACTIVITY_QUESTION = 2; // 互助帖
                        final int ACTIVITY_EXPERIENCE = 3; // 经验
                        final int ACTIVITY_DIARY = 4; // 日记
                        final int ACTIVITY_SPECIAL = 5; // 专题
                        final int ACTIVITY_CHATROOM = 6; // 聊天室
                        final int ACTIVITY_GOODS = 7; // 商品
                        final int ACTIVITY_ADVERT = 8; // 广告
                        Intent intent = new Intent();
                        int activity = -1;
                        // A null type is treated as an empty string, which matches no case and
                        // leaves activity at -1, so no screen is opened.
                        switch (b.getType() != null ? b.getType() : "") {
                            case "article": // 文章
                                activity = ACTIVITY_ARTICLE;
                                break;
                            case "experience": // 经验
                                activity = ACTIVITY_EXPERIENCE;
                                break;
                            case "diary": // 日记
                                activity = ACTIVITY_DIARY;
                                break;
                            case "topic": // 话题
                                activity = ACTIVITY_TOPIC;
                                break;
                            case "special": // 专题
                                activity = ACTIVITY_SPECIAL;
                                break;
                            case "chatroom": // 聊天室
                                activity = ACTIVITY_CHATROOM;
                                break;
                            case "goods": // 商品
                                activity = ACTIVITY_GOODS;
                                break;
                            case "help": // 互助帖
                                activity = ACTIVITY_QUESTION;
                                break;
                            case "ad": // 广告
                                activity = ACTIVITY_ADVERT;
                                break;
                        }
                        // Topics and help posts share TopicDetailActivity. Article, special and ad
                        // all open BaseH5Activity with sharing and collecting enabled. Experience,
                        // diary and goods each open their own detail screen with type_id as the
                        // id.
                        switch (activity) {
                            case ACTIVITY_ADVERT: // 广告
                                Intent i_h5 = new Intent(mContext, BaseH5Activity.class);
                                i_h5.putExtra(BaseH5Activity.EXTRA_URL, b.getUrl());
                                i_h5.putExtra(BaseH5Activity.EXTRA_TITLE, b.getTitle());
                                i_h5.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                                i_h5.putExtra(BaseH5Activity.EXTRA_CAN_COLLECT, true);
                                mContext.startActivity(i_h5);
                                break;
                            case ACTIVITY_TOPIC: // 话题
                            case ACTIVITY_QUESTION: // 互助帖
                                intent.setClass(mContext, TopicDetailActivity.class);
                                intent.putExtra("topic_id", b.getType_id());
                                mContext.startActivity(intent);
                                break;
                            case ACTIVITY_ARTICLE: // 文章
                                intent.setClass(mContext, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.EXTRA_URL, b.getUrl());
                                intent.putExtra(BaseH5Activity.EXTRA_TITLE, b.getTitle());
                                intent.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                                intent.putExtra(BaseH5Activity.EXTRA_CAN_COLLECT, true);
                                mContext.startActivity(intent);
                                break;
                            case ACTIVITY_SPECIAL: // 专题
                                intent.setClass(mContext, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.EXTRA_URL, b.getUrl());
                                intent.putExtra(BaseH5Activity.EXTRA_TITLE, b.getTitle());
                                intent.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                                intent.putExtra(BaseH5Activity.EXTRA_CAN_COLLECT, true);
                                mContext.startActivity(intent);
                                break;
                            case ACTIVITY_EXPERIENCE: // 经验
                                intent.setClass(mContext, ExperienceDetailActivity.class);
                                intent.putExtra("topic_id", b.getType_id());
                                mContext.startActivity(intent);
                                break;
                            case ACTIVITY_DIARY: // 日记
                                intent.setClass(mContext, DiaryDetailActivity.class);
                                intent.putExtra("topic_id", b.getType_id());
                                mContext.startActivity(intent);
                                break;
                            case ACTIVITY_CHATROOM: // 聊天室
                                intent.setClass(mContext, ForumTabActivity.class);
                                // Only the id is filled into the new ForumListBean before it is
                                // put into the intent.
                                ForumListBean flb = new ForumListBean();
                                flb.setId(b.getType_id());
                                intent.putExtra(ForumTabActivity.EXTRA_FORUM_BEAN, flb);
                                mContext.startActivity(intent);
                                break;
                            case ACTIVITY_GOODS: // 商品
                                intent.setClass(mContext, GoodsDetailActivity.class);
                                intent.putExtra("goods_id", b.getType_id());
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                    // 阅读量
                    b.setVisit_count(b.getVisit_count() + 1);
                    // The visit count is raised by one after every handled feed click, whether or
                    // not a screen was opened. notifyItemChanged is given position + 1, one past
                    // the position passed to this listener.
                    notifyItemChanged(position + 1);
                }
            }
        });
    }
}
