/*
 * Child row under a DresserHelpBean header: a numbered help line whose item type is always 1,
 * telling it apart from headers of type 0.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DresserHelpContentBean implements MultiItemEntity {
    /**
     * Number given by the creator; nothing here checks it against the line's real position.
     */
    private int index;
    private String content;

    public DresserHelpContentBean(int index, String content) {
        this.index = index;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
