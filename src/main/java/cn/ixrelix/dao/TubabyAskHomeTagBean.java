/*
 * Holds one named group of tag strings. tags stays null until setTags is called, so callers should
 * check it before iterating.
 */
package cn.ixrelix.dao;

import java.util.List;

public class TubabyAskHomeTagBean {
    private String name;
    private List<String> tags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
