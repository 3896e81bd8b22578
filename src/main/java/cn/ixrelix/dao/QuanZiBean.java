/*
 * A group record with private fields behind getters and setters, plus two public flags, isMyFirst
 * and isMoreFirst, that are set directly without accessors. It is Serializable, and GroupInfoBean
 * nests one.
 */
package cn.ixrelix.dao;

import java.io.Serializable;

public class QuanZiBean implements Serializable {
    private String _id;
    private String name;
    private String title;
    private String avatar;
    /**
     * is_concern is an int, not a boolean, and the getter returns the stored number unchanged.
     */
    private int is_concern;
    private int huaiyun_count;
    /**
     * These two public flags start false. They are not transient, so they are serialized along
     * with the private fields.
     */
    public boolean isMyFirst;
    public boolean isMoreFirst;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public int getHuaiyun_count() {
        return huaiyun_count;
    }

    public void setHuaiyun_count(int huaiyun_count) {
        this.huaiyun_count = huaiyun_count;
    }
}
