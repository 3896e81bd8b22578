/*
 * Binds a mixed home feed in a RecyclerView through BaseMultiItemQuickAdapter. Seven view types (0
 * to 6) map to layouts, and convert sends each holder to a bind method that casts the item to its
 * bean and returns quietly when the type does not match. Feed rows show a title, a first image or
 * an image grid of up to three, the source, a type label from setTypeLabel and a read count, while
 * subject, goods and advert rows build nested lists or layout variants. Goods rows with three or
 * more items add a horizontal overscroll that reveals a "more" panel and posts a HaoEvent once a
 * pull passes a threshold and springs back; moreWidth and canFireHospitalEvent carry that state
 * between callbacks and are shared by every goods row. No click listeners exist until
 * setItemListeners is called, which routes taps to links or detail screens and bumps the local
 * read count.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.commonhyb.view.textview.DraweeTextView;
import cn.ixrelix.dao.ForumListBean;
import cn.ixrelix.dao.GoodsBean;
import cn.ixrelix.dao.HomeAdvertBean;
import cn.ixrelix.dao.HomeFeedBean;
import cn.ixrelix.dao.HomeGoodsBean;
import cn.ixrelix.dao.HomeSubjectBean;
import cn.ixrelix.dao.SubjectInfoBean;
import cn.ixrelix.ui.activity.advisory.GoodsDetailActivity;
import cn.ixrelix.ui.activity.advisory.SubjectDetailActivity;
import cn.ixrelix.ui.activity.chat.ForumTabActivity;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.activity.home.KepuActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.action.LinkJumpUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Item view types are the ints returned by each entity's getItemType, so beans must report 0 to 6
 * to reach a matching layout.
 */
