/*
 * Public-field user entry: id, name, avatar, concern and fans counts, and an int is_concern.
 */
package cn.ixrelix.dao;

public class FriendListBean {
    public String uid;
    public String name;
    public String avatar;
    public int concern_count;
    public int fans_count;
    public int is_concern;

}
