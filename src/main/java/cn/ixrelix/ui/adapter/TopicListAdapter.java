/*
 * Shows a mixed topic list with two row layouts, chosen by each item's type: type 1 is a pinned
 * row with a title and an optional icon, and every other type is a full topic row. A full row gets
 * a type label, an image area picked by extra.style, author info, counts and a time line. That
 * time line starts with text markers that buildSpannable turns into inline icons. setKeyword only
 * stores a value. bindItemClick must be called to make taps on a topic's areas open a detail page,
 * chosen by the topic's list tab.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.BitmapSpan;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.view.layout.UserMedalView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicListAdapter extends BaseMultiItemQuickAdapter<TopicInfoBean, BaseViewHolder> {

    /**
     * Starts empty rather than null; this class only assigns it.
     */
    private String keyword = "";

    public TopicListAdapter() {
        super(new ArrayList<>());
        // Type 1 maps to the pinned-row layout and type 0 to the full topic layout; convert sends
        // any other type down the full-row branch as well.
        addItemType(1, R.layout.item_group_list_top);
        addItemType(0, R.layout.item_group_list_pregnancy);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfoBean item) {
        switch (helper.getItemViewType()) {
            // The default branch comes first and handles type 0 and any type other than 1.
            default:
                helper.addOnClickListener(R.id.ll_main);

                // Collects the markers, "*fire* " and "*img* ", that buildSpannable later replaces
                // with icons in the time line.
                String fire = "";
                String type = "";
                int correctColor = -1;
                // t_type picks the label text and colour: 2, 3, 5 and 6 each have one, and for 2
                // the label and colour change when extra.seek_help_type is "doctor". Any other
                // value leaves the label empty, which hides tv_type.
                if (item.t_type == 2) {
                    type = "问姐妹";
                    correctColor = mContext.getResources().getColor(R.color.topic_detail_tag);

                    if (item.extra != null && TextUtils.equals(item.extra.seek_help_type, "doctor")) {
                        type = "问医生";
                        correctColor = mContext.getResources().getColor(R.color.color_green);
                    }
                } else if (item.t_type == 3) {
                    type = "经验";
                    correctColor = mContext.getResources().getColor(R.color.topic_detail_experience);
                } else if (item.t_type == 5) {
                    type = "日记";
                    correctColor = mContext.getResources().getColor(R.color.topic_detail_score);
                } else if (item.t_type == 6) {
                    type = "报喜";
                    correctColor = mContext.getResources().getColor(R.color.topic_detail_pregnant);
                }
                if (TextUtils.isEmpty(type)) {
                    helper.setGone(R.id.tv_type, false);
                } else {
                    helper.setGone(R.id.tv_type, true);
                    helper.setText(R.id.tv_type, type);
                    helper.setTextColor(R.id.tv_type, correctColor);
                }
                // Hot topics start the time line with a fire marker.
                if (item.fire == 1) {
                    fire += "*fire* ";
                }
                if (item.extra != null) {
                    // Style 1 shows a single image view loaded with the first comma-separated URL;
                    // the image view is hidden when imgs is empty or holds only commas.
                    if (item.extra.style == 1) {//单图
                        helper.setGone(R.id.iv_img, true);
                        helper.setGone(R.id.gv_imgs, false);
                        if (TextUtils.isEmpty(item.imgs)) {
                            helper.setGone(R.id.iv_img, false);
                        } else {
                            List<String> list = Arrays.asList(item.imgs.split("[,]"));
                            if (CollectionUtil.isEmpty(list)) {
                                helper.setGone(R.id.iv_img, false);
                            } else {
                                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), list.get(0));
                            }
                        }
                    } else if (item.extra.style == 3) {//三图
                        // Style 3 shows the grid, and showImages may hide it again when imgs has
                        // no URLs. The grid is then made unclickable and disabled, so it does not
                        // take presses itself.
                        helper.setGone(R.id.iv_img, false);
                        helper.setGone(R.id.gv_imgs, true);

                        GridView gridView = (GridView) helper.getView(R.id.gv_imgs);
                        showImages(gridView, item.imgs);
                        gridView.setClickable(false);
                        gridView.setPressed(false);
                        gridView.setEnabled(false);
                    } else if (item.extra.style == 0) {
                        helper.setGone(R.id.iv_img, false);
                        helper.setGone(R.id.gv_imgs, false);
                        if (!TextUtils.isEmpty(item.imgs)) {
                            fire += "*img* ";
                        }
                    }
                } else {
                    helper.setGone(R.id.iv_img, false);
                    helper.setGone(R.id.gv_imgs, false);
                    if (!TextUtils.isEmpty(item.imgs)) {
                        fire += "*img* ";
                    }
                }
                if (item.author != null) {
                    helper.setText(R.id.tv_name, item.author.loginname);
                    // A non-empty official field shows the author name in the highlight colour
                    // instead of grey.
                    if (!TextUtils.isEmpty(item.author.official)) {
                        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.pink2));
                    } else {
                        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                    }
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.author.avatar);
                    ((UserMedalView) helper.getView(R.id.view_medal)).notify(item.author);
                }
                // Reward icon and number appear only when extra exists with reward_score above
                // zero. The time line is the markers, a space and the date, so with fire set and
                // style 0 with images it reads "*fire* *img*  " plus the date.
                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_time, buildSpannable(fire + " " + item.friendly_date))
                        .setText(R.id.tv_see, "" + item.visit_count)
                        .setText(R.id.tv_reply, item.reply_count > 0 ? item.reply_count + "人已接孕气" : "接好孕")
                        .setGone(R.id.iv_jing, item.good)
                        .setGone(R.id.iv_source, item.extra != null && item.extra.reward_score > 0)
                        .setGone(R.id.tv_source, item.extra != null && item.extra.reward_score > 0)
                        .setText(R.id.tv_source, item.extra == null ? "" : ("" + item.extra.reward_score))
                        .addOnClickListener(R.id.fl_topic_main)
                        .addOnClickListener(R.id.git_tag)
                        .addOnClickListener(R.id.tv_pregnant);

                ((TextView) helper.getView(R.id.tv_title)).setMaxLines(1);
                ((TextView) helper.getView(R.id.tv_content)).setMaxLines(2);
                // Tags longer than six characters are cut to five plus an ellipsis, so an
                // eight-character tag shows its first five; a tag of six or fewer characters is
                // shown whole.
                if (item.extra != null && !TextUtils.isEmpty(item.extra.diary_day_tag)) {
                    helper.setGone(R.id.tv_daytag, true);
                    if (item.extra.diary_day_tag.length() > 6) {
                        helper.setText(R.id.tv_daytag, "|  " + item.extra.diary_day_tag.substring(0, 5) + "…");
                    } else {
                        helper.setText(R.id.tv_daytag, "|  " + item.extra.diary_day_tag);
                    }
                } else {
                    helper.setGone(R.id.tv_daytag, false);
                }

                break;
            case 1:
                helper.setText(R.id.tv_title, item.title);
                // The divider is hidden only for the row at layout position 0, so it separates
                // pinned rows without sitting above the first.
                helper.setGone(R.id.v_line, helper.getLayoutPosition() != 0);
                helper.addOnClickListener(R.id.ll_main);
                // Without an icon the image URI is set to null, so a reused holder does not keep
                // the previous row's icon.
                if (!TextUtils.isEmpty(item.top_icon)) {
                    ImageLoader.loadIcon((SimpleDraweeView) helper.getView(R.id.sdv_top_icon), item.top_icon);
                } else {
                    ((SimpleDraweeView) helper.getView(R.id.sdv_top_icon)).setImageURI((String) null);
                }
                break;
        }
    }

    /**
     * Same rules as the style-3 grid: empty or comma-only input hides the grid, and longer lists
     * are cut to their first three URLs.
     */
    public void showImages(GridView gridView, String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            gridView.setVisibility(View.GONE);
            return;
        }
        List<String> list = Arrays.asList(imgs.split("[,]"));
        if (CollectionUtil.isEmpty(list)) {
            gridView.setVisibility(View.GONE);
            return;
        } else {
            List<String> imgList = list;
            if (list.size() > 3) {
                imgList = list.subList(0, 3);
            }
            gridView.setAdapter(new ItemImgsAdapter(mContext, imgList, 3, true));
            gridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将文本中的标记替换为对应的图标
     */
    private SpannableString buildSpannable(String text) {
        // Each marker's first occurrence, found with indexOf, is covered by a span that draws an
        // icon in place of the marker text. The span's length equals the marker's length, for
        // example 6 for "*fire*" and 5 for "*img*". Later occurrences of the same marker stay as
        // plain text.
        SpannableString spanText = new SpannableString(text);
        Resources res = mContext.getResources();
        int linkIndex = text.indexOf("*help*");
        if (linkIndex > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.icon_topic_title_help);
            // Topic-type icons are scaled to 57 by 30 dimension units, while the fire and image
            // icons use 22 by 22.
            bitmap = Bitmap.createScaledBitmap(bitmap, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            BitmapSpan bitmapSpan = new BitmapSpan(mContext, bitmap);
            spanText.setSpan(bitmapSpan, linkIndex, linkIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int experience2linkIndex = text.indexOf("*experience*");
        if (experience2linkIndex > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.icon_topic_title_diary);
            bitmap = Bitmap.createScaledBitmap(bitmap, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            BitmapSpan bitmapSpan = new BitmapSpan(mContext, bitmap);
            spanText.setSpan(bitmapSpan, experience2linkIndex, experience2linkIndex + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int diaryIndex = text.indexOf("*diary*");
        if (diaryIndex > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.group_diary_type_icon);
            bitmap = Bitmap.createScaledBitmap(bitmap, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            BitmapSpan bitmapSpan = new BitmapSpan(mContext, bitmap);
            spanText.setSpan(bitmapSpan, diaryIndex, diaryIndex + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int pregnantIndex = text.indexOf("*pregnant*");
        if (pregnantIndex > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.group_pregnant_type_icon);
            bitmap = Bitmap.createScaledBitmap(bitmap, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            BitmapSpan bitmapSpan = new BitmapSpan(mContext, bitmap);
            spanText.setSpan(bitmapSpan, pregnantIndex, pregnantIndex + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // For "*fire* *img*  " plus a date, the fire span covers characters 0 to 6, and the image
        // marker found below at index 7 covers 7 to 12.
        int linkIndex2 = text.indexOf("*fire*");
        if (linkIndex2 > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.icon_huo);
            bitmap = Bitmap.createScaledBitmap(bitmap, DimenUtil.x22.toPx(mContext), DimenUtil.x22.toPx(mContext), true);
            BitmapSpan bitmapSpan = new BitmapSpan(mContext, bitmap);
            spanText.setSpan(bitmapSpan, linkIndex2, linkIndex2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int linkIndex3 = text.indexOf("*img*");
        if (linkIndex3 > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.icon_tag_image);
            bitmap = Bitmap.createScaledBitmap(bitmap, DimenUtil.x22.toPx(mContext), DimenUtil.x22.toPx(mContext), true);
            BitmapSpan bitmapSpan = new BitmapSpan(mContext, bitmap);
            spanText.setSpan(bitmapSpan, linkIndex3, linkIndex3 + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    /**
     * 绑定item点击监听
     *
     * @param listView listView
     */
    public void bindItemClick(RecyclerView listView) {
        // Handles child clicks registered in convert. fl_topic_main, ll_main and tv_pregnant open
        // a detail page, while git_tag clicks reach this listener but match no case.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.fl_topic_main:
                    case R.id.ll_main:
                    case R.id.tv_pregnant:
                        TopicInfoBean topic = (TopicInfoBean) adapter.getItem(position);
                        // Nothing opens when the item is missing or has no list tab.
                        if (topic == null || topic.getListTab() == null) {
                            return;
                        }
                        // 跳转到不同的详情
                        switch (topic.getListTab()) {
                            // The all, help and pregnant tabs open the general topic page; diary
                            // opens the experience page and newdiary the diary page. Each passes
                            // the topic id as "topic_id".
                            case all:
                                intent.setClass(mContext, TopicDetailActivity.class);
                                intent.putExtra("topic_id", topic.id);
                                break;

                            case help:
                                intent.setClass(mContext, TopicDetailActivity.class);
                                intent.putExtra("topic_id", topic.id);
                                break;

                            case diary:
                                intent.setClass(mContext, ExperienceDetailActivity.class);
                                intent.putExtra("topic_id", topic.id);
                                break;

                            case newdiary:
                                intent.setClass(mContext, DiaryDetailActivity.class);
                                intent.putExtra("topic_id", topic.id);
                                break;

                            case pregnant:
                                intent.setClass(mContext, TopicDetailActivity.class);
                                intent.putExtra("topic_id", topic.id);
                                break;
                            default:
                                break;
                        }
                        // Runs after the tab switch for every tab, including the default case that
                        // sets no target class.
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }
}
