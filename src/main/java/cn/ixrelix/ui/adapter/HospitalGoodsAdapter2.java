/*
 * Lists hospital goods with name, summary, price and image, and opens a detail screen on tap:
 * ServicesDetailActivity when the item's extra has goods_type "service", GoodsDetailActivity
 * otherwise. Row clicks are handled only after initItemClick is called, because the constructor
 * does not register them.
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

public class HospitalGoodsAdapter2 extends BaseQuickAdapter<HospitalGoodsBean, BaseViewHolder> {
    public HospitalGoodsAdapter2() {
        super(R.layout.item_goods_h, new ArrayList<HospitalGoodsBean>());
    }

    /**
     * A sale price above zero is shown prefixed with ¥, while zero or less leaves the price text
     * empty.
     */
    @Override
    protected void convert(BaseViewHolder holder, HospitalGoodsBean item) {
        //商品名称
        holder.setText(R.id.tv_name, item.getName());

        //商品简介
        holder.setText(R.id.tv_content, item.getTitle());

        //商品价格
        holder.setText(R.id.tv_price, (item.getSale_price() > 0 ? "\u00A5" + item.getSale_price()
                : ""));

        //图片
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.iv_avatar), item.getShow_img());
    }

    public void initItemClick(){
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalGoodsBean bean = (HospitalGoodsBean) adapter.getData().get(position);
                // Items without an id are ignored, because both detail screens are opened by id
                // alone.
                if (bean == null || TextUtils.isEmpty(bean.get_id())) {
                    return;
                }

                //服务
                if(bean.getExtra() != null && TextUtils.equals(bean.getExtra().getGoods_type(), "service")){
                    // A service item returns after starting ServicesDetailActivity, so it never
                    // falls through to the goods screen; the two screens read the id under
                    // different extra keys.
                    Intent intent = new Intent(mContext, ServicesDetailActivity.class);
                    intent.putExtra("service_goods_id", bean.get_id());
                    mContext.startActivity(intent);
                    return;
                }

                //商品
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("goods_id", bean.get_id());
                mContext.startActivity(intent);
            }
        });
    }
}
