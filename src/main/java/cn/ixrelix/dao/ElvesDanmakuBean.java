/*
 * An intro text plus a nested Elves object whose sender is an AuthorBean.
 */
package cn.ixrelix.dao;

public class ElvesDanmakuBean {
    public Elves elves;
    public String intro;

    public static class Elves {
        public AuthorBean sender;

    }
}
