/*
 * Shows knowledge-section rows, each with a title and a two-column grid of tags held in its own
 * nested adapter. Tapping a tag opens either a subject detail screen or an article search screen,
 * depending on the tag's type. It then logs an analytics event with the tag name.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.dao.KepuTagBean;
import cn.ixrelix.dao.KepuTagListBean;
import cn.ixrelix.ui.activity.advisory.SubjectDetailActivity;
import cn.ixrelix.ui.activity.group.SearchArticleListActivity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 科普
 *
 */

public class KepuTagListAdapter extends BaseQuickAdapter<KepuTagListBean, BaseViewHolder> {
    public KepuTagListAdapter() {
        super(R.layout.item_kepu_tag_list, new ArrayList<KepuTagListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, KepuTagListBean item) {
        // A section with no children hides its whole row and skips the grid setup, so empty groups
        // take no space.
        if (CommonUtil.isEmpty(item.childs)) {
            helper.setGone(R.id.ll_root, false);
            return;
        }
        helper.setGone(R.id.ll_root, true);

        helper.setText(R.id.tv_name, item.name);

        // The layout manager and a fresh inner adapter are created on every bind, so a recycled
        // row gets the current section's tags and listener rather than the previous ones.
        RecyclerView rv = helper.getView(R.id.rv_tag_list);
        rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv.setHasFixedSize(true);

        BaseQuickAdapter adapter = new BaseQuickAdapter<KepuTagBean, BaseViewHolder>(R.layout.item_kepu_tag, new ArrayList<KepuTagBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, KepuTagBean item) {
                helper.setText(R.id.tv_name, item.name);
            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KepuTagBean bean = (KepuTagBean) adapter.getData().get(position);
                if (bean == null) return;

                Intent intent;
                // Only type "1" opens the subject detail screen with the tag's _id. Any other
                // value, including null, goes to the article search list.
                if (TextUtils.equals("1", bean.type)) {
                    intent = new Intent(mContext, SubjectDetailActivity.class);
                    intent.putExtra("subject_id", bean._id);

                } else {
                    intent = new Intent(mContext, SearchArticleListActivity.class);
                    intent.putExtra(SearchArticleListActivity.EXTRA_NAME, bean.name);
                    intent.putExtra(SearchArticleListActivity.EXTRA_SOURCE, "");

                    // Tags are joined with commas and no trailing separator, so ["a","b","c"]
                    // becomes "a,b,c". With no tags, the extra is not added at all.
                    if (CommonUtil.isNotEmpty(bean.tags_arr)) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < bean.tags_arr.size(); i++) {
                            sb.append(bean.tags_arr.get(i));
                            if (i != bean.tags_arr.size() - 1)
                                sb.append(",");
                        }

                        intent.putExtra(SearchArticleListActivity.EXTRA_TAGS, sb.toString());
                    }
                }

                mContext.startActivity(intent);

                AnalyticsUtil.logEvent(mContext, "tool_baodian", "click", "", "", "", bean.name);
            }
        });

        // The data is set after the adapter is attached, so setNewData fills the grid already in
        // place.
        rv.setAdapter(adapter);
        adapter.setNewData(item.childs);
    }
}
