/*
 * Binds topic search results into item_simple_topic_list rows and opens the topic, experience or
 * diary detail screen when a row is tapped. convert highlights the keyword set through setKeyword
 * in the title and shows the reply count and the source group. It chooses a single image, a
 * three-image grid or no image based on topic.style and the image count. openTopicDetail installs
 * the click handler and picks the screen from topic.topicType. bindImages fills a separate
 * GridView from a comma-separated image string.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.SearchResultBean;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.util.TextHighlightUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicListAdapter2 extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {
    private String keyword;

    public TopicListAdapter2() {
        super(R.layout.item_simple_topic_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        // With tagName empty, the tv_type label is hidden; a non-empty value would show it in
        // white.
        String tagName = "";
        if (TextUtils.isEmpty(tagName)) {
            helper.setGone(R.id.tv_type, false);
        } else {
            helper.setGone(R.id.tv_type, true);
            helper.setText(R.id.tv_type, tagName);
          helper.setTextColor(R.id.tv_type, Color.WHITE);
        }

        helper.setText(R.id.tv_title, TextHighlightUtil.highlight(keyword,item.title,mContext.getResources().getColor(R.color.pink2)));
        // style stays 0 when there is no topic, which sends the row to the image-count rules
        // below.
        int style = 0;
        // The reply text is cleared first, so a recycled row keeps no earlier count when this
        // result has no topic. With a topic, 12 replies shows as "12 回复".
        helper.setText(R.id.tv_reply, "");

        if (item.topic != null) {
            helper.setText(R.id.tv_reply, item.topic.replyCount + " 回复");
            style = item.topic.style;
        }
        // The source group name is shown only when it is non-empty and is hidden otherwise.
        if (!TextUtils.isEmpty(item.source)) {
            helper.setText(R.id.tv_group_name, item.source).setGone(R.id.tv_group_name, true);
        } else {
            helper.setGone(R.id.tv_group_name, false);
        }
        // A positive style fixes the layout. Style 2 shows the first image alone if it is
        // non-empty, style 3 shows up to three images in the grid, and any other value shows no
        // image.
        if (style > 0) {
            if (style == 2) {
                if (CollectionUtil.isNotEmpty(item.images) && !TextUtils.isEmpty(item.images.get(0))) {
                    helper.setGone(R.id.iv_img, true);
                    helper.setGone(R.id.gv_imgs, false);
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), item.images.get(0));
                } else {
                    helper.setGone(R.id.iv_img, false);
                    helper.setGone(R.id.gv_imgs, false);
                }
            } else if (style == 3) {
                if (CollectionUtil.isNotEmpty(item.images)) {
                    helper.setGone(R.id.iv_img, false);
                    helper.setGone(R.id.gv_imgs, true);
                    GridView gridView = (GridView) helper.getView(R.id.gv_imgs);
                    // Reassigning item.images keeps only the first three images in the bean
                    // itself, so later binds of this item see the shortened list. For example,
                    // five images become the first three.
                    if (item.images.size() > 3) {
                        item.images = item.images.subList(0, 3);
                    }
                    gridView.setAdapter(new ItemImgsAdapter(mContext, item.images, 3, true));
                    // These three calls turn off the grid's clickable, pressed and enabled states,
                    // leaving the grid for display only.
                    gridView.setClickable(false);
                    gridView.setPressed(false);
                    gridView.setEnabled(false);
                } else {
                    helper.setGone(R.id.iv_img, false);
                    helper.setGone(R.id.gv_imgs, false);
                }
            } else {
                helper.setGone(R.id.iv_img, false);
                helper.setGone(R.id.gv_imgs, false);
            }
        } else {
            // With a style of 0 or less, the image count decides the layout. Three or more images
            // fill the grid, one or two show only the first image, and none hides both views. For
            // example, two images show the first one in iv_img.
            if (CollectionUtil.isNotEmpty(item.images)) {
                if (item.images.size() >= 3) {
                    helper.setGone(R.id.iv_img, false);
                    helper.setGone(R.id.gv_imgs, true);
                    GridView gridView = (GridView) helper.getView(R.id.gv_imgs);
                    if (item.images.size() > 3) {
                        item.images = item.images.subList(0, 3);
                    }
                    gridView.setAdapter(new ItemImgsAdapter(mContext, item.images, 3, true));
                    gridView.setClickable(false);
                    gridView.setPressed(false);
                    gridView.setEnabled(false);
                } else {
                    helper.setGone(R.id.iv_img, true);
                    helper.setGone(R.id.gv_imgs, false);
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), item.images.get(0));
                }
            } else {
                helper.setGone(R.id.iv_img, false);
                helper.setGone(R.id.gv_imgs, false);
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    /**
     * Splits the string on commas and keeps at most three entries. An empty string, or one such as
     * "," that splits to nothing, hides the grid.
     */
    public void bindImages(GridView gvImgs, String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            gvImgs.setVisibility(View.GONE);
            return;
        }
        List<String> imgList = Arrays.asList(imgs.split("[,]"));
        if (CollectionUtil.isEmpty(imgList)) {
            gvImgs.setVisibility(View.GONE);
            return;
        } else {
            if (imgList.size() > 3) {
                imgList = imgList.subList(0, 3);
            }
            ItemImgsAdapter mAdapter = new ItemImgsAdapter(mContext, imgList, 3, true);
            gvImgs.setAdapter(mAdapter);
            gvImgs.setVisibility(View.VISIBLE);
        }
    }

    public void openTopicDetail() {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent();
                SearchResultBean item = (SearchResultBean) adapter.getItem(i);
                // A null item ends the tap before any activity starts.
                if (item == null) return;
                // topicType stays 0 when there is no topic, which opens the plain topic screen.
                int topicType = 0;
                if (item.topic != null) {
                    topicType = item.topic.topicType;
                }
                // Each case passes the result id under topic_id. Types 3 and 5 get their own
                // screens, and every other value, 0 included, opens TopicDetailActivity. For
                // example, type 5 opens DiaryDetailActivity.
                switch (topicType) {
                    case 0://普通话题
                        intent.setClass(mContext, TopicDetailActivity.class);
                        intent.putExtra("topic_id", item.id);
                        break;
                    case 3://问病经验
                        intent.setClass(mContext, ExperienceDetailActivity.class);
                        intent.putExtra("topic_id", item.id);
                        break;
                    case 5://康复日志
                        intent.setClass(mContext, DiaryDetailActivity.class);
                        intent.putExtra("topic_id", item.id);
                        break;
                    default:
                        intent.setClass(mContext, TopicDetailActivity.class);
                        intent.putExtra("topic_id", item.id);
                        break;
                }
                mContext.startActivity(intent);
            }
        });
    }
}
