/*
 * A list row wrapping a list of HospitalGoodsBean. getItemType always returns 4, whatever the list
 * holds.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeGoodsBean implements MultiItemEntity {
    public List<HospitalGoodsBean> goods;

    @Override
    public int getItemType() {
        return 4;
    }
}
