/*
 * Lists hospital circles with two row layouts chosen by item type. Type 1 rows show a hospital
 * name with "圈" appended and an image loaded from a URL. Type 0 rows show a fixed add-hospital
 * icon.
 */
package cn.ixrelix.ui.adapter;

import android.text.TextUtils;

import cn.ixrelix.R;
import cn.ixrelix.dao.HosGroupBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import cn.ixrelix.common.util.ImageLoader;

/**
 * 医院圈
 *
 */

public class HosGroupAdapter extends BaseMultiItemQuickAdapter<HosGroupBean, BaseViewHolder> {
    public HosGroupAdapter() {
        super(new ArrayList<HosGroupBean>());
        addItemType(0, R.layout.item_group_tag_title);
        addItemType(1, R.layout.item_group_hos_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, HosGroupBean bean) {
        if (helper.getItemViewType() == 1) {
            // A null or empty hospital name gives blank text rather than a lone "圈".
            if (!TextUtils.isEmpty(bean.getHospital_name()))
                helper.setText(R.id.tv_name, bean.getHospital_name() + "圈");
            else
                helper.setText(R.id.tv_name, "");
            ImageLoader.loadUrl((SimpleDraweeView) helper.getView(R.id.iv_img), bean.getHospital_image());
        } else if (helper.getItemViewType() == 0) {
            helper.setImageResource(R.id.iv_img, R.drawable.ico_add_hospital);
        }
    }
}
