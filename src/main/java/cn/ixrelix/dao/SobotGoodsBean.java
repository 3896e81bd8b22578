/*
 * Holds one goods entry as three public strings: name, image and URL.
 */
package cn.ixrelix.dao;

public class SobotGoodsBean {
    public String name;
    public String img;
    public String url;

}
