/*
 * Holds one user address as five strings with plain getters and setters; OrderConfirmFeed carries
 * one in its addr field.
 */
package cn.ixrelix.dao;

public class UserAddressBean {
    private String id;
    private String user_name;
    private String user_mobile;
    /**
     * user_region and user_addr are stored separately and never joined here, so the caller must
     * build a full address line.
     */
    private String user_region;
    private String user_addr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_region() {
        return user_region;
    }

    public void setUser_region(String user_region) {
        this.user_region = user_region;
    }

    public String getUser_addr() {
        return user_addr;
    }

    public void setUser_addr(String user_addr) {
        this.user_addr = user_addr;
    }
}
