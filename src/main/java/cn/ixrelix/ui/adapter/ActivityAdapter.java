/*
 * Binds HuoDongBean items into item_huodong rows and routes taps on them. convert fills the title,
 * an optional subtitle, an optional image and a footer that appears only when a friendly date
 * exists. Taps do nothing until setClickListener is called, and its type argument decides whether
 * a tap opens the topic detail screen or dispatches the item's link.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.dao.HuoDongBean;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.util.action.LinkJumpUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 活动列表
 */
public class ActivityAdapter extends BaseQuickAdapter<HuoDongBean, BaseViewHolder> {
    public ActivityAdapter() {
        // The list starts empty; rows appear once data is handed to the base adapter.
        super(R.layout.item_huodong, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HuoDongBean bean) {
        helper.setText(R.id.tv_Title, bean.getTitle());

        // setGone(id, true) shows a view and false removes it, so an empty or null subtitle drops
        // the content line instead of leaving blank space.
        if (TextUtils.isEmpty(bean.getSub_title())) {
            helper.setGone(R.id.tv_Content, false);
        } else {
            helper.setGone(R.id.tv_Content, true);
            helper.setText(R.id.tv_Content, bean.getSub_title());
        }

        // The image view is loaded when a URL is present and cleared otherwise. The ratio is width
        // over height, so a 1080 px wide image is about 507 px tall.
        SimpleDraweeView imageView = helper.getView(R.id.iv_Image);
        if (!TextUtils.isEmpty(bean.getImg())) {
            imageView.setAspectRatio(2.13f);
            imageView.setImageURI(Uri.parse(bean.getImg()));
        } else {
            // The cast selects the Uri overload. Clearing matters because row views are reused and
            // would otherwise keep the previous item's picture.
            imageView.setImageURI((Uri) null);
        }

        if (TextUtils.isEmpty(bean.getFriendly_date())) {
            helper.setGone(R.id.rl_btm, false);
            helper.setGone(R.id.v_btm, true);
        } else {
            helper.setGone(R.id.rl_btm, true);
            helper.setGone(R.id.v_btm, false);
            // The counts go through Integer.toString because the setText overload that takes an
            // int treats it as a string resource id.
            helper.setText(R.id.tv_time, bean.getFriendly_date())
                    .setText(R.id.tv_reply, Integer.toString(bean.getReply_count()))
                    .setText(R.id.tv_watch, Integer.toString(bean.getVisit_count()));
        }

    }

    public void setClickListener(String type) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                HuoDongBean bean = (HuoDongBean) baseQuickAdapter.getItem(i);
                // Items without an id ignore taps in both branches, including the link branch,
                // which does not use the id.
                if (bean != null && !TextUtils.isEmpty(bean.get_id())) {
                    if (TextUtils.equals(type, "week_docqa")) {
                        Intent intent = new Intent(mContext, TopicDetailActivity.class);
                        intent.putExtra("topic_id", bean.get_id());
                        //医生问答只看医生回复
                        intent.putExtra("only_see_doctor", true);
                        mContext.startActivity(intent);
                    } else {
                        LinkJumpUtil.dispatchLink(mContext, bean.getLink(), "", "");
                    }
                }
            }
        });
    }
}
