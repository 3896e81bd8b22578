/*
 * A list row wrapping SubjectInfoBean entries. getItemType always returns 5, apart from
 * HomeGoodsBean's 4 and HomeAdvertBean's 6.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeSubjectBean implements MultiItemEntity {
    public List<SubjectInfoBean> subjects;

    @Override
    public int getItemType() {
        return 5;
    }
}
