package cn.ixrelix.dao;

public class UserRegistBean {
    public String mobile;
    public String password;
    public String code;
    public int third;

}
