/*
 * Binds province names into item_hospital_select_left rows and paints the row at index selectItem
 * white, every other row with the background colour.
 */
package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.adapter.AdapterViewHolder;
import cn.ixrelix.common.ui.adapter.UniversalAdapter;
import cn.ixrelix.dao.DoctorProvinceBean;

import java.util.List;

/**
 * Province column of HospitalSelectActivity; the selected province is shown on white.
 */
public class HospitalSelectLeftAdapter extends UniversalAdapter<DoctorProvinceBean> {

    /**
     * Starts at 0, so the first province is highlighted before any selection is made.
     */
    private int selectItem = 0;

    public HospitalSelectLeftAdapter(Context context, List<DoctorProvinceBean> provinces) {
        super(context, provinces, R.layout.item_hospital_select_left);
    }

    /**
     * Only stores the index; rows change colour when convert next runs for them.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public void convert(AdapterViewHolder holder, DoctorProvinceBean item, int position) {
        holder.setText(R.id.tv_province_name, item.getProvince_name());
        // With selectItem 2, row 2 is white and rows 0, 1 and 3 get R.color.background. The colour
        // is set on every bind, so a recycled view never keeps an old highlight.
        holder.getConvertView().setBackgroundColor(ContextCompat.getColor(holder.getConvertView().getContext(),
                position == selectItem ? R.color.white : R.color.background));
    }
}
