/*
 * Shows articles as single-layout rows and, once setItemListeners has been called, opens the
 * tapped article in ArticleWebActivity. Each row binds a thumbnail, title, source and reading
 * count, and hides the bottom divider on the final row. loadGridImages fills a GridView with at
 * most the first three images from a comma-separated string and hides the grid when there are
 * none.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.FrescoUtil;
import cn.ixrelix.dao.FoundBean;
import cn.ixrelix.ui.activity.web.ArticleWebActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FoundArticleAdapter extends BaseQuickAdapter<FoundBean, BaseViewHolder> {

    public FoundArticleAdapter() {
        super(R.layout.item_simple_article, new ArrayList<FoundBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundBean item) {
        // The thumbnail takes space only when art_img has text, because setGone(id, true) makes it
        // VISIBLE and false makes it GONE; the image load still runs in either case.
        helper.setGone(R.id.iv_avatar, !TextUtils.isEmpty(item.art_img));
        FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.art_img);
        helper.setText(R.id.tv_title, item.art_title);
        helper.setText(R.id.tv_author, item.source);
        helper.setText(R.id.tv_visit_count, item.visit_count + "人阅读");
        // The divider shows on every row except the last: with 5 items, position 4 equals size
        // minus one, so its line is hidden.
        helper.setGone(R.id.line_bottom, helper.getLayoutPosition() != getData().size() - 1);
    }

    public void loadGridImages(GridView imgsGV, String imgsStr) {
        if (TextUtils.isEmpty(imgsStr)) {
            imgsGV.setVisibility(View.GONE);
            return;
        }
        // The regex matches a single comma, and Java's split drops trailing empty entries, so
        // "a,b," gives two entries and "," gives none; that is why the list is checked a second
        // time.
        List<String> imgs = Arrays.asList(imgsStr.split("[,]"));
        if (CollectionUtil.isEmpty(imgs)) {
            imgsGV.setVisibility(View.GONE);
            return;
        }
        List<String> displayImgs = imgs;
        // Caps the grid at three entries, so "a,b,c,d" displays a, b and c.
        if (imgs.size() > 3) {
            displayImgs = imgs.subList(0, 3);
        }
        imgsGV.setAdapter(new ItemImgsAdapter(mContext, displayImgs, 3, true));
        imgsGV.setVisibility(View.VISIBLE);
    }

    /**
     * Taps do nothing until this is called, because this is where the row click listener is
     * registered on the adapter.
     */
    public void setItemListeners() {
        setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FoundBean foundBean = (FoundBean) adapter.getItem(position);
                if (foundBean == null)
                    return;
                Intent intent = new Intent(mContext, ArticleWebActivity.class);
                // art_refer serves as both the page URL and the share URL, and the article and
                // share flags are always set to true for these rows.
                intent.putExtra(BaseH5Activity.URL, foundBean.art_refer);
                intent.putExtra(BaseH5Activity.IS_ARTICLE, true);
                intent.putExtra(BaseH5Activity.CAN_SHARE, true);
                intent.putExtra(BaseH5Activity.ARTICLE_ID, foundBean.id);// 文章id
                intent.putExtra(BaseH5Activity.TITLE, foundBean.art_title);
                intent.putExtra(BaseH5Activity.IMAGE, foundBean.art_img);
                intent.putExtra(BaseH5Activity.SHARE_URL, foundBean.art_refer);
                mContext.startActivity(intent);
            }
        });
    }
}
