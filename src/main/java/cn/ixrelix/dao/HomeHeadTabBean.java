/*
 * A title, a val string and an isComplete flag held as public fields with no logic.
 */
package cn.ixrelix.dao;

public class HomeHeadTabBean {
    public String title;
    public String val;
    public boolean isComplete;

}
