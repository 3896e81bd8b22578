/*
 * Renders a chat-style follow-up conversation with three row kinds chosen by item.getItemType:
 * plain text (0 and any unknown type), a reply with a reload button (1, reusing the guide-doctor
 * right layout) and a goods card (2). Goods data arrives as a JSON string in item.action, which
 * Gson parses both when binding and again when the row is tapped. The constructor registers the
 * row click handler. That handler opens a web page for goods messages and an image viewer for any
 * reply that carries images, so a single tap can do both.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.chat.widget.hybemoji.EmojiParser;
import cn.ixrelix.common.ui.activity.ZoomableImageActivity;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.FollowUpItemBean.FollowUpReplyItemBean;
import cn.ixrelix.dao.SobotGoodsBean;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.view.QuestionImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class FollowUpReplyAdapter extends BaseMultiItemQuickAdapter<FollowUpReplyItemBean, BaseViewHolder> {

    public FollowUpReplyAdapter() {
        super(new ArrayList<FollowUpReplyItemBean>());

        addItemType(0, R.layout.item_follow_up_left);//文字
        addItemType(1, R.layout.item_guide_doctor_right);//换了一批,复用
        addItemType(2, R.layout.item_follow_up_right_goods);//商品

        // Called here so row clicks work as soon as the adapter is built; calling initItemClick
        // again replaces the listener with an identical one.
        initItemClick();
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowUpReplyItemBean item) {
        switch (item.getItemType()) {

            // The default label shares this branch, so an unrecognised type is bound as a text
            // row.
            case 0:
            default:
                bindTextItem(holder, item);
                break;

            case 1:
                bindReloadItem(holder, item);
                break;

            case 2:
                bindGoodsItem(holder, item);
                break;
        }
    }

    /**
     * A text row gets its content without emoji parsing, plus the doctor avatar and images. Its
     * check-in block shows only when msgType is "DAKA", and clicks on that block go to the
     * item-child click listener.
     */
    private void bindTextItem(BaseViewHolder holder, FollowUpReplyItemBean item) {
        //文字
        holder.setText(R.id.tv_content, item.content);
        //文字是否显示
        holder.setGone(R.id.tv_content, !TextUtils.isEmpty(item.content));

        //头像(塘塘)
        if (item.doctor != null) {
            // The avatar is cleared when there is no doctor, so a recycled row does not show the
            // previous doctor's picture.
            ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_tangtang), item.doctor.avatar);
        } else {
            ((SimpleDraweeView) holder.getView(R.id.iv_tangtang)).setController(null);
        }

        //图片布局
        ((QuestionImageView) holder.getView(R.id.qiv_images)).setImages(item.img);

        //打卡布局
        holder.setGone(R.id.ll_daka, TextUtils.equals(item.msgType, "DAKA"))
                .addOnClickListener(R.id.ll_daka);
    }

    private void bindReloadItem(BaseViewHolder holder, FollowUpReplyItemBean item) {
        //换一批按钮
        holder.setGone(R.id.iv_reload, item.needReload);
        // Clicks on the reload icon go to the item-child click listener, even when needReload
        // hides the icon.
        holder.addOnClickListener(R.id.iv_reload);

        //文字
        if (!TextUtils.isEmpty(item.content)) {
            holder.setText(R.id.tv_content, EmojiParser.getInstance().parse(mContext, item.content));
        }

        //文字是否显示
        holder.setGone(R.id.tv_content, !TextUtils.isEmpty(item.content));

        //图片布局
        ((QuestionImageView) holder.getView(R.id.qiv_images)).setImages(item.img);
    }

    private void bindGoodsItem(BaseViewHolder holder, FollowUpReplyItemBean item) {
        //数据解析
        if (!TextUtils.isEmpty(item.action)) {
            // action holds the goods as JSON, and the name and image come from the parsed object;
            // when action is empty or parses to null nothing is bound, and the recycled views keep
            // their old content.
            SobotGoodsBean bean = new Gson().fromJson(item.action, SobotGoodsBean.class);

            if (bean != null) {
                //名称
                holder.setText(R.id.tv_content, bean.name);

                //图片,为空时用默认图
                if (TextUtils.isEmpty(bean.img)) {
                    // A goods item with no image falls back to a fixed share logo; the fallback is
                    // written into the parsed object, which is dropped after this bind.
                    bean.img = "https://img.example/logo/logo_share.png";
                }
                ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_image), bean.img);
            }
        }
    }

    //item页面点击事件
    public void initItemClick() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //数据对象
                FollowUpReplyItemBean bean = (FollowUpReplyItemBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }

                //商品，打开web链接
                if (TextUtils.equals(bean.msgType, "ACTION_GOODS") && !TextUtils.isEmpty(bean.action)) {
                    //数据解析
                    SobotGoodsBean goodsBean = new Gson().fromJson(bean.action, SobotGoodsBean.class);
                    // Only links starting with "http", which also covers "https", are opened;
                    // EXTRA_GOODS_LINK tells the web page it is showing a goods link.
                    if (goodsBean != null && !TextUtils.isEmpty(goodsBean.url) && goodsBean.url.startsWith("http")) {
                        Intent intent = new Intent(mContext, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, goodsBean.url);
                        intent.putExtra(BaseH5Activity.EXTRA_GOODS_LINK, true);
                        mContext.startActivity(intent);
                    }
                }

                //图片,打开预览图
                if (!TextUtils.isEmpty(bean.img)) {
                    // This check is independent of the goods branch, so a goods message that also
                    // has img starts both activities.
                    Intent intent = new Intent(mContext, ZoomableImageActivity.class);
                    intent.putExtra("img_urls", bean.img);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
