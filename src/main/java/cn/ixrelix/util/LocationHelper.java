/*
 * Runs a location client that requests fixes every 5000 ms and forwards each to the callback until
 * a fix carries a province name; that fix is stored in preferences and sent to onProvince, and the
 * helper then stops itself. stop clears the client, context, callback and the shared instance, so
 * a later getInstance builds a new helper and start must be called again.
 */
package cn.ixrelix.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import cn.ixrelix.commonhyb.util.PreferenceUtils;

public class LocationHelper implements BDLocationListener {

    private static LocationHelper instance;

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private Context context;
    private LocationCallback callback;

    // 定位模式：高精度
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    // 返回的定位结果坐标系
    private String tempcoor = "GCJ02";

    private LocationClient locationClient = null;

    public interface LocationCallback {
        void onProvince(String province);

        void onLocation(BDLocation bdLocation);
    }

    /**
     * 启动定位
     */
    public void start(Context ctx, LocationCallback cb) {
        context = ctx;
        callback = cb;
        // A previous client is stopped and unlinked from this listener so only one reports here.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(this);
        }
        // The application context keeps the client from holding the caller's context.
        locationClient = new LocationClient(ctx.getApplicationContext());
        if (null != locationClient) {
            locationClient.registerLocationListener(this);
            locationClient.start();

        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);
        option.setCoorType(tempcoor);
        option.setAddrType("all");
        option.setIgnoreKillProcess(false);
        option.setScanSpan(5000);// 定位请求间隔 5000ms
        locationClient.setLocOption(option);
    }

    /**
     * 停止定位，放开调用方
     */
    public void stop() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(this);
            locationClient = null;
        }
        context = null;
        callback = null;
        instance = null;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes that arrive after stop are ignored.
        if (locationClient == null) return;
        if (null != callback) callback.onLocation(location);
        String province = location.getProvince();
        if (!TextUtils.isEmpty(province)) {
            // 去掉省份名称的最后一个字
            province = province.substring(0, province.length() - 1);
            PreferenceUtils.putString(context, "local_province_city", province + location.getCity() + location.getDistrict());
            // onProvince and the preference write come before stop, which nulls the callback and
            // context they need.
            if (null != callback) callback.onProvince(province);
            stop();
        }
    }
}
