/*
 * Binds service and goods search results into item_service_or_goods rows and opens the matching
 * detail screen when a row is tapped. convert highlights the keyword set through setKeyword in
 * each title. When the result has goods data, it fills the content, price and tags, decoding the
 * goods' extra JSON to find a service's minimum price. openServiceOrGoodsDetail installs the click
 * handler and uses goods.goodsType, not the decoded extra, to tell services from goods.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.GoodsDetailInfoBean;
import cn.ixrelix.dao.SearchResultBean;
import cn.ixrelix.ui.activity.advisory.GoodsDetailActivity;
import cn.ixrelix.ui.activity.advisory.ServicesDetailActivity;
import cn.ixrelix.util.TextHighlightUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceOrGoodsAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {
    private String keyword;

    /**
     * Rows start empty until data is added through the base adapter.
     */
    public ServiceOrGoodsAdapter() {
        super(R.layout.item_service_or_goods, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        // Only the first image becomes the avatar. With no images the avatar is cleared, so a
        // recycled row shows no old picture.
        if (CollectionUtil.isNotEmpty(item.images)){
            ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar),item.images.get(0));
        } else {
            ((SimpleDraweeView) helper.getView(R.id.iv_avatar)).setImageURI((String) null);
        }
        helper.setText(R.id.tv_name, TextHighlightUtil.highlight(keyword,item.title,mContext.getResources().getColor(R.color.pink2)));
        if (item.goods!=null){
            helper.setText(R.id.tv_content,item.goods.title);
            // The sale price with a yuan sign is the default price text and may be replaced below
            // for services.
            helper.setText(R.id.tv_price,"\u00a5"+item.goods.salePrice);
            // extra holds JSON that Gson decodes into GoodsExtra on every bind. Text that Gson
            // cannot parse makes fromJson throw.
            if (!TextUtils.isEmpty(item.goods.extra)){
                Gson gson = new Gson();
                GoodsDetailInfoBean.GoodsExtra goodsExtra = gson.fromJson(item.goods.extra, GoodsDetailInfoBean.GoodsExtra.class);
                if (goodsExtra != null) {
                    if (TextUtils.equals(goodsExtra.goods_type,"service")) {
                        if (!TextUtils.isEmpty(goodsExtra.min_price)) {
                            // A leading full-width yuan sign is removed before the normal sign is
                            // added, so "￥99" shows as "¥99" rather than with two signs.
                            if (goodsExtra.min_price.startsWith("\uffe5")) {
                                goodsExtra.min_price = goodsExtra.min_price.substring(1);
                            }
                            helper.setText(R.id.tv_price, "\u00a5" + goodsExtra.min_price);
                        }
                    }
                }
            }
            // Commas in the tag names become two spaces. The tag view is hidden when there are no
            // tags.
            if (!TextUtils.isEmpty(item.goods.tagNames)){
                helper.setText(R.id.tv_goods_tags, item.goods.tagNames.replaceAll(",", "  "));
                helper.setGone(R.id.tv_goods_tags, true);
            }else {
                helper.setGone(R.id.tv_goods_tags,false);
            }
        }
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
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
    /**
     * 查看服务或商品
     */
    public void openServiceOrGoodsDetail() {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                SearchResultBean item = (SearchResultBean) adapter.getItem(i);
                if (item == null) return;
                // Only a goods type equal to "service" opens ServicesDetailActivity under
                // service_goods_id. A missing goods or type opens GoodsDetailActivity under
                // goods_id. Both screens receive the search result id.
                if (item.goods != null&&item.goods.goodsType!=null&&item.goods.goodsType.equals("service")) {
                    Intent intent = new Intent(mContext, ServicesDetailActivity.class);
                    intent.putExtra("service_goods_id", item.id);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", item.id);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
