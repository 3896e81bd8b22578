package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.dao.DoctorProvinceBean;

import java.util.List;

/**
 * Province column of HospitalSelectActivity; the selected province is shown on white.
 */
public class HospitalSelectLeftAdapter extends BaseAdapter {

    private Context context;
    private List<DoctorProvinceBean> provinces;
    private int selectItem = 0;

    public HospitalSelectLeftAdapter(Context context, List<DoctorProvinceBean> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hospital_select_left, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_province_name);
        tvName.setText(provinces.get(position).getProvince_name());
        convertView.setBackgroundColor(ContextCompat.getColor(context, position == selectItem ? R.color.white : R.color.background));
        return convertView;
    }
}
