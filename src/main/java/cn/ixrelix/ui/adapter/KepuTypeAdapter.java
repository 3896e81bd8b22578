/*
 * Shows knowledge categories as a selectable list. An item's isChecked flag shows the checked
 * marker and switches its name from one color resource to pink2.
 */
package cn.ixrelix.ui.adapter;

import cn.ixrelix.R;
import cn.ixrelix.dao.KepuTagListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import cn.ixrelix.common.util.ImageLoader;

/**
 * 科普
 *
 */

public class KepuTypeAdapter extends BaseQuickAdapter<KepuTagListBean, BaseViewHolder> {
    public KepuTypeAdapter() {
        super(R.layout.item_kepu_type, new ArrayList<KepuTagListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, KepuTagListBean item) {
        // setGone shows the marker only for a checked item. The flag is applied on every bind, so
        // a recycled row does not keep an old mark.
        helper.setGone(R.id.v_checked, item.isChecked);

        helper.setText(R.id.tv_name, item.name);
        helper.setTextColor(R.id.tv_name, item.isChecked ? mContext.getResources().getColor(R.color.pink2) : mContext.getResources().getColor(R.color.topic_detail_reply_floor));

        ImageLoader.loadUrl((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.avatar);
    }
}
