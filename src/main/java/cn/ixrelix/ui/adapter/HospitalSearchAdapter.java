/*
 * Binds hospital search results into item_search_hospital rows and opens a clinic or hospital
 * detail page when a row is tapped. convert shows the first image, the name and the intro. It adds
 * level, property and qualifications when the result carries hospital data. openHospitalDetail
 * installs the click handler and uses hospitalType to choose the screen. bindImages fills a
 * GridView from a comma-separated image string.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.SearchResultBean;
import cn.ixrelix.ui.activity.advisory.ClinicDetailActivity;
import cn.ixrelix.ui.activity.advisory.HospitalDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HospitalSearchAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {
    private String keyword;

    /**
     * The data starts as an empty ArrayList that the base adapter fills later.
     */
    public HospitalSearchAdapter() {
        super(R.layout.item_search_hospital, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        // Only the first image is used as the avatar. With no images the avatar is cleared.
        if (CollectionUtil.isNotEmpty(item.images)){
            ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar),item.images.get(0));
        } else {
            ((SimpleDraweeView) helper.getView(R.id.iv_avatar)).setImageURI((String) null);
        }
        helper.setText(R.id.tv_name,item.title);
        helper.setText(R.id.tv_content,item.intro);
        // Hospital fields are written only when hospital data is present. The qualification list
        // has its commas turned into four spaces, and its view is made visible.
        if (item.hospital!=null){
            helper.setText(R.id.tv_level,item.hospital.hospitalLevel);
            helper.setText(R.id.tv_belong,item.hospital.hospitalProperty);
            helper.setText(R.id.tv_goods_at,item.hospital.hospitalQualify.replaceAll(",", "    "));
            helper.setGone(R.id.tv_goods_at,true);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Splits the string on commas and keeps at most the first three entries. The grid is hidden
     * when the string is empty or splits to nothing, as "," does.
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
    public void openHospitalDetail() {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // A null item ends the tap with no screen opened.
                SearchResultBean item = (SearchResultBean) adapter.getItem(i);
                if (item == null) return;
                // A hospitalType of 1 opens ClinicDetailActivity. Any other value, or a missing
                // hospital, opens HospitalDetailActivity. Both take the result id under
                // hospital_id.
                if (item.hospital != null && item.hospital.hospitalType == 1){
                    Intent intent = new Intent(mContext, ClinicDetailActivity.class);
                    intent.putExtra("hospital_id", item.id);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, HospitalDetailActivity.class);
                    intent.putExtra("hospital_id", item.id);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
