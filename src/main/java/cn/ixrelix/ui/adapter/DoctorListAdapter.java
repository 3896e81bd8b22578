/*
 * Binds doctor search results into item_doctor_list rows and opens a doctor's detail page when a
 * row is tapped. The host sets the search keyword with setKeyword so that convert can highlight it
 * in each name. The host also calls openDoctorDetail once to install the click handler. bindImages
 * is a separate helper that fills a GridView from a comma-separated image string.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.SearchResultBean;
import cn.ixrelix.ui.activity.advisory.YiShengXiangQingActivity;
import cn.ixrelix.util.TextHighlightUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoctorListAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {
    private String keyword;

    /**
     * The data starts as an empty ArrayList, so rows appear only after data is added or replaced
     * through the base adapter.
     */
    public DoctorListAdapter() {
        super(R.layout.item_doctor_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        // Only the first image is used as the avatar. With no images the avatar is cleared.
        if (CollectionUtil.isNotEmpty(item.images)){
            ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.doctor_icon),item.images.get(0));
        } else {
            ((SimpleDraweeView) helper.getView(R.id.doctor_icon)).setImageURI((Uri) null);
        }

        // The name is passed to TextHighlightUtil with the current keyword and the pink2 color. A
        // keyword set after a row is bound shows in that row only when it binds again.
        helper.setText(R.id.doctor_name_text, TextHighlightUtil.highlight(keyword,item.title,mContext.getResources().getColor(R.color.pink2)));

        // Without doctor details the title line is cleared.
        if (item.doctor!=null){
            helper.setText(R.id.doctor_positional_text,item.doctor.doctPro);
        } else {
            helper.setText(R.id.doctor_positional_text,"");
        }

        helper.setText(R.id.doctor_technical,item.source);
        helper.setText(R.id.doctor_expert,item.intro);
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    /**
     * Splits the string on commas, keeps at most three entries and shows them in the grid; the
     * grid is hidden when nothing is left. For example, "a,b,c,d" shows a, b and c. By contrast,
     * "," splits to an empty array because String.split drops trailing empty strings, so the grid
     * is hidden.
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
    /**
     * 查看医生详情
     */
    public void openDoctorDetail() {
        // Installs the adapter's single item click listener, replacing any listener set before. A
        // null item ends the tap without navigating. Otherwise the row's id goes to
        // YiShengXiangQingActivity under EXTRA_DOCTOR_ID.
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                SearchResultBean item = (SearchResultBean) adapter.getItem(i);
                if (item == null) return;

                Intent intent = new Intent(mContext, YiShengXiangQingActivity.class);
                intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, item.id);
                mContext.startActivity(intent);
            }
        });
    }
}
