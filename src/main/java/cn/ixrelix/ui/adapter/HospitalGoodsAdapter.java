/*
 * Binds hospital goods and services into item_service_or_goods rows and sends a tap to the service
 * or goods detail screen. convert fills the avatar, name, title, price and tags from each
 * HospitalGoodsBean. openGoodsDetail must be called to install the click handler. It uses the same
 * goods_type check as the price logic to tell services from goods.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.HospitalGoodsBean;
import cn.ixrelix.ui.activity.advisory.GoodsDetailActivity;
import cn.ixrelix.ui.activity.advisory.ServicesDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class HospitalGoodsAdapter extends BaseQuickAdapter<HospitalGoodsBean, BaseViewHolder> {

    public HospitalGoodsAdapter() {
        super(R.layout.item_service_or_goods, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalGoodsBean item) {
        ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar),item.getShow_img());
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_content,item.getTitle());
        // A sale price of zero or less leaves the price empty; a price of 128 shows as "¥128".
        helper.setText(R.id.tv_price,item.getSale_price()>0?"\u00a5"+item.getSale_price():"");
        // For a service with a non-empty min_price, that text replaces the sale price exactly as
        // given, with no sign added. So a sale price of 0 with a min_price of "¥80" shows "¥80".
        if (item.getExtra() != null) {
            if (TextUtils.equals(item.getExtra().getGoods_type(),"service")) {
                if (!TextUtils.isEmpty(item.getExtra().getMin_price())) {
                    helper.setText(R.id.tv_price, item.getExtra().getMin_price());
                }
            }
        }
        // Commas in the tag names become four spaces. The tag view is hidden when there are no
        // tags, so a recycled row keeps no old tags.
        if (!TextUtils.isEmpty(item.getTag_names())){
            helper.setText(R.id.tv_goods_tags, item.getTag_names().replaceAll(",", "    "));
            helper.setGone(R.id.tv_goods_tags, true);
        }else {
            helper.setGone(R.id.tv_goods_tags,false);
        }
    }

    /**
     * 查看服务或商品
     */
    public void openGoodsDetail() {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                HospitalGoodsBean item = (HospitalGoodsBean) adapter.getData().get(i);
                if (item == null) return;
                // An item whose extra says goods_type "service" opens ServicesDetailActivity under
                // service_goods_id. Any other item, including one with no extra, opens
                // GoodsDetailActivity under goods_id.
                if (item.getExtra() != null&&TextUtils.equals(item.getExtra().getGoods_type(),"service")) {
                    Intent intent = new Intent(mContext, ServicesDetailActivity.class);
                    intent.putExtra("service_goods_id", item.get_id());
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", item.get_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
