/*
 * A uid, loginname and avatar held as public Strings; MessageSystemBean.Message uses it as its
 * author.
 */
package cn.ixrelix.dao;

public class MessageAuthorBean {
    public String uid;
    public String loginname;
    public String avatar;

}
