/*
 * Serializable record of an item's id, title, content text and url, with bean-style accessors;
 * implementing Serializable lets it travel in a Bundle or Intent extra as one value.
 */
package cn.ixrelix.dao;

import java.io.Serializable;

public class AdviseBean implements Serializable {
    private String _id;
    private String title;
    private String content;
    private String url;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
