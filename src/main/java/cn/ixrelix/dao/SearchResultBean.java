/*
 * Holds one search hit: common fields plus five nested public-field holders, one for each kind of
 * result, none with any logic.
 */
package cn.ixrelix.dao;

import java.util.List;

public class SearchResultBean {
    public String id;
    public String title;
    public String intro;
    public String source;
    /**
     * Not initialised here, so it stays null unless assigned; readers must check it before
     * iterating.
     */
    public List<String> images;
    /**
     * Nothing here records which nested holder is filled, so readers must null-check each one.
     */
    public Doctor doctor;
    public Article article;
    public Goods goods;
    public Topic topic;
    public Hospital hospital;

    public static class Doctor {
        public String doctName;
        public String doctPro;

    }

    public static class Article {
        public int visitCount;
        public String artRefer;

    }

    public static class Goods {
        public String title;
        public int salePrice;
        public String extra;
        public String tagNames;
        public String goodsType;

    }

    public static class Topic {
        public int replyCount;
        public int style;
        public int topicType;

    }

    public static class Hospital {
        public String hospitalLevel;
        public String hospitalProperty;
        public String hospitalQualify;
        public int hospitalType;

    }
}
