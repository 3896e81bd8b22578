/*
 * Shows the tags saved for a tag group and lets the user remove them. Every reload reads the
 * stored JSON list, replaces the in-memory list and rebuilds one selected tag per name. Clicking a
 * tag removes that name, writes the list back and reloads. init sets the group and must run before
 * anything can load.
 */
package cn.ixrelix.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.common.util.SharedPrefsUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选标签（疾病等）。选中的标签名以 JSON 数组保存在 SharedPreferences 的 "select_tag_" + 标签组 id 下，
 * 选择页与本视图共用；点击一个标签取消选择。
 */
public class SelectTagListView extends TagFlowLayout {

    private static final String KEY_PREFIX = "select_tag_";

    private String tagId;
    private List<String> selected = new ArrayList<>();

    public SelectTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String tagId) {
        this.tagId = tagId;
        reload();
    }

    /**
     * @return 选中的标签名，逗号分隔；每次调用都重新读取，以反映选择页的修改
     */
    public String getSelectNameString() {
        // Also rebuilds the tag views. A stored ["a","b"] returns "a,b", and nothing stored
        // returns "".
        reload();
        return TextUtils.join(",", selected);
    }

    /**
     * Serialises the in-memory list without reloading, so it reflects the last reload or removal.
     */
    public String getSelectJson() {
        return new Gson().toJson(selected);
    }

    private void reload() {
        selected.clear();
        // Before init, tagId is null and the view is emptied.
        if (tagId != null) {
            String json = SharedPrefsUtil.getString(getContext(), KEY_PREFIX + tagId, "");
            if (!TextUtils.isEmpty(json)) {
                List<String> saved = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                if (saved != null) selected.addAll(saved);
            }
        }
        removeAllViews();
        for (final String name : selected) {
            TextView tag = newTag(name, 13);
            setTagSelected(tag, true);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the stored list holds duplicates, only the first matching name is
                    // removed.
                    selected.remove(name);
                    SharedPrefsUtil.putString(getContext(), KEY_PREFIX + tagId, getSelectJson());
                    reload();
                }
            });
            addView(tag);
        }
    }
}
