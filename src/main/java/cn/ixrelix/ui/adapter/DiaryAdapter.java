/*
 * Binds TubeDiaryBean entries into item_tube_diary rows. Each row shows a year and month split
 * from the friendly date, the record name, info and content, a grid of comma-separated image URLs,
 * and optional cost, next-visit and type lines. Tapping a grid image opens a zoomable viewer at
 * that index. The ll_main area is registered as a child click target, so the listener from
 * setDiaryClickListener can open the diary detail screen for the row.
 */
package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.ZoomableImageActivity;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.dao.TubeDiaryBean;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiaryAdapter extends BaseQuickAdapter<TubeDiaryBean, BaseViewHolder> {
    public DiaryAdapter() {
        super(R.layout.item_tube_diary, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final TubeDiaryBean bean) {
        // friendly_date is split on "/": "a/b/c" sets year "a" and month "b-c". With fewer than
        // three parts only the year is set. Without a "/" both texts are left empty.
        helper.setText(R.id.tv_year, "");
        helper.setText(R.id.tv_month, "");
        if (!TextUtils.isEmpty(bean.getFriendly_date()) && bean.getFriendly_date().contains("/")) {
            String[] date = bean.getFriendly_date().split("/");
            // Guards date[0] against a value like "/", which splits into an empty array.
            if (CollectionUtil.isNotEmpty(date)) {
                helper.setText(R.id.tv_year, date[0]);
                if (date.length >= 3) {
                    helper.setText(R.id.tv_month, date[1] + "-" + date[2]);
                }
            }
        }

        helper.setText(R.id.tv_date_name, bean.getBingli_name())
                .setText(R.id.tv_blinfo, bean.getBingli_info())
                .setText(R.id.tv_content, bean.getDiary_content());
        helper.setGone(R.id.tv_blinfo, !TextUtils.isEmpty(bean.getBingli_info()));
        helper.setGone(R.id.tv_content, !TextUtils.isEmpty(bean.getDiary_content()));

        // Visibility first follows whether the string is empty. bindImages then sets it again and
        // can hide the grid for a string made only of commas.
        helper.setGone(R.id.gv_imgs, !TextUtils.isEmpty(bean.getBingli_imgs()));
        final GridView gridView = helper.getView(R.id.gv_imgs);
        bindImages(gridView, bean.getBingli_imgs());
        // The listener is replaced on each bind so it captures this row's bean. The viewer gets
        // the raw comma-separated string and the tapped index, which matches the grid order
        // because both come from the same comma split.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_img = new Intent(mContext, ZoomableImageActivity.class);
                intent_img.putExtra("img_urls", bean.getBingli_imgs());
                intent_img.putExtra("img_position", position);
                mContext.startActivity(intent_img);
            }
        });

        // Registers ll_main so its taps reach the OnItemChildClickListener installed by
        // setDiaryClickListener; without this call that listener never fires for the row.
        helper.addOnClickListener(R.id.ll_main);
        // Whether the cost line shows depends on the money id being present, not on the amount.
        if (!TextUtils.isEmpty(bean.getMoney_id())) {
            helper.setText(R.id.tv_money, "本次费用:" + bean.getMoney() + "元");
            helper.setGone(R.id.ll_tubemoney, true);
        } else {
            helper.setGone(R.id.ll_tubemoney, false);
        }
        if (!TextUtils.isEmpty(bean.getFriendly_next_date())) {
            helper.setText(R.id.tv_nextdate, "下次就诊:" + bean.getFriendly_next_date());
            helper.setGone(R.id.ll_nextdate, true);
        } else {
            helper.setGone(R.id.ll_nextdate, false);
        }

        if (TextUtils.isEmpty(bean.getDiary_type())) {
            helper.setGone(R.id.tv_type, false);
        } else {
            helper.setGone(R.id.tv_type, true);
            helper.setText(R.id.tv_type, bean.getDiary_type());
        }
    }

    public void bindImages(GridView gridview, String imgStr) {
        if (TextUtils.isEmpty(imgStr)) {
            gridview.setVisibility(View.GONE);
            return;
        }
        // The regex "[,]" splits on commas. A string such as ",," yields no elements, so the list
        // can be empty even though the string was not.
        List<String> imgList = Arrays.asList(imgStr.split("[,]"));
        if (CollectionUtil.isEmpty(imgList)) {
            gridview.setVisibility(View.GONE);
            return;
        }

        gridview.setAdapter(new ItemImgsAdapter(mContext, imgList, 4));
        gridview.setVisibility(View.VISIBLE);

    }

    /**
     * The diary id travels to the detail screen under the "topic_id" key, and the context passed
     * in here starts that screen.
     */
    public void setDiaryClickListener(final Context context, RecyclerView recyclerView) {
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                TubeDiaryBean diaryBean = (TubeDiaryBean) baseQuickAdapter.getItem(i);
                Intent intent = new Intent();
                intent.setClass(mContext, DiaryDetailActivity.class);
                intent.putExtra("topic_id", diaryBean.getDiary_id());
                context.startActivity(intent);
            }
        });
    }
}
