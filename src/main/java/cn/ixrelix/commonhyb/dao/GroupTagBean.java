/*
 * Holds the data for one tag: an id, a name, an image, a level, and child tags of the same type,
 * so a list of these forms a tree. Setters store what they are given as is.
 */
package cn.ixrelix.commonhyb.dao;

import java.util.List;

public class GroupTagBean {
    private String id;
    private String name;
    private String img;
    private int level;
    /**
     * Stays null until set, so code that walks the tree must check it before iterating.
     */
    private List<GroupTagBean> childs;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<GroupTagBean> getChilds() {
        return childs;
    }

    public void setChilds(List<GroupTagBean> childs) {
        this.childs = childs;
    }
}
