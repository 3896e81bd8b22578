/*
 * Binds follow-up records, each row showing its creation time. A record whose itemType is 0 and
 * whose conversations list is not empty also gets a nested vertical list of reply entries, and
 * itemType 2 shows the button area. The nested list gets a fresh LinearLayoutManager and an
 * anonymous adapter over that record's own conversations list on every bind, so the inner rows
 * follow whichever record is bound. Tapping an inner reply that has an image opens the zoomable
 * image viewer with that reply's img string.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.chat.widget.hybemoji.EmojiParser;
import cn.ixrelix.common.ui.activity.ZoomableImageActivity;
import cn.ixrelix.dao.FollowUpItemBean;
import cn.ixrelix.dao.FollowUpItemBean.FollowUpReplyItemBean;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.QuestionImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class FollowUpAdapter extends BaseQuickAdapter<FollowUpItemBean, BaseViewHolder> {

    public FollowUpAdapter() {
        super(R.layout.item_follow_up, new ArrayList<FollowUpItemBean>());
    }

    @Override
    protected void convert(BaseViewHolder holder, final FollowUpItemBean item) {
        //创建时间
        holder.setText(R.id.tv_time, CommonUtil.formatTime(item.createAt));
        //复诊问题列表
        holder.setGone(R.id.rv_info, item.itemType == 0 && CommonUtil.isListNotEmpty(item.conversations));
        //按钮
        holder.setGone(R.id.fl_btn, item.itemType == 2);

        //设置Recyclerview
        if (item.itemType == 0 && CommonUtil.isListNotEmpty(item.conversations)) {
            // The layout manager and adapter are set only in this branch; when the list is hidden,
            // a recycled view keeps its previous contents, but setGone above keeps it out of
            // sight.
            RecyclerView rv_info = holder.getView(R.id.rv_info);
            rv_info.setLayoutManager(new LinearLayoutManager(mContext));
            rv_info.setHasFixedSize(true);
            // Nested scrolling is off so the inner list moves with the outer one instead of taking
            // the gesture, and fixed size lets it skip re-measuring itself when its adapter
            // changes.
            rv_info.setNestedScrollingEnabled(false);

            BaseQuickAdapter adapter = new BaseQuickAdapter<FollowUpReplyItemBean, BaseViewHolder>(
                    R.layout.item_follow_up_info, item.conversations) {

                // Each section shows only when its data is present; the article block needs both a
                // datum and a non-empty linkUrl, yet its title and content are filled whenever
                // datum exists.
                @Override
                protected void convert(BaseViewHolder holder, FollowUpReplyItemBean item) {
                    //标题
                    holder.setGone(R.id.tv_title, !TextUtils.isEmpty(item.description));
                    //内容
                    holder.setGone(R.id.tv_content, !TextUtils.isEmpty(item.content));
                    //图片
                    holder.setGone(R.id.qiv_images, !TextUtils.isEmpty(item.img));
                    //文章
                    holder.setGone(R.id.ll_doctor_reply_link, item.datum != null
                            && !TextUtils.isEmpty(item.datum.linkUrl));

                    //标题
                    holder.setText(R.id.tv_title, item.description);
                    //内容
                    if (!TextUtils.isEmpty(item.content)) {
                        // Content goes through EmojiParser so emoji markers render as images; when
                        // content is empty the old text stays in the view, but the view is hidden
                        // above.
                        holder.setText(R.id.tv_content, EmojiParser.getInstance().parse(mContext, item.content));
                    }
                    //图片
                    ((QuestionImageView) holder.getView(R.id.qiv_images)).setImages(item.img);
                    //文章
                    if (item.datum != null) {
                        holder.setText(R.id.tv_doctor_title, item.datum.title);
                        holder.setText(R.id.tv_doctor_content, item.datum.content);
                    }
                }
            };

            //图片点击回调
            adapter.setOnItemClickListener(new OnItemClickListener() {
                // A tap on a whole reply row reads the reply from the inner adapter, and rows
                // without an image do nothing.
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //数据对象
                    FollowUpReplyItemBean replyBean = (FollowUpReplyItemBean) adapter.getItem(position);

                    //图片,打开预览图
                    if (replyBean != null && !TextUtils.isEmpty(replyBean.img)) {
                        Intent intent = new Intent(mContext, ZoomableImageActivity.class);
                        intent.putExtra("img_urls", replyBean.img);
                        mContext.startActivity(intent);
                    }
                }
            });

            rv_info.setAdapter(adapter);
        }
    }
}
