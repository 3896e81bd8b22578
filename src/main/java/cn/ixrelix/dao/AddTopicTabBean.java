/*
 * Holds a tab's title and an int icon value through plain getters and setters; both stay null or 0
 * until set.
 */
package cn.ixrelix.dao;

public class AddTopicTabBean {
    private String title;
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
