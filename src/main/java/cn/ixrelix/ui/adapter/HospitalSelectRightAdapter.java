/*
 * Binds a list of HospitalBean rows to item_hospital_select_right, showing each hospital's name;
 * UniversalAdapter supplies the view holder and calls convert once for each row it draws.
 */
package cn.ixrelix.ui.adapter;

import android.content.Context;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.adapter.AdapterViewHolder;
import cn.ixrelix.common.ui.adapter.UniversalAdapter;
import cn.ixrelix.dao.HospitalBean;

import java.util.List;

/**
 * Hospital column of HospitalSelectActivity: the hospitals of the chosen province by name.
 */
public class HospitalSelectRightAdapter extends UniversalAdapter<HospitalBean> {

    public HospitalSelectRightAdapter(Context context, List<HospitalBean> hospitals) {
        super(context, hospitals, R.layout.item_hospital_select_right);
    }

    @Override
    public void convert(AdapterViewHolder holder, HospitalBean item, int position) {
        // Only the name is bound, so nothing else of the bean appears in the row.
        holder.setText(R.id.tv_hospital_name, item.getHospital_name());
    }
}
