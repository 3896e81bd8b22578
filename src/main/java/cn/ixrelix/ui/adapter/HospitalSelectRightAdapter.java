package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.dao.HospitalBean;

import java.util.List;

/**
 * Hospital column of HospitalSelectActivity: the hospitals of the chosen province by name.
 */
public class HospitalSelectRightAdapter extends BaseAdapter {

    private Context context;
    private List<HospitalBean> hospitals;

    public HospitalSelectRightAdapter(Context context, List<HospitalBean> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {
        return hospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hospital_select_right, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_hospital_name);
        tvName.setText(hospitals.get(position).getHospital_name());
        return convertView;
    }
}
