/*
 * A message card with a title, intro and images, plus a nested Message that itself nests an
 * author, Topic, Reply and Extra. Every field is public, and there is no logic.
 */
package cn.ixrelix.dao;

public class MessageSystemBean {
    public String title;
    public String intro;
    public String images;
    public Message message;

    public static class Message {
        public String messageId;
        public String type;
        public String category;
        public String linkUrl;
        public long createAt;
        public boolean hasRead;
        public String elvesDynamicTime;
        public MessageAuthorBean author;
        public Topic topic;
        public Reply reply;
        public Extra extra;

    }

    public static class Topic {
        public String id;
        public String content;

    }

    public static class Reply {
        /**
         * floorNum is an Integer, not an int, so a missing value stays null rather than 0, and
         * unboxing it without a null check throws NullPointerException.
         */
        public Integer floorNum;
        public String friendlyDate;

    }

    public static class Extra {
        public String merckPhase;
        public int dayNum;

    }
}
