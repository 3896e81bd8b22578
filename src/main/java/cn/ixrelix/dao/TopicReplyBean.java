/*
 * Models one reply on a post, with its author, the author it answers, nested refer replies and an
 * Extra holder. getItemType always returns 0, so every reply uses the same adapter layout.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TopicReplyBean implements MultiItemEntity {
    public String id;
    public String content;
    public String imgs;
    public String voice;
    public float voice_length;
    public AuthorBean author;
    public AuthorBean to_author;
    public String author_type;
    public int floor_num;
    public String friendly_date;
    public boolean hide_reply;
    public int like_count;
    public int is_like;
    public int reply_count;
    public List<TopicReplyBean> refer;
    public Extra extra;

    @Override
    public int getItemType() {
        return 0;
    }

    public static class Extra {
        public String program;
        public int show_adoption;

    }
}
