/*
 * Public-field holder for an article entry: id, image, title, art_refer, source and an int visit
 * count.
 */
package cn.ixrelix.dao;

public class FoundBean {
    public String id;
    public String art_img;
    public String art_title;
    public String art_refer;
    public String source;
    public int visit_count;

}