public class HomeFeedAdapter3 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    // 物品row
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> goodsAdapter = null;
    /**
     * Width in pixels of the goods row's "more" panel, captured in its first pre-draw pass; while
     * it is 0, overscroll updates are ignored.
     */
    private int moreWidth = 0;
    /**
     * Set during an end-side drag that has reached the threshold, and read on the next update, so
     * a release right after such a drag fires the hospital event once.
     */
    private boolean canFireHospitalEvent = false;

    /**
     * Starts with an empty backing list, so data must be supplied later through the base adapter.
     * Types 0 and 3 share the many-image layout.
     */
    public HomeFeedAdapter3() {
        super(new ArrayList<MultiItemEntity>());
        addItemType(0, R.layout.item_feed_style_many_img);
        addItemType(1, R.layout.item_feed_style_big_img);
        addItemType(2, R.layout.item_feed_style_small_img);
        addItemType(3, R.layout.item_feed_style_many_img);
        addItemType(4, R.layout.item_feed_style5);
        addItemType(5, R.layout.item_feed_style_subject);
        addItemType(6, R.layout.item_feed_style_advert);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Types 0, 3 and any unregistered value all end in bindManyImgFeed.
        switch (holder.getItemViewType()) {
            case 1:
                bindBigImgFeed(holder, item);
                break;
            case 2:
                bindSmallImgFeed(holder, item);
                break;
            case 0:
                bindManyImgFeed(holder, item);
                break;
            case 4:
                bindGoodsRow(holder, item);
                break;
            case 5:
                bindSubjectRow(holder, item);
                break;
            case 6:
                bindAdvert(holder, item);
                break;
            case 3:
            default:
                bindManyImgFeed(holder, item);
                break;
        }
    }

    /**
     * 绑定一张大图的feed
     */
    private void bindBigImgFeed(BaseViewHolder holder, MultiItemEntity item) {
        // An item that is not a HomeFeedBean leaves the recycled holder's views as they were.
        final HomeFeedBean bean = (item != null && item instanceof HomeFeedBean) ? (HomeFeedBean) item : null;
        if (bean == null) {
            return;
        }

        // 标题
        ((DraweeTextView) holder.getView(R.id.tv_title)).setText(bean.getTitle());

        // 首图
        holder.setGone(R.id.iv_img, false);
        // The image is hidden first and shown only when the first comma-separated entry is
        // non-empty, so a recycled holder never keeps an earlier row's picture; "a.jpg,b.jpg"
        // loads a.jpg, while "" splits to [""] and stays hidden.
        if (bean.getImages() != null) {
            String[] imgs = bean.getImages().split(",");
            if (imgs != null && imgs.length > 0 && !TextUtils.isEmpty(imgs[0])) {
                holder.setGone(R.id.iv_img, true);
                ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.iv_img), imgs[0]);
            }
        }

        // author
        if (!TextUtils.isEmpty(bean.getSource())) {
            holder.setText(R.id.tv_author, bean.getSource());
        }

        // type label
        setTypeLabel(bean.getType(), bean.getT_type(), holder, R.id.tv_type, false);

        // 阅读数
        holder.setText(R.id.tv_count, bean.getVisit_count() + "人阅读");
        // The count text is always written, but the view is gone when the count is 0 or less.
        holder.setGone(R.id.tv_count, bean.getVisit_count() > 0 ? true : false);
    }

    /**
     * 绑定一张小图的feed
     */
    private void bindSmallImgFeed(BaseViewHolder holder, MultiItemEntity item) {
        final HomeFeedBean bean = (item != null && item instanceof HomeFeedBean) ? (HomeFeedBean) item : null;
        if (bean == null) {
            return;
        }

        // 标题
        ((DraweeTextView) holder.getView(R.id.tv_title)).setText(bean.getTitle());

        // 首图
        holder.setGone(R.id.fl_img, false);
        // Same rule as the big-image feed, but visibility is toggled on the frame fl_img while the
        // picture loads into iv_img inside it.
        if (bean.getImages() != null) {
            String[] imgs = bean.getImages().split(",");
            if (imgs != null && imgs.length > 0 && !TextUtils.isEmpty(imgs[0])) {
                holder.setGone(R.id.fl_img, true);
                ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.iv_img), imgs[0]);
            }
        }

        // author
        if (!TextUtils.isEmpty(bean.getSource())) {
            holder.setText(R.id.tv_author, bean.getSource());
        }

        // type label
        setTypeLabel(bean.getType(), bean.getT_type(), holder, R.id.tv_type, false);

        // 阅读数
        holder.setText(R.id.tv_count, bean.getVisit_count() + "人阅读");
        holder.setGone(R.id.tv_count, bean.getVisit_count() > 0 ? true : false);
    }

    /**
     * 绑定多图feed
     */
    private void bindManyImgFeed(BaseViewHolder holder, MultiItemEntity item) {
        final HomeFeedBean bean = (item != null && item instanceof HomeFeedBean) ? (HomeFeedBean) item : null;
        if (bean == null) {
            return;
        }

        // 标题
        ((DraweeTextView) holder.getView(R.id.tv_title)).setText(bean.getTitle());
        // 首图
        if (bean.getImages() != null) {
            // The grid is only rebuilt when images is non-null; setImageGrid also hides it when
            // the string is empty.
            GridView mGrid = (GridView) holder.getView(R.id.gv_imgs);
            setImageGrid(mGrid, bean.getImages());
            // The grid is made non-clickable and disabled so it does not react to taps on its own
            // cells.
            mGrid.setClickable(false);
            mGrid.setPressed(false);
            mGrid.setEnabled(false);
        }

        // author
        if (!TextUtils.isEmpty(bean.getSource())) {
            holder.setText(R.id.tv_author, bean.getSource());
        }

        // type label
        setTypeLabel(bean.getType(), bean.getT_type(), holder, R.id.tv_type, false);
        // 阅读数
        holder.setText(R.id.tv_count, bean.getVisit_count() + "人阅读");
        holder.setGone(R.id.tv_count, bean.getVisit_count() > 0 ? true : false);
    }

    /**
     * 绑定话题row
     */
    private void bindSubjectRow(BaseViewHolder helper, MultiItemEntity item) {
        final HomeSubjectBean bean = (item != null && item instanceof HomeSubjectBean) ? (HomeSubjectBean) item : null;
        if (bean == null) {
            return;
        }

        // With no subjects the whole row is hidden and no nested list is built.
        if (CollectionUtil.isEmpty(bean.subjects)) {
            helper.setGone(R.id.ll_root, false);
            return;
        }

        // 点击事件
        helper.addOnClickListener(R.id.fl_top);

        // 显示前6个话题
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_subjects);
        // Three columns with at most six subjects gives up to two rows; a fresh manager and
        // adapter are created on every bind.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The nested adapter starts empty and receives the subjects through setNewData below.
        BaseQuickAdapter<SubjectInfoBean, BaseViewHolder> adapter = new BaseQuickAdapter<SubjectInfoBean, BaseViewHolder>(R.layout.item_home_subject, new ArrayList<SubjectInfoBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, SubjectInfoBean item) {
                helper.setText(R.id.tv_home_subject_title, item.name);
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens SubjectDetailActivity for that subject's _id; a null item does
                // nothing.
                SubjectInfoBean subject = (SubjectInfoBean) adapter.getItem(position);
                if (subject == null) {
                    return;
                }
                Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                intent.putExtra("subject_id", subject._id);
                mContext.startActivity(intent);
            }
        });
        // The truncation is written back to bean.subjects as a subList view, so the bean itself
        // holds at most six entries after its first bind.
        if (bean.subjects.size() > 6) {
            bean.subjects = bean.subjects.subList(0, 6);
        }
        adapter.setNewData(bean.subjects);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定广告 ll_advert_big_img ll_advert_small_img
     */
    private void bindAdvert(BaseViewHolder helper, MultiItemEntity item) {
        final HomeAdvertBean bean = (item != null && item instanceof HomeAdvertBean) ? (HomeAdvertBean) item : null;
        if (bean == null) {
            return;
        }

        // Style 1 uses the big layout; every other style uses the small layout, and only 2 and 3
        // add imagery there.
        if (bean.style == 1) { // 大图
            // 显示大图布局
            helper.setGone(R.id.ll_advert_big_img, true);
            helper.setGone(R.id.ll_advert_small_img, false);

            // 标题
            ((DraweeTextView) helper.getView(R.id.tv_big_title)).setText(bean.title);
            // 首图
            helper.setGone(R.id.iv_big_img, false);
            if (!TextUtils.isEmpty(bean.images)) {
                String[] imgs = bean.images.split(",");
                if (CollectionUtil.isNotEmpty(imgs) && !TextUtils.isEmpty(imgs[0])) {
                    helper.setGone(R.id.iv_big_img, true);
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_big_img), imgs[0]);
                }
            }

            // type label
            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {
                // A non-empty extra.publicityType replaces the computed type label and is drawn in
                // pink2.
                helper.setText(R.id.tv_big_left, bean.extra.publicityType);
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.pink2));
            } else {
                setTypeLabel(bean.type, bean.t_type, helper, R.id.tv_big_left, true);
            }

            // 阅读数
            if (bean.visit_count > 0) {
                helper.setText(R.id.tv_big_right, bean.visit_count + "人阅读");
            } else {
                helper.setGone(R.id.tv_big_right, false);
            }


        } else { // 小图 style 2 OR 多图 style 3
            // 显示小图布局
            helper.setGone(R.id.ll_advert_big_img, false);
            helper.setGone(R.id.ll_advert_small_img, true);

            // All three are passed false before the style branch, so a recycled small layout
            // starts from the same state for styles 2 and 3.
            helper.setGone(R.id.v_space, false);
            helper.setGone(R.id.iv_small_img, false);
            helper.setGone(R.id.gv_imgs, false);

            // 标题
            ((DraweeTextView) helper.getView(R.id.tv_small_title)).setText(bean.title);

            // For style 2 the spacer and the small image appear together, and only when the first
            // comma-separated entry is non-empty.
            if (bean.style == 2) { // 小图 style 2
                // 首图
                helper.setGone(R.id.iv_small_img, false);
                if (!TextUtils.isEmpty(bean.images)) {
                    String[] imgs = bean.images.split(",");
                    if (CollectionUtil.isNotEmpty(imgs) && !TextUtils.isEmpty(imgs[0])) {
                        helper.setGone(R.id.v_space, true);
                        helper.setGone(R.id.iv_small_img, true);
                        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_small_img), imgs[0]);
                    }
                }
            } else if (bean.style == 3) { // 多图
                // Style 3 shows the grid of up to three images; a style other than 1, 2 or 3
                // leaves both image views gone and shows only title and labels.
                helper.setGone(R.id.iv_small_img, false);
                helper.setGone(R.id.gv_imgs, true);
                GridView mGrid = (GridView) helper.getView(R.id.gv_imgs);
                setImageGrid(mGrid, bean.images);
                mGrid.setClickable(false);
                mGrid.setPressed(false);
                mGrid.setEnabled(false);
            }

            // type label
            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {
                helper.setText(R.id.tv_small_left, bean.extra.publicityType);
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.pink2));
            } else {
                setTypeLabel(bean.type, bean.t_type, helper, R.id.tv_small_left, true);
            }

            // 阅读数
            if (bean.visit_count > 0) {
                helper.setText(R.id.tv_small_right, bean.visit_count + "人阅读");
            } else {
                helper.setGone(R.id.tv_small_right, false);
            }
        }

        // 点击事件
        helper.addOnClickListener(R.id.ll_advert_main);
    }

    /**
     * 绑定商品row
     */
    private void bindGoodsRow(BaseViewHolder helper, MultiItemEntity item) {
        final HomeGoodsBean bean = (item != null && item instanceof HomeGoodsBean) ? (HomeGoodsBean) item : null;
        if (bean == null) {
            return;
        }

        // With an empty goods list the nested RecyclerView is left as it was.
        if (!CollectionUtil.isEmpty(bean.goods)) {
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_main);
            // A new adapter and horizontal manager are built on every bind; initItemClick runs
            // before the adapter is attached and filled.
            HospitalGoodsAdapter2 adapter = new HospitalGoodsAdapter2();
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            adapter.initItemClick();
            recyclerView.setAdapter(adapter);
            adapter.setNewData(bean.goods);

            // 左滑阻尼及显示
            if (bean.goods.size() >= 3) {
                // The panel, arrow and label are only wired up when there are at least three
                // goods.
                final LinearLayout moreLayout = (LinearLayout) helper.getView(R.id.ll_more_h);
                final ImageView arrowIcon = (ImageView) helper.getView(R.id.iv_look_more);
                final TextView moreText = (TextView) helper.getView(R.id.tv_look_more);
                // Runs once and removes itself, records the measured width into moreWidth, then
                // shifts the panel right by its own width so it starts out of view.
                moreLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        moreLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        moreWidth = moreLayout.getWidth();
                        moreLayout.setTranslationX((float) moreLayout.getWidth());
                        return true;
                    }
                });

                // Each update moves the panel and the arrow with the pull distance and tracks
                // whether the threshold was reached.
                OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 1).setOverScrollUpdateListener(new IOverScrollUpdateListener() {
                    @Override
                    public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                        // Positive offsets are skipped, so only pulls past the end of the list,
                        // which report negative offsets, move the panel; updates before the width
                        // is measured are skipped as well.
                        if (offset > 0 || moreWidth <= 0) return;
                        // With moreWidth 120 and offset -45, the panel sits at translation 75,
                        // sliding in as the pull grows.
                        ViewCompat.setTranslationX(moreLayout, moreWidth + offset);
                        // Threshold distance is the x90 dimension converted through
                        // CollectionUtil.convertDimen.
                        int maxOffset = CollectionUtil.convertDimen(mContext, DimenUtil.x90.getValue());
                        // With maxOffset 90 and a pull of 45 the ratio is 0.5, so the arrow turns
                        // to 90 degrees. At 90 or more it stays at 0 and the label reads "释放查看更多".
                        float offset2 = -offset;

                        // 箭头倒置，并改变文字
                        arrowIcon.setRotation(Math.max(0, 180 * (1 - offset2 / maxOffset)));
                        moreText.setText(offset2 / maxOffset >= 1 ? "释放查看更多" : "左滑查看更多");

                        // 上次已拖过阈值，回弹时进入医院列表
                        if (canFireHospitalEvent && state == 3) {
                            // Ordering matters: the flag is tested before it is recomputed. A drag
                            // past the threshold in state 2 sets it true; the first state 3 update
                            // then posts the event, and because that state is not 2 the flag is
                            // cleared in the same call, so the event is posted once per release.
                            EventBus.getDefault().post(new HaoEvent("haoyun_hospital"));
                        }
                        // 记录是否已拖过阈值
                        canFireHospitalEvent = offset2 >= maxOffset && state == 2;
                    }
                });
            }
        }
    }

    /**
     * Hides the grid for empty or unsplittable input, otherwise binds up to the first three URLs
     * through ItemImgsAdapter.
     */
    private void setImageGrid(GridView mGrid, String images) {
        if (TextUtils.isEmpty(images)) {
            mGrid.setVisibility(View.GONE);
            return;
        }
        // "[,]" is a one-character class matching a comma; "," alone splits to an empty array
        // because trailing empty strings are dropped, which the next check catches.
        List<String> imgList = Arrays.asList(images.split("[,]"));
        if (CollectionUtil.isEmpty(imgList)) {
            mGrid.setVisibility(View.GONE);
            return;
        }

        // 只显示前3张
        List<String> subs = imgList.size() > 3 ? imgList.subList(0, 3) : imgList;
        // "a,b,c,d" binds a, b and c.
        mGrid.setAdapter(new ItemImgsAdapter(mContext, subs, 3, true));
        mGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a content type, plus the t_type subtype for topics, to label text and colour; advert is
     * true for advert rows, whose layouts are not given the tv_author toggling.
     */
    private void setTypeLabel(String type, int ttype, BaseViewHolder helper, @IdRes int tId, boolean advert) {
        if (TextUtils.isEmpty(type)) {
            helper.setGone(tId, false);
            return;
        }

        // For feed rows a present type makes tv_author visible; the "success" case below hides it
        // again.
        if (!advert) {
            helper.setGone(R.id.tv_author, true);
        }

        String strType = "";
        // Colour stays -1 only when no label matched, and in that case the label view is hidden
        // anyway.
        int color = -1;
        switch (type) {
            case "topic":
                // Only topic subtypes 15, 3, 5 and 6 get a label; any other subtype leaves the
                // text empty and the view gone.
                switch (ttype) {
                    case 15:
                        strType = "每周医答";
                        color = mContext.getResources().getColor(R.color.color_home_feed_type_weekdoc);
                        break;
                    case 3:
                        strType = "经验";
                        color = mContext.getResources().getColor(R.color.topic_detail_experience);
                        break;
                    case 5:
                        strType = "日记";
                        color = mContext.getResources().getColor(R.color.topic_detail_score);
                        break;
                    case 6:
                        strType = "报喜";
                        color = mContext.getResources().getColor(R.color.topic_detail_pregnant);
                        break;
                }
                break;
            case "success":
                strType = "成功案例";
                color = mContext.getResources().getColor(R.color.topic_detail_score);
                helper.setGone(R.id.tv_author, false);
                break;
            case "questionnaire":
                strType = "测评问卷";
                color = mContext.getResources().getColor(R.color.topic_detail_experience);
                break;
            case "activity":
                strType = "活动";
                color = mContext.getResources().getColor(R.color.color_home_feed_type_activity);
                break;
            case "subject":
                strType = "话题";
                color = mContext.getResources().getColor(R.color.color_home_feed_type_subject);
                break;
            case "chatroom":
                strType = "直播间";
                color = mContext.getResources().getColor(R.color.color_home_feed_type_chatroom);
                break;
            case "advert":
                strType = "广告";
                color = mContext.getResources().getColor(R.color.topic_detail_experience);
                break;
        }
        // Visibility comes from the resolved text, so an unknown type or subtype hides the label
        // view even though setText still runs.
        helper.setGone(tId, !TextUtils.isEmpty(strType));
        helper.setText(tId, strType);
        helper.setTextColor(tId, color);
    }

    /**
     * 设置Item点击事件
     */

    public void setItemListeners() {

        // fl_top is registered as a child click only in subject rows and ll_advert_main only in
        // advert rows, and each id is handled here.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.fl_top) {
                    mContext.startActivity(new Intent(mContext, KepuActivity.class));
                } else if (id == R.id.ll_advert_main) {
                    // The cast relies on ll_advert_main being registered only by bindAdvert.
                    final HomeAdvertBean bean = (HomeAdvertBean) adapter.getItem(position);
                    if (bean != null) {
                        String imgUrl = "";
                        if (!TextUtils.isEmpty(bean.images)) {
                            String[] imgs = bean.images.split(",");
                            if (CollectionUtil.isNotEmpty(imgs) && !TextUtils.isEmpty(imgs[0])) {
                                imgUrl = imgs[0];
                            }
                        }
                        // The share image is the first non-empty comma entry of images, or "" when
                        // there is none; the click is tracked before the link is opened.
                        AnalyticsUtil.trackLink(HomeFeedAdapter3.this.mContext, bean.slink, "home_index");
                        LinkJumpUtil.openLink(mContext, bean.url, bean.title, imgUrl);
                    }
                }
            }
        });

        // Item clicks are handled only for HomeFeedBean items of types 0 to 3; other row types
        // rely on their child clicks.
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Subject, goods and advert rows are not HomeFeedBean and stop here.
                if (!(adapter.getItem(position) instanceof HomeFeedBean)) {
                    return;
                }
                HomeFeedBean bean = (HomeFeedBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }

                // 只处理feed类型的item
                if (bean.getItemType() == 0 || bean.getItemType() == 1
                        || bean.getItemType() == 2 || bean.getItemType() == 3) {

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", bean.getTitle());
                    // A Umeng event carries the tapped title under "name".
                    MobclickAgent.onEvent(mContext, "home_feed_click", map);
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        // 多图时不传分享图片
                        String title = bean.getTitle();
                        String imgs = bean.getImages();
                        title = title == null ? "" : title;
                        // "a.jpg,b.jpg" becomes "", so no share image is passed; a single "a.jpg"
                        // is passed unchanged.
                        imgs = !TextUtils.isEmpty(imgs) && imgs.contains(",") ? "" : imgs;

                        // Article links also carry type_id through openLinkWithId.
                        if (TextUtils.equals("article", bean.getType())) {
                            LinkJumpUtil.openLinkWithId(mContext, bean.getUrl(), title, imgs, bean.getType_id());
                        } else {
                            LinkJumpUtil.openLink(mContext, bean.getUrl(), title, imgs);
                        }

                    } else { // 如果没有外链，被归类为app内容
                        Intent intent = new Intent();
                        int type = -1;
                        // A null type is switched as "" and falls to -1, so no activity is
                        // started.
                        switch (bean.getType() != null ? bean.getType() : "") {
                            case "topic":
                                type = 1;
                                break;
                            case "diary":
                                type = 4;
                                break;
                            case "help":
                                type = 2;
                                break;
                            case "experience":
                                type = 3;
                                break;
                            case "special":
                                type = 5;
                                break;
                            case "chatroom":
                                type = 6;
                                break;
                            case "goods":
                                type = 7;
                                break;
                            case "ad":
                                type = 8;
                                break;
                            case "article":
                                type = 0;
                                break;
                            default:
                                break;
                        }
                        switch (type) {
                            case 0:
                                intent.setClass(mContext, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.EXTRA_URL, bean.getUrl());
                                intent.putExtra(BaseH5Activity.EXTRA_TITLE, bean.getTitle());
                                intent.putExtra(BaseH5Activity.EXTRA_BOOL_FLAG, true);
                                intent.putExtra(BaseH5Activity.EXTRA_BOOL_OPTION, true);
                                mContext.startActivity(intent);
                                break;
                            // Both "help" and "topic" open TopicDetailActivity with type_id as
                            // topic_id.
                            case 2:
                            case 1:
                                intent.setClass(mContext, TopicDetailActivity.class);
                                intent.putExtra("topic_id", bean.getType_id());
                                mContext.startActivity(intent);
                                break;
                            case 3:
                                intent.setClass(mContext, ExperienceDetailActivity.class);
                                intent.putExtra("topic_id", bean.getType_id());
                                mContext.startActivity(intent);
                                break;
                            case 4:
                                intent.setClass(mContext, DiaryDetailActivity.class);
                                intent.putExtra("topic_id", bean.getType_id());
                                mContext.startActivity(intent);
                                break;
                            case 5:
                                intent.setClass(mContext, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.EXTRA_URL, bean.getUrl());
                                intent.putExtra(BaseH5Activity.EXTRA_TITLE, bean.getTitle());
                                intent.putExtra(BaseH5Activity.EXTRA_BOOL_FLAG, true);
                                intent.putExtra(BaseH5Activity.EXTRA_BOOL_OPTION, true);
                                mContext.startActivity(intent);
                                break;
                            case 6:
                                intent.setClass(mContext, ForumTabActivity.class);
                                // The forum screen receives a ForumListBean with only its id set
                                // from type_id.
                                ForumListBean forumBean = new ForumListBean();
                                forumBean.setId(bean.getType_id());
                                intent.putExtra(ForumTabActivity.EXTRA_FORUM, forumBean);
                                mContext.startActivity(intent);
                                break;
                            case 7:
                                intent.setClass(mContext, GoodsDetailActivity.class);
                                intent.putExtra("goods_id", bean.getType_id());
                                mContext.startActivity(intent);
                                break;
                            case 8:
                                intent = new Intent(mContext, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.EXTRA_URL, bean.getUrl());
                                intent.putExtra(BaseH5Activity.EXTRA_TITLE, bean.getTitle());
                                intent.putExtra(BaseH5Activity.EXTRA_BOOL_FLAG, true);
                                intent.putExtra(BaseH5Activity.EXTRA_BOOL_OPTION, true);
                                mContext.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }

                    // 点击后本地阅读数加1
                    bean.setVisit_count(bean.getVisit_count() + 1);
                    // Runs for every tap on a type 0 to 3 feed item, including when the type is
                    // unknown and nothing was opened, so the local count and the redraw happen
                    // either way.
                    HomeFeedAdapter3.this.notifyItemChanged(position + 1);
                }
            }
        });
    }
}
