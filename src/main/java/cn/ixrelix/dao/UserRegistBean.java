package cn.ixrelix.dao;

/**
 * The user that registration and login answer with (PrefsUtil.saveUserInfo keeps these fields).
 */
public class UserRegistBean {
    public String user_id;
    public String accesstoken;
    public String name;
    public String avatar;
    public int third;

}
