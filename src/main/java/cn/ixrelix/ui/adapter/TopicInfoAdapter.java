/*
 * Drives the topic list's multi-type RecyclerView rows from TopicInfoBean items. Type 1 rows show
 * a pinned title with an optional icon. Every other type gets the full post layout: type tag,
 * author, images, counts, reward, diary day and group name. That path collects *fire* and *img*
 * markers and hands them with the post date to buildTitle, which swaps markers for icon spans.
 * Click targets registered during binding only lead somewhere after setupClickListener installs
 * the child-click handler, which opens a detail screen chosen by the bean's list tab.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import cn.ixrelix.view.layout.UserMedalView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicInfoAdapter extends BaseMultiItemQuickAdapter<TopicInfoBean, BaseViewHolder> {

    private String listTitle = "";


    /**
     * The view type of each row comes from the bean's item type through BaseMultiItemQuickAdapter.
     * 1 maps to the pinned layout and 0 to the post layout.
     */
    public TopicInfoAdapter() {
        super(new ArrayList<>());

        addItemType(1, R.layout.item_group_list_top);
        addItemType(0, R.layout.item_group_list_new);
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfoBean item) {
        // Only type 1 gets the pinned binding; any other value falls into the default branch and
        // is bound with the post layout's view ids.
        final int viewType = helper.getItemViewType();
        switch (viewType){
            case 1:
                // The divider is hidden only at layout position 0. The first pinned row has no
                // line above it, and a pinned row at position 2 gets one.
                helper.setText(R.id.tv_title, item.title)// 标题
                        .setGone(R.id.v_line,helper.getLayoutPosition() == 0 ? false : true)// 分割线
                        .addOnClickListener(R.id.ll_main);// 整项
                //topIcon
                if (!TextUtils.isEmpty(item.top_icon)){
                    cn.ixrelix.common.util.ImageLoader.loadIcon(helper.getView(R.id.sdv_top_icon),item.top_icon);
                }
                break;
            default:
                helper.addOnClickListener(R.id.ll_main);// 整项
                // title gathers only icon markers. It is later put in front of friendly_date in
                // tv_time, while tv_title gets the plain item.title.
                String title = "";
                String tTypeTag = "";
                // -1 is only a placeholder: a colour is applied only when a tag was set, and every
                // branch that sets a tag also sets its colour.
                int tTypeTagColor = -1;
                if (item.t_type == 2) {
                    tTypeTag = "问姐妹";//求助标志
                    tTypeTagColor = mContext.getResources().getColor(R.color.topic_detail_tag);//求助
                    //向医生求助
                    if (item.extra != null && TextUtils.equals(item.extra.seek_help_type,"doctor")) {
                        tTypeTag = "问医生";
                        tTypeTagColor = mContext.getResources().getColor(R.color.color_green);//求助
                    }
                } else if(item.t_type == 3) {
                    tTypeTag = "经验";//经验标志
                    tTypeTagColor = mContext.getResources().getColor(R.color.topic_detail_experience);
                } else if(item.t_type == 5) {
                    tTypeTag = "日记";//日记标志
                    tTypeTagColor = mContext.getResources().getColor(R.color.topic_detail_score);
                } else if(item.t_type == 6) {
                    tTypeTag = "报喜";//报喜
                    tTypeTagColor = mContext.getResources().getColor(R.color.topic_detail_pregnant);
                }
                // tv_type is hidden for any t_type outside 2, 3, 5 and 6, because those leave
                // tTypeTag empty.
                if (TextUtils.isEmpty(tTypeTag)){
                    helper.setGone(R.id.tv_type,false);
                }else {
                    helper.setGone(R.id.tv_type,true);
                    helper.setText(R.id.tv_type,tTypeTag);
                    helper.setTextColor(R.id.tv_type, tTypeTagColor);
                }

                // Only a fire value of exactly 1 adds the marker.
                if (item.fire == 1) {
                    title += "*fire* ";//火
                }

                // extra.style picks the image layout. 1 shows one image, 3 shows the grid, and 0
                // shows neither but marks the date line with *img* when images exist. A null extra
                // is treated like style 0.
                if (item.extra != null){
                    if (item.extra.style == 1){//一图展示
                        helper.setGone(R.id.iv_img,true);
                        helper.setGone(R.id.gv_imgs,false);
                        //加载单图，没有图片时隐藏图片，其余内容照常绑定
                        if (TextUtils.isEmpty(item.imgs)){
                            helper.setGone(R.id.iv_img,false);
                        }else {
                            // Only the first comma-separated entry is loaded. For "a,b,c", iv_img
                            // shows a. A string of only commas splits to an empty list and hides
                            // the view.
                            List<String> imgList = Arrays.asList(item.imgs.split("[,]"));
                            if (CollectionUtil.isEmpty(imgList)){
                                helper.setGone(R.id.iv_img,false);
                            }else {
                                cn.ixrelix.common.util.ImageLoader.loadImage(helper.getView(R.id.iv_img),imgList.get(0));
                            }
                        }
                    } else if (item.extra.style == 3){//三图展示
                        helper.setGone(R.id.iv_img,false);
                        helper.setGone(R.id.gv_imgs,true);
                        //加载组图
                        GridView gv_imgs = helper.getView(R.id.gv_imgs);
                        this.loadImages(gv_imgs, item.imgs);
                        gv_imgs.setClickable(false);
                        gv_imgs.setPressed(false);
                        gv_imgs.setEnabled(false);
                    }else if(item.extra.style == 0) {
                        helper.setGone(R.id.iv_img, false);
                        helper.setGone(R.id.gv_imgs, false);
                        //有图片时显示*img*标志
                        if(!TextUtils.isEmpty(item.imgs))title+= "*img* ";
                    }
                }else {
                    helper.setGone(R.id.iv_img,false);
                    helper.setGone(R.id.gv_imgs,false);
                    //有图片时显示*img*标志
                    if(!TextUtils.isEmpty(item.imgs))title+= "*img* ";
                }

                // With a null author, the name, colour, avatar and medal views are left untouched.
                if (item.author != null) {
                    helper.setText(R.id.tv_name, item.author.loginname);

                    if (!TextUtils.isEmpty(item.author.official))
                        helper.setTextColor(R.id.tv_name,ContextCompat.getColor(mContext, R.color.pink2));
                    else
                        helper.setTextColor(R.id.tv_name,ContextCompat.getColor(mContext, R.color.new_color_gary_66));

                    if (!TextUtils.isEmpty(item.author.avatar))
                        cn.ixrelix.common.util.ImageLoader.loadImage(helper.getView(R.id.iv_avatar),item.author.avatar);
                    else
                        cn.ixrelix.common.util.ImageLoader.loadResource(helper.getView(R.id.iv_avatar),R.drawable.default_icon);
                    UserMedalView view_medal = helper.getView(R.id.view_medal);
                    view_medal.notify(item.author);
                }

                // Example for the date line: fire 1, style 0 and non-empty imgs give "*fire* *img*
                // " plus the date. *fire* spans 0 to 6 and *img* spans 7 to 12, so both become
                // icons ahead of the date. Counts are turned into text to avoid setText's
                // resource-id overload.
                helper.setText(R.id.tv_title,item.title)// 标题
                        .setText(R.id.tv_time,buildTitle(title + " " + item.friendly_date))//发表时间+标签
                        .setText(R.id.tv_see,"" + item.visit_count)// 浏览数
                        .setText(R.id.tv_reply,item.reply_count + " 回复")// 回复数
                        .setGone(R.id.iv_jing, item.good)//精华帖
                        .setGone(R.id.iv_tag,CollectionUtil.isNotEmpty(item.tags_arr))// 贴子标签
                        //悬赏积分
                        .setGone(R.id.iv_source,item.extra != null && item.extra.reward_score > 0)
                        .setGone(R.id.tv_source,item.extra != null && item.extra.reward_score > 0)
                        .setText(R.id.tv_source, item.extra == null? "" : "" + item.extra.reward_score)
                        .addOnClickListener(R.id.fl_topic_main)//内容主体
                        .addOnClickListener(R.id.git_tag)
                        .addOnClickListener(R.id.tv_pregnant);

                //日记日期
                if (item.extra == null || TextUtils.isEmpty(item.extra.diary_day_tag))
                    helper.setGone(R.id.tv_daytag,false);
                else {
                    helper.setGone(R.id.tv_daytag,true);
                    if (item.extra.diary_day_tag.length() > 6)
                        helper.setText(R.id.tv_daytag,"|  " + item.extra.diary_day_tag.substring(0, 5) + "…");
                    else
                        helper.setText(R.id.tv_daytag,"|  " + item.extra.diary_day_tag);
                }
                //quanzi_name 小组名
                if (!TextUtils.isEmpty(item.quanzi_name))
                    helper.setText(R.id.tv_group_name,item.quanzi_name).setGone(R.id.tv_group_name,true);
                else
                    helper.setGone(R.id.tv_group_name,false);

                // The tag view is re-initialised only when tags_arr is non-null.
                if (item.tags_arr != null) {// 展示标签
                    GroupItemTagView git_tag = helper.getView(R.id.git_tag);
                    git_tag.init(item.tags_arr);
                }

                break;
        }
    }

    /**
     * 贴子展示图片，最多三张
     */
    public void loadImages(GridView gv, String imgs){
        // A null or empty string hides the grid before splitting.
        if (TextUtils.isEmpty(imgs)){
            gv.setVisibility(View.GONE);
            return;
        }
        // Splitting on single commas drops trailing empty entries, so "," yields an empty list and
        // a hidden grid.
        List<String> imgList = Arrays.asList(imgs.split("[,]"));
        if (CollectionUtil.isEmpty(imgList)){
            gv.setVisibility(View.GONE);
            return;
        }
        // Longer lists are cut to the first three: "a,b,c,d" shows a, b and c.
        if (imgList.size() > 3)
            imgList = imgList.subList(0,3);
        gv.setAdapter(new ItemImgsAdapter(mContext, imgList, 3, true));
        gv.setVisibility(View.VISIBLE);
    }

    /**
     * 将文本中的 *help* 等标记替换为对应图标
     */
    private SpannableString buildTitle(String msg){
        // Each marker is located with indexOf, so only its first occurrence gets an icon. Each
        // span ends at the start plus the marker's exact length, and every call decodes and scales
        // fresh bitmaps for each marker found.
        SpannableString ss = new SpannableString(msg);
        Resources res = mContext.getResources();

        // convert only ever adds *fire* and *img*, so help, experience, diary and pregnant icons
        // appear only if those marker texts already occur in friendly_date.
        int helpIndex  = msg.indexOf("*help*");
        if (helpIndex > -1) {
            Bitmap helpBM = BitmapFactory.decodeResource(res, R.drawable.icon_topic_title_help);
            Bitmap helpBMScale = Bitmap.createScaledBitmap(helpBM, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            BitmapSpan imageSpan  = new BitmapSpan(mContext, helpBMScale); //通过图片资源id来得到bitmap，用一个imageSpan对象包装
            ss.setSpan(imageSpan, helpIndex, helpIndex+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int experienceIndex  = msg.indexOf("*experience*");
        if (experienceIndex > -1) {
            Bitmap experienceBM = BitmapFactory.decodeResource(res, R.drawable.icon_topic_title_diary);
            Bitmap experienceBMScale = Bitmap.createScaledBitmap(experienceBM, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            BitmapSpan imageSpan  = new BitmapSpan(mContext, experienceBMScale); //通过图片资源id来得到bitmap，用一个imageSpan对象包装
            ss.setSpan(imageSpan, experienceIndex, experienceIndex+12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int diaryIndex = msg.indexOf("*diary*");
        if (diaryIndex > -1) {
            Bitmap diaryBM = BitmapFactory.decodeResource(res, R.drawable.group_diary_type_icon);
            Bitmap diaryBMScale = Bitmap.createScaledBitmap(diaryBM, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            BitmapSpan imageSpan  = new BitmapSpan(mContext, diaryBMScale); //通过图片资源id来得到bitmap，用一个imageSpan对象包装
            ss.setSpan(imageSpan, diaryIndex, diaryIndex+7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int pregnantIndex = msg.indexOf("*pregnant*");
        if (pregnantIndex > -1) {
            Bitmap pregnantBM = BitmapFactory.decodeResource(res, R.drawable.group_pregnant_type_icon);
            Bitmap pregnantBMScale = Bitmap.createScaledBitmap(pregnantBM, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            BitmapSpan imageSpan  = new BitmapSpan(mContext, pregnantBMScale); //通过图片资源id来得到bitmap，用一个imageSpan对象包装
            ss.setSpan(imageSpan, pregnantIndex, pregnantIndex+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int huoIndex  = msg.indexOf("*fire*");
        if (huoIndex > -1) {
            // Fire and image icons are scaled to an x22 square here, smaller than the x57 by x30
            // badges above.
            Bitmap jinghuaBM = BitmapFactory.decodeResource(res, R.drawable.icon_huo);
            Bitmap jinghuaBMScale = Bitmap.createScaledBitmap(jinghuaBM, DimenUtil.x22.toPx(mContext), DimenUtil.x22.toPx(mContext), true);
            BitmapSpan imageSpan  = new BitmapSpan(mContext, jinghuaBMScale ); //通过图片资源id来得到bitmap，用一个imageSpan对象包装
            ss.setSpan(imageSpan, huoIndex, huoIndex+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int imgIndex  = msg.indexOf("*img*");
        if (imgIndex > -1) {
            Bitmap imgBM = BitmapFactory.decodeResource(res, R.drawable.icon_tag_image);
            Bitmap imgBMScale = Bitmap.createScaledBitmap(imgBM, DimenUtil.x22.toPx(mContext), DimenUtil.x22.toPx(mContext), true);
            BitmapSpan imageSpan  = new BitmapSpan(mContext, imgBMScale ); //通过图片资源id来得到bitmap，用一个imageSpan对象包装
            ss.setSpan(imageSpan, imgIndex, imgIndex+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * 点击帖子进入对应的详情页
     */
    public void setupClickListener(RecyclerView mRecyclerView){
        // The handler replaces any earlier child-click listener on this adapter. It builds a new
        // Intent per click, but only the three listed view ids lead to a screen.
        setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.fl_topic_main:
                case R.id.ll_main:
                case R.id.tv_pregnant:
                    TopicInfoBean bean = (TopicInfoBean) adapter.getItem(position);
                    // Rows whose bean is missing, or has no list tab, are ignored, so nothing is
                    // started.
                    if (bean == null || bean.getListTab() == null) return;
                    // Tabs all, help and pregnant open TopicDetailActivity, diary opens
                    // ExperienceDetailActivity, and newdiary opens DiaryDetailActivity. Each
                    // passes the bean's id as "topic_id".
                    switch (bean.getListTab()){
                        case all:
                            intent.setClass(mContext, TopicDetailActivity.class);
                            intent.putExtra("topic_id",bean.id);
                            break;
                        case help:
                            intent.setClass(mContext, TopicDetailActivity.class);
                            intent.putExtra("topic_id",bean.id);
                            break;
                        case diary:
                            intent.setClass(mContext, ExperienceDetailActivity.class);
                            intent.putExtra("topic_id",bean.id);
                            break;
                        case newdiary:
                            intent.setClass(mContext, DiaryDetailActivity.class);
                            intent.putExtra("topic_id",bean.id);
                            break;
                        case pregnant:
                            intent.setClass(mContext, TopicDetailActivity.class);
                            intent.putExtra("topic_id",bean.id);
                            break;
                    }
                    // The activity is started from the adapter's context after the tab switch,
                    // once a class and id have been set.
                    mContext.startActivity(intent);
                    break;
            }
        });
    }

}
