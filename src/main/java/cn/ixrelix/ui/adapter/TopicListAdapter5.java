/*
 * Binds topic rows whose title starts with marker words for help, diary, hot and has-image, then
 * swaps each marker for a small scaled icon drawn by BitmapSpan. A row shows either an icon for
 * attached images or a grid of thumbnails, plus counts, tags and diary details from extra. Taps on
 * the main row area go through setItemClickListener, which picks the detail screen from the
 * topic's list tab.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.BitmapSpan;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.view.layout.GroupItemTagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicListAdapter5 extends BaseQuickAdapter<TopicInfoBean, BaseViewHolder> {

    public TopicListAdapter5() {
        super(R.layout.item_diary_list, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfoBean item) {
        // Markers are prepended in a fixed order, each followed by a space; a hot diary topic, for
        // example, yields "*diary* *fire* " before a separating space and the title.
        String title = "";
        // help 求助
        if (item.t_type == 2) {
            title += "*help* ";
        }
        // 日记
        if (item.t_type == 3) {
            title += "*diary* ";
        }
        // fire
        if (item.fire == 1) {   // 帖子热度
            title += "*fire* ";
        }
        // With show_icon set, attached images appear only as the *img* marker; otherwise the
        // thumbnails are bound into the grid and the grid is made non-clickable, unpressed and
        // disabled.
        if (item.show_icon) {
            if (item.have_img) {
                title += "*img* ";      // 帖子是否有图片
            }
        } else {
            GridView gridview = helper.getView(R.id.gv_imgs);
            bindImages(gridview, item.imgs);
            gridview.setClickable(false);
            gridview.setPressed(false);
            gridview.setEnabled(false);
        }
        // The gv_imgs setGone here runs after bindImages and decides the final visibility: the
        // grid shows only when show_icon is false and have_img is true. Child click listeners are
        // registered for fl_topic_main and git_tag.
        helper.setText(R.id.tv_time, item.friendly_date)
                .setText(R.id.tv_title, buildTitleSpan(title + " " + item.title))
                .setText(R.id.tv_see, "" + item.visit_count)
                .setText(R.id.tv_reply, "" + item.reply_count)
                .setGone(R.id.gv_imgs, item.show_icon ? false: (item.have_img ? true : false))
                .setGone(R.id.iv_jing, item.good)
                .setGone(R.id.iv_tag, CollectionUtil.isNotEmpty(item.tags_arr))
                .addOnClickListener(R.id.fl_topic_main)
                .addOnClickListener(R.id.git_tag);

        // With no extra, tv_isopen is cleared and tv_day is hidden.
        if (item.extra == null) {
            helper.setText(R.id.tv_isopen, "");
            helper.getView(R.id.tv_day).setVisibility(View.INVISIBLE);
        } else {
            // 是否公开
            helper.setText(R.id.tv_isopen, TextUtils.equals(item.extra.is_open, "1") ? "" : "未公开");
            // 日记的周期
            if (TextUtils.isEmpty(item.extra.diary_day_tag)) {
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                helper.getView(R.id.tv_day).setVisibility(View.INVISIBLE);
            }else {
                helper.setText(R.id.tv_day, item.extra.diary_day_tag);
                helper.getView(R.id.tv_day).setVisibility(View.VISIBLE);
            }
        }

        // The tag view shows whenever the array is non-null, even when it is empty, while iv_tag
        // needs a non-empty array.
        helper.setGone(R.id.git_tag, item.tags_arr != null);
        if (item.tags_arr != null) {
            GroupItemTagView tagView = helper.getView(R.id.git_tag);
            tagView.init(item.tags_arr);
        }
    }

    public void bindImages(GridView gridview, String imgs) {
        // A null or empty string hides the grid; otherwise the comma-separated URLs become a
        // fixed-size list.
        if (TextUtils.isEmpty(imgs)){
            gridview.setVisibility(View.GONE);
            return;
        }
        List<String> timages = Arrays.asList(imgs.split("[,]"));
        if (CollectionUtil.isEmpty(timages)) {
            gridview.setVisibility(View.GONE);
            return;
        }
        // A new ItemImgsAdapter is made on each bind, so a recycled grid never keeps the previous
        // row's list.
        ItemImgsAdapter timgs = new ItemImgsAdapter(mContext, timages, 3);
        gridview.setAdapter(timgs);
        gridview.setVisibility(View.VISIBLE);
    }

    /**
     * Each marker that indexOf finds, at its first occurrence, gets a span covering exactly its
     * characters, so the icon is drawn in place of the marker text.
     */
    private SpannableString buildTitleSpan(String title) {
        SpannableString ss = new SpannableString(title);
        Resources resources = mContext.getResources();
        int index = title.indexOf("*help*");
        if (index > -1) {
            // 求助
            Bitmap bitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.icon_topic_title_help);
            // Help and diary icons are scaled to x57 by x30, wider than the square x30 icons used
            // for fire and images.
            Bitmap res = Bitmap.createScaledBitmap(bitmap, DimenUtil.x57.toPx(mContext),
                    DimenUtil.x30.toPx(mContext), true);
            ss.setSpan(new BitmapSpan(mContext, res), index,
                    index + "*help*".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        index = title.indexOf("*diary*");
        if (index > -1) {
            // 日记
            Bitmap bitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.icon_topic_title_diary);
            Bitmap res = Bitmap.createScaledBitmap(bitmap, DimenUtil.x57.toPx(mContext),
                    DimenUtil.x30.toPx(mContext), true);
            ss.setSpan(new BitmapSpan(mContext, res), index, index + "*diary*".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        index = title.indexOf("*fire*");
        if (index > -1) {
            // 热帖
            Bitmap bitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.icon_huo);
            // Square x30 icon for hot topics; the image marker below uses the same size.
            Bitmap res = Bitmap.createScaledBitmap(bitmap, DimenUtil.x30.toPx(mContext),
                    DimenUtil.x30.toPx(mContext), true);
            ss.setSpan(new BitmapSpan(mContext, res), index, index + "*fire*".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        index = title.indexOf("*img*");
        if (index > -1) {
            // 带图片的帖子
            Bitmap bitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.icon_tag_image);
            Bitmap res = Bitmap.createScaledBitmap(bitmap, DimenUtil.x30.toPx(mContext),
                    DimenUtil.x30.toPx(mContext), true);
            ss.setSpan(new BitmapSpan(mContext, res), index, index + "*img*".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Only the child ids fl_topic_main and ll_main open a screen; clicks on other ids, such as
     * git_tag, fall through with no action.
     */
    public void setItemClickListener(RecyclerView recyclerView) {
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.fl_topic_main:
                    case R.id.ll_main:
                        TopicInfoBean bean = (TopicInfoBean) adapter.getItem(position);
                        // all, help and pregnant open TopicDetailActivity, diary opens
                        // ExperienceDetailActivity and newdiary opens DiaryDetailActivity, each
                        // passing the topic id under "topic_id".
                        switch (bean.getListTab()) {
                            case all:
                                intent.setClass(mContext, TopicDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                break;
                            case diary:
                                intent.setClass(mContext, ExperienceDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                break;
                            case help:
                                intent.setClass(mContext, TopicDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                break;
                            case newdiary:
                                intent.setClass(mContext, DiaryDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                break;
                            case pregnant:
                                intent.setClass(mContext, TopicDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                break;
                        }
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }
}
