/*
 * Holds the data for one share tab: a label, an int icon and a selected flag. The two-argument
 * constructor leaves select false.
 */
package cn.ixrelix.commonhyb.dao;

public class ShareTabBean {
    private String name;
    private int icon;
    private boolean select;

    public ShareTabBean() {
    }

    public ShareTabBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
