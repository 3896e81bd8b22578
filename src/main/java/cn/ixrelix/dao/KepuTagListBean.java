/*
 * A tag group with an avatar, a list of KepuTagBean children, and an isChecked flag that starts
 * false.
 */
package cn.ixrelix.dao;

import java.util.List;

public class KepuTagListBean {
    public String _id;
    public String name;
    public String avatar;
    public List<KepuTagBean> childs;
    public boolean isChecked;

}
