/*
 * Parent tag in a two-level tag tree: an id and name plus a children list of
 * DiaryTubeTagMechanismBean leaves.
 */
package cn.ixrelix.dao;

import java.util.List;

public class DiaryTubeTagPositionBean {
    private String id;
    private String name;
    /**
     * Stays null until set, and getChildren returns the list itself.
     */
    private List<DiaryTubeTagMechanismBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DiaryTubeTagMechanismBean> getChildren() {
        return children;
    }

    public void setChildren(List<DiaryTubeTagMechanismBean> children) {
        this.children = children;
    }
}
