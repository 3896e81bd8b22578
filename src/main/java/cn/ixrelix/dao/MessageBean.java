/*
 * A message that is built either empty or from a NoticeList. The NoticeList path sets type to
 * "system" and copies only the id, title, msg and url, so every other field keeps its default.
 */
package cn.ixrelix.dao;

import chatdao.NoticeList;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public String _id;
    public String type;
    public String category;
    public String title;
    public String msg;
    public String url;
    public String topic_id;
    public String author_id;
    public int floor_num;
    public String t_type;
    public String groupName;
    public int dayNum;
    /**
     * isElves starts false, and neither constructor sets it.
     */
    public boolean isElves;

    public MessageBean() {
    }

    /**
     * A system notice kept in the local notice list.
     */
    public MessageBean(NoticeList notice) {
        this.type = "system";
        this._id = notice.getMsg_id();
        this.title = notice.getTitle();
        this.msg = notice.getMsg();
        this.url = notice.getUrl();
    }

    @Override
    public String toString() {
        return "MessageBean{_id=" + _id + ", type=" + type + ", title=" + title + ", url=" + url + "}";
    }
}
