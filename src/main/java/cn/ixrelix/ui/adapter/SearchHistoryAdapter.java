/*
 * Lists past search keywords. When a keyword is set, it is highlighted inside each entry in the
 * pink2 color through TextHighlightUtil.
 */
package cn.ixrelix.ui.adapter;

import android.text.TextUtils;

import cn.ixrelix.R;
import cn.ixrelix.dao.SearchKeywordBean;
import cn.ixrelix.util.TextHighlightUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 搜索：历史
 *
 */

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchKeywordBean, BaseViewHolder> {
    public SearchHistoryAdapter() {
        super(R.layout.item_home_search_history, new ArrayList<SearchKeywordBean>());
    }

    private String keyword;

    @Override
    protected void convert(BaseViewHolder helper, SearchKeywordBean item) {
        // The clear icon is always hidden in this list.
        helper.setGone(R.id.iv_clear, false);
        // A null or empty keyword shows the entry as plain text.
        if (TextUtils.isEmpty(keyword)) {
            helper.setText(R.id.tv_text, item.content);
        } else {
            helper.setText(R.id.tv_text, TextHighlightUtil.highlight(keyword, item.content, mContext.getResources().getColor(R.color.pink2)));
        }
    }

    /**
     * Only stores the keyword. Rows already on screen keep their old text until the adapter
     * rebinds them.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
