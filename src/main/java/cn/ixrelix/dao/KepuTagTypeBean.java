/*
 * Top level of the tag tree: an _id, a name and a list of KepuTagListBean children.
 */
package cn.ixrelix.dao;

import java.util.List;

public class KepuTagTypeBean {
    public String _id;
    public String name;
    public List<KepuTagListBean> childs;

}
