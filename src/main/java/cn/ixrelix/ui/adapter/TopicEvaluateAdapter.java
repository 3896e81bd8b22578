/*
 * Binds each TopicEvaluateBean into an item_group_list row for a BaseQuickAdapter list. convert
 * fills the rating bar, author, counts, tags and image grid, and starts the title with a text
 * marker chosen by t_type. buildTitle then turns known markers into scaled icon spans before the
 * title is set. loadImages splits a comma-separated image string into the row's grid through
 * ItemImgsAdapter, or hides the grid when nothing is left to show.
 */
package cn.ixrelix.ui.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.BitmapSpan;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.dao.TopicEvaluateBean;
import cn.ixrelix.view.layout.GroupItemTagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicEvaluateAdapter extends BaseQuickAdapter<TopicEvaluateBean, BaseViewHolder> {

    private boolean flag = false;

    public TopicEvaluateAdapter(){
        super(R.layout.item_group_list, new ArrayList<>());
    }
    /**
     * Same empty list and row layout as the no-argument constructor, but stores the given value in
     * flag; the Boolean is unboxed on assignment.
     */
    public TopicEvaluateAdapter(Boolean flag){
        super(R.layout.item_group_list, new ArrayList<>());
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicEvaluateBean item) {
        RatingBar rb_main = helper.getView(R.id.rb_main);
        rb_main.setClickable(false);rb_main.setStar(item.service_score);
        // Markers stay plain text here and only become icons in buildTitle. For example, t_type 3
        // with title X gives "*experience*  X": the marker, its trailing space, then the joining
        // space. Any t_type other than 2, 3, 5 or 6 adds no marker, so the title is just a space
        // and X.
        String title = "";
        if (item.t_type == 2)
            title += "*help* ";//求助标志
        else if(item.t_type == 3)
            title += "*experience* ";//经验标志
        else if(item.t_type == 5)
            title += "*diary* ";//日记标志
        else if(item.t_type == 6)
            title += "*pregnant* ";//报喜标志

        // The grid is made non-clickable, unpressed and disabled after loading, so it reacts to no
        // touches of its own.
        GridView gv_imgs = helper.getView(R.id.gv_imgs);
        this.loadImages(gv_imgs, item.imgs);
        gv_imgs.setClickable(false);
        gv_imgs.setPressed(false);
        gv_imgs.setEnabled(false);

        helper.setText(R.id.tv_name, item.author_name);// 姓名
        cn.ixrelix.common.util.ImageLoader.loadImage(helper.getView(R.id.iv_avatar), item.author_avatar);
        // setGone shows a view when its flag is true and hides it otherwise. The rating bar
        // appears only for a score above zero, and iv_jing and iv_tag follow good and whether
        // tags_arr has entries. The empty-string concatenation makes the counts text, since a bare
        // int would select the resource-id overload of setText.
        helper.setGone(R.id.rb_main,item.service_score>0?true:false).setText(R.id.tv_time, item.friendly_date)// 评论时间
                .setText(R.id.tv_title,buildTitle(title + " " + item.title))//帖子标题+标签
                .setText(R.id.tv_see,"" + item.visit_count)// 浏览数
                .setText(R.id.tv_reply,"" + item.reply_count)// 回复数
                .setGone(R.id.iv_jing, item.good)//精华帖
                .setGone(R.id.iv_tag, CollectionUtil.isNotEmpty(item.tags_arr));// 贴子标签

        // The tag view is only re-initialised when tags_arr is non-null; an empty array still
        // reaches init.
        if (item.tags_arr != null) {// 展示标签
            GroupItemTagView git_tag = helper.getView(R.id.git_tag);
            git_tag.init(item.tags_arr);
        }
    }


    /**
     * 贴子展示图片
     */
    public void loadImages(GridView gv, String imgs){
        // A null or empty string hides the grid before any split is attempted.
        if (TextUtils.isEmpty(imgs)){
            gv.setVisibility(View.GONE);
            return;
        }
        // The regex "[,]" matches a single comma. Java's split drops trailing empty strings, so
        // "a,b," gives [a, b] and "," gives an empty list, which the check below turns into a
        // hidden grid. An empty middle entry, as in "a,,b", is kept.
        List<String> imgList = Arrays.asList(imgs.split("[,]"));
        if (CollectionUtil.isEmpty(imgList)){
            gv.setVisibility(View.GONE);
            return;
        }
        // Every entry is passed on with no cap on the count, and a new ItemImgsAdapter is set on
        // each bind.
        gv.setAdapter(new ItemImgsAdapter(mContext, imgList, 3));
        gv.setVisibility(View.VISIBLE);
    }

    /**
     * 将标题中的 *help* 等标记替换为对应图标
     */
    private SpannableString buildTitle(String msg){
        // Each marker is found with indexOf, so only its first occurrence becomes an icon. Every
        // span end is the start plus the marker's exact length (6, 12, 7, 10, 6, 5), so renaming
        // a marker means changing that number too. Badges are scaled to x57 by x30, and fire and img
        // to x30 square. Every call decodes new bitmaps.
        SpannableString ss = new SpannableString(msg);
        Resources res = mContext.getResources();

        int helpIndex  = msg.indexOf("*help*");
        if (helpIndex > -1) {
            // The drawable is decoded at its resource size and then scaled with filtering to the
            // badge size. Only the scaled bitmap is wrapped in the span.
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
            Bitmap diaryBM = BitmapFactory.decodeResource(res, R.drawable.icon_topic_title_diary);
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

        // convert never adds *fire* or *img* itself, so these two icons appear only when such text
        // is already part of item.title.
        int huoIndex  = msg.indexOf("*fire*");
        if (huoIndex > -1) {
            Bitmap jinghuaBM = BitmapFactory.decodeResource(res, R.drawable.icon_huo);
            Bitmap jinghuaBMScale = Bitmap.createScaledBitmap(jinghuaBM, DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            BitmapSpan imageSpan  = new BitmapSpan(mContext, jinghuaBMScale ); //通过图片资源id来得到bitmap，用一个imageSpan对象包装
            ss.setSpan(imageSpan, huoIndex, huoIndex+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int imgIndex  = msg.indexOf("*img*");
        if (imgIndex > -1) {
            Bitmap imgBM = BitmapFactory.decodeResource(res, R.drawable.icon_tag_image);
            Bitmap imgBMScale = Bitmap.createScaledBitmap(imgBM, DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            BitmapSpan imageSpan  = new BitmapSpan(mContext, imgBMScale ); //通过图片资源id来得到bitmap，用一个imageSpan对象包装
            ss.setSpan(imageSpan, imgIndex, imgIndex+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

}
