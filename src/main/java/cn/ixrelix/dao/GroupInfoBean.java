/*
 * Pairs one QuanZiBean with a list of RankBean entries kept as admins. The getters return the
 * stored references themselves.
 */
package cn.ixrelix.dao;

import java.util.List;

public class GroupInfoBean {
    private QuanZiBean quanzi;
    private List<RankBean> admins;

    public QuanZiBean getQuanzi() {
        return quanzi;
    }

    public void setQuanzi(QuanZiBean quanzi) {
        this.quanzi = quanzi;
    }

    public List<RankBean> getAdmins() {
        return admins;
    }

    public void setAdmins(List<RankBean> admins) {
        this.admins = admins;
    }
}
