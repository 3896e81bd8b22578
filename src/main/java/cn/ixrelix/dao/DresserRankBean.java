/*
 * One ranking entry: the user as an AuthorBean plus int topic, topic_jing and reply counts and an
 * is_concern value, all behind plain getters and setters.
 */
package cn.ixrelix.dao;

public class DresserRankBean {
    private AuthorBean author;
    private int topic;
    private int topic_jing;
    private int reply;
    /**
     * An int rather than a boolean; no values are defined in this class.
     */
    private int is_concern;

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public int getTopic_jing() {
        return topic_jing;
    }

    public void setTopic_jing(int topic_jing) {
        this.topic_jing = topic_jing;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }
}
