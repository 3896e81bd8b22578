/*
 * Holds one search keyword, set directly or through the constructor.
 */
package cn.ixrelix.dao;

public class SearchKeywordBean {
    public String content;

    public SearchKeywordBean() {
    }

    public SearchKeywordBean(String content) {
        this.content = content;
    }
}
