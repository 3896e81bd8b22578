/*
 * A uid, loginname and avatar behind getters and setters; GroupInfoBean keeps a list of these as
 * admins. It holds the same three fields as MessageAuthorBean, but the two are separate types.
 */
package cn.ixrelix.dao;

public class RankBean {
    private String uid;
    private String loginname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
