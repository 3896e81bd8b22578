/*
 * A title, an image and two links, link and slink, held as public Strings with no logic.
 */
package cn.ixrelix.dao;

public class LinkBean {
    public String title;
    public String link;
    public String slink;
    public String img;

}
