/*
 * Expandable group header for a help list: it keeps an expanded flag and a title, and collects
 * DresserHelpContentBean children through addSubItem.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DresserHelpBean implements MultiItemEntity, IExpandable<DresserHelpContentBean> {
    private String title;
    private boolean expanded;
    private List<DresserHelpContentBean> subItems;

    public DresserHelpBean(String title) {
        this.title = title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * The help lines shown under this title while it is expanded.
     */
    public List<DresserHelpContentBean> getSubItems() {
        return subItems;
    }

    /**
     * Creates the list on first add, so getSubItems returns null for a header that never had a
     * line added.
     */
    public void addSubItem(DresserHelpContentBean item) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(item);
    }

    /**
     * Headers sit at level 0 of the expandable tree, and getItemType's 0 sets them apart from
     * child rows, which report 1.
     */
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
