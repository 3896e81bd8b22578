/*
 * Fills a flow layout with one clickable tag per non-empty name. Each click opens the article
 * search for that name, with a source built from the page type and the item type.
 */
package cn.ixrelix.view.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.ui.activity.group.SearchArticleListActivity;

import java.util.List;

/**
 * 帖子标签：点击标签按该标签搜索文章
 */
public class GroupItemTagView extends TagFlowLayout {

    /** 所在页面类型，如 "feed"；与条目类型一起作为搜索来源 */
    private String type = "";
    private String item_type = "";
    /**
     * Read only inside init, so setTagTextSize must be called before init to affect the tags.
     */
    private float tagTextSize = 12;

    public GroupItemTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setTagTextSize(float sp) {
        this.tagTextSize = sp;
    }

    public void init(List<String> tags) {
        // Clears the old tags first; a null list leaves the view empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (final String name : tags) {
            if (TextUtils.isEmpty(name)) continue;
            TextView tag = newTag(name, tagTextSize);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchArticleListActivity.class);
                    intent.putExtra(SearchArticleListActivity.EXTRA_NAME, name);
                    intent.putExtra(SearchArticleListActivity.EXTRA_SOURCE,
                            TextUtils.isEmpty(item_type) ? type : type + "_" + item_type);
                    getContext().startActivity(intent);
                }
            });
            addView(tag);
        }
    }
}
