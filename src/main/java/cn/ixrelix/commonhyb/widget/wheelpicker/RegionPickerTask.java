/*
 * Reads the region tree from the JSON asset with Gson on a background thread, then on the main
 * thread shows a wheel dialog whose city and county columns reload whenever a higher column
 * changes. The names passed to execute are stored in doInBackground and read later by the picker's
 * constructor to set the starting positions. The inner picker keeps the three indexes and turns
 * them back into names in onSubmit.
 */
package cn.ixrelix.commonhyb.widget.wheelpicker;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.commonhyb.R;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市（区县）选择：后台读取 assets/city.json，读完弹出联动滚轮。
 * execute(省, 市[, 区县]) 给出初始选中项；确定后回调 {省, 市}，不隐藏区县时为 {省, 市, 区县}
 */
public class RegionPickerTask extends AsyncTask<String, Void, List<RegionPickerTask.Province>> {

    private static final String REGION_FILE = "city.json";

    public interface Callback {
        void onRegionPicked(String[] region);
    }

    /**
     * Shape Gson fills from each top-level JSON entry, so the field names must match the JSON
     * keys.
     */
    public static class Province {
        public String name;
        public List<City> cities;
    }

    public static class City {
        public String name;
        public List<String> counties;
    }

    private final Activity activity;
    private final boolean hideCounty;
    private final Callback callback;
    /**
     * Defaults used when execute gets fewer arguments; a name not in the list selects the first
     * entry.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public RegionPickerTask(Activity activity, boolean hideCounty, Callback callback) {
        this.activity = activity;
        this.hideCounty = hideCounty;
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        // Arguments are optional and positional: execute("A") sets only the province and leaves
        // city and county at their defaults.
        if (params.length > 0) selectedProvince = params[0];
        if (params.length > 1) selectedCity = params[1];
        if (params.length > 2) selectedCounty = params[2];
        // try-with-resources closes the asset reader; any read or parse failure yields null, which
        // onPostExecute reports with a toast.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(REGION_FILE), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // The result arrives after background work, so the activity may already be closing; the
        // dialog is not shown then.
        if (activity.isFinishing()) {
            return;
        }
        if (provinces == null || provinces.isEmpty()) {
            ToastUtil.show(activity, "地区数据读取失败");
            return;
        }
        RegionPicker picker = new RegionPicker(activity, provinces);
        picker.setTitleText("选择地区");
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTopPadding(10);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCycleDisable(true);
        picker.show();
    }

    /**
     * Turns a missing name into 0 instead of -1 so the result is never negative: looking up "X" in
     * [A, B] gives 0, "B" gives 1.
     */
    private static int indexOf(List<String> names, String name) {
        int index = names.indexOf(name);
        return index < 0 ? 0 : index;
    }

    /** 省、市、区县三个联动滚轮 */
    private class RegionPicker extends WheelPicker {
        private final List<Province> provinces;
        private int provinceIndex, cityIndex, countyIndex;
        private WheelView cityView, countyView;

        RegionPicker(Activity activity, List<Province> provinces) {
            super(activity);
            this.provinces = provinces;
            List<String> provinceNames = new ArrayList<>();
            for (Province province : provinces) {
                provinceNames.add(province.name);
            }
            // Order matters: cityNames reads provinceIndex and countyNames reads cityIndex, so
            // each index must be set before the next lookup.
            provinceIndex = indexOf(provinceNames, selectedProvince);
            cityIndex = indexOf(cityNames(), selectedCity);
            countyIndex = indexOf(countyNames(), selectedCounty);
        }

        private List<City> cities() {
            List<City> cities = provinces.get(provinceIndex).cities;
            // A province with no cities in the JSON yields an empty list, so callers can loop
            // without a null check.
            return cities != null ? cities : new ArrayList<City>();
        }

        private List<String> cityNames() {
            List<String> names = new ArrayList<>();
            for (City city : cities()) {
                names.add(city.name);
            }
            return names;
        }

        private List<String> countyNames() {
            List<City> cities = cities();
            // Empty when the province has no cities or the chosen city has no county list.
            if (cities.isEmpty() || cities.get(cityIndex).counties == null) {
                return new ArrayList<>();
            }
            return cities.get(cityIndex).counties;
        }

        @Override
        protected View makeCenterView() {
            LinearLayout row = newRow();
            WheelView provinceView = newWheel(row);
            cityView = newWheel(row);
            // With hideCounty the county wheel is never created and countyView stays null, which
            // refresh and the listener setup check for.
            if (!hideCounty) {
                countyView = newWheel(row);
            }
            List<String> provinceNames = new ArrayList<>();
            for (Province province : provinces) {
                provinceNames.add(province.name);
            }
            provinceView.setItems(provinceNames, provinceIndex);
            // A province change sends city and county back to their first entries before
            // reloading, since the old indexes belong to the previous province's lists.
            provinceView.setOnItemSelectListener(index -> {
                provinceIndex = index;
                cityIndex = 0;
                countyIndex = 0;
                refresh();
            });
            cityView.setOnItemSelectListener(index -> {
                cityIndex = index;
                countyIndex = 0;
                refresh();
            });
            if (countyView != null) {
                countyView.setOnItemSelectListener(index -> countyIndex = index);
            }
            // Fills the city and county wheels for the starting indexes; the province wheel was
            // filled just above.
            refresh();
            return row;
        }

        private void refresh() {
            cityView.setItems(cityNames(), cityIndex);
            if (countyView != null) {
                countyView.setItems(countyNames(), countyIndex);
            }
        }

        @Override
        protected void onSubmit() {
            // An empty city or county list puts an empty string in that slot instead of indexing
            // into the list.
            String province = provinces.get(provinceIndex).name;
            List<String> cityNames = cityNames();
            String city = cityNames.isEmpty() ? "" : cityNames.get(cityIndex);
            if (hideCounty) {
                callback.onRegionPicked(new String[]{province, city});
            } else {
                List<String> countyNames = countyNames();
                callback.onRegionPicked(new String[]{province, city, countyNames.isEmpty() ? "" : countyNames.get(countyIndex)});
            }
        }
    }
}
