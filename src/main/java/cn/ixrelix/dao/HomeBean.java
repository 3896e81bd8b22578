/*
 * Two lists of AdviseBean, hitAdvise and randomArr, held as public fields with no logic.
 */
package cn.ixrelix.dao;

import java.util.List;

public class HomeBean {
    public List<AdviseBean> hitAdvise;
    public List<AdviseBean> randomArr;

}
