/*
 * Response whose data groups search hits by kind, each kind kept as its own list of
 * SearchResultBean.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.SearchResultBean;

import java.util.List;

/**
 * 综合搜索结果
 */
public class SearchResultFeed extends BaseFeed {
    public SearchResult data;

    /**
     * Implements java.io.Serializable, so the whole grouping and its seven lists can go wherever
     * Serializable values are accepted.
     */
    public static class SearchResult implements java.io.Serializable {
        public List<SearchResultBean> article;
        public List<SearchResultBean> hospital;
        public List<SearchResultBean> doctor;
        public List<SearchResultBean> service;
        public List<SearchResultBean> goods;
        public List<SearchResultBean> subjects;
        public List<SearchResultBean> topic;
    }
}
