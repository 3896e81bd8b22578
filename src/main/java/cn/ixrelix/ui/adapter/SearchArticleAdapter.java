/*
 * Binds search results to simple article rows: convert writes the title with the current keyword
 * highlighted, the source, the visit count and a thumbnail of the first image. setKeyword only
 * stores the term and starts no rebind, so it must be called before rows are bound for the
 * highlight to show. bindItemClick must be called once to make rows respond to taps; each tap
 * opens the article page with details taken from the tapped result. showImages is a separate
 * helper that fills a GridView from a comma-separated image string.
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
import cn.ixrelix.ui.activity.web.ArticleWebActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.TextHighlightUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchArticleAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {

    /**
     * Term handed to TextHighlightUtil for every title; null until setKeyword is called.
     */
    private String keyword;

    public SearchArticleAdapter() {
        // Starts with an empty mutable list, and rows are filled later through the base adapter's
        // data methods.
        super(R.layout.item_simple_article, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean result) {
        helper.setText(R.id.tv_title, TextHighlightUtil.highlight(keyword, result.title, mContext.getResources().getColor(R.color.pink2)))
                .setText(R.id.tv_author, result.source);
        // The visit count is written only when the result carries article details.
        if (result.article != null) {
            helper.setText(R.id.tv_visit_count, result.article.visitCount + "人阅读");
        }
        // Only the first image becomes the thumbnail; setGone with true shows the view, and false
        // hides it when there are no images.
        if (CollectionUtil.isNotEmpty(result.images)) {
            helper.setGone(R.id.iv_avatar, true);
            ImageLoader.loadThumbnail((SimpleDraweeView) helper.getView(R.id.iv_avatar), result.images.get(0));
        } else {
            helper.setGone(R.id.iv_avatar, false);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Hides the grid when the string is null or empty; otherwise it shows up to three images,
     * three columns wide.
     */
    public void showImages(GridView gridView, String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            gridView.setVisibility(View.GONE);
            return;
        }
        // Splitting on commas and keeping at most three, "a,b,c,d" gives a, b, c; a string of only
        // commas splits to an empty list and hides the grid.
        List<String> list = Arrays.asList(imgs.split("[,]"));
        if (CollectionUtil.isEmpty(list)) {
            gridView.setVisibility(View.GONE);
            return;
        } else {
            List<String> imgList = list;
            if (list.size() > 3) {
                imgList = list.subList(0, 3);
            }
            gridView.setAdapter(new ItemImgsAdapter(mContext, imgList, 3, true));
            gridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定item点击监听
     */
    public void bindItemClick() {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultBean result = (SearchResultBean) adapter.getItem(position);
                // Results without article details or an article link are ignored, because the page
                // address comes from artRefer.
                if (result == null || result.article == null || result.article.artRefer == null) {
                    return;
                }
                Intent intent;
                intent = new Intent(mContext, ArticleWebActivity.class);
                // artRefer is sent both as the page URL and as the article URL; the first image
                // goes along only when one exists.
                intent.putExtra(BaseH5Activity.EXTRA_URL, result.article.artRefer);
                intent.putExtra(BaseH5Activity.EXTRA_IS_ARTICLE, true);
                intent.putExtra(BaseH5Activity.EXTRA_IS_SHAREABLE, true);
                intent.putExtra(BaseH5Activity.EXTRA_ARTICLE_ID, result.id);
                intent.putExtra(BaseH5Activity.EXTRA_TITLE, result.title);
                if (CollectionUtil.isNotEmpty(result.images)) {
                    intent.putExtra(BaseH5Activity.EXTRA_IMAGE_URL, result.images.get(0));
                }
                intent.putExtra(BaseH5Activity.EXTRA_ARTICLE_URL, result.article.artRefer);
                mContext.startActivity(intent);
            }
        });
    }
}
