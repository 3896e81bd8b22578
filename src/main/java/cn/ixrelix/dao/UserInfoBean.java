/*
 * Holds one user's summary as public fields with no logic.
 */
package cn.ixrelix.dao;

public class UserInfoBean {
    public String uid;
    public String loginname;
    public String avatar;
    public int score2;
    public double percent;

}
