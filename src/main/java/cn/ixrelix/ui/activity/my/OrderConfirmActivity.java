/*
 * Drives the order confirmation screen: it reads the goods id, SKU id and appointment time from
 * the launch extras, posts them to the goods detail endpoint and fills the price, phone, address,
 * coupon and time views from the reply. The loaded goods, the chosen address and the chosen coupon
 * are shared state. Both showOrderInfo and the two @Subscribe handlers update the address and
 * coupon. Submitting checks agreement, phone, goods and address, then posts the order with the
 * same state. On success it opens the payment screen and finishes. Both requests carry TAG, so
 * onDestroy cancels whichever is pending.
 */
package cn.ixrelix.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.dao.CouponBean;
import cn.ixrelix.dao.GoodsBean;
import cn.ixrelix.dao.UserAddressBean;
import cn.ixrelix.feed.OrderConfirmFeed;
import cn.ixrelix.feed.OrderFeed;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.NetUtil;
import cn.ixrelix.util.PrefsUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单
 */

public class OrderConfirmActivity extends BaseTSwipActivity {

    /**
     * Shared by the detail request and the order request, so the single cancelRequest in onDestroy
     * drops both.
     */
    public final static String TAG = "OrderConfirmActivity";

    /**
     * Keys read in handleExtras; the launching screen must put its values under these exact
     * strings.
     */
    public static String EXTRA_GOODS_ID = "goods_id";
    public static String EXTRA_GOODS_SKU_ID = "goodsSkuId";
    public static String EXTRA_APPOINT_TIME = "appoint_time";

    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.tv_project)
    TextView tv_project;
    @Bind(R.id.tv_price_good)
    TextView tv_price_good;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.tv_coupon_name)
    TextView tv_coupon_name;
    @Bind(R.id.tv_price_order)
    TextView tv_price_order;
    @Bind(R.id.tv_price_coupon)
    TextView tv_price_coupon;
    @Bind(R.id.tv_notice)
    TextView tv_notice;
    @Bind(R.id.tv_price_final)
    TextView tv_price_final;
    @Bind(R.id.iv_agreement)
    ImageView iv_agreement;
    /**
     * 地址部分
     */
    @Bind(R.id.tv_address_name)
    TextView tv_address_name;
    @Bind(R.id.tv_address_phone)
    TextView tv_address_phone;
    @Bind(R.id.tv_address_left)
    TextView tv_address_left;
    @Bind(R.id.tv_address_right)
    TextView tv_address_right;
    @Bind(R.id.fl_address)
    FrameLayout fl_address;

    @Bind(R.id.fl_address_add)
    FrameLayout fl_address_add;
    @Bind(R.id.tv_address_add)
    TextView tv_address_add;

    /**
     * 时间部分
     */
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.fl_time)
    FrameLayout fl_time;

    /**
     * Empty defaults keep the request parameters non-null when an extra is absent.
     */
    private String goodsId = "";
    private String goodsSkuId = "";
    private String appointTime = "";
    private GoodsBean goods;
    private UserAddressBean address;
    private CouponBean coupon;

    /**
     * Set just before the order request and cleared only on failure or error; while true,
     * tv_submit shows a toast instead of sending a second order.
     */
    private boolean submitting = false;
    /**
     * Starts true, so the order can be submitted without first tapping the agreement row; each tap
     * on ll_agreement flips it.
     */
    private boolean agreed = true;

    @Override
    protected View getLoadingTargetView() {
        return ll_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void handleExtras(Bundle bundle) {
        // The "" default means a missing key yields an empty string, never null, and that empty
        // value is still sent to the server.
        goodsId = bundle.getString(EXTRA_GOODS_ID, "");
        goodsSkuId = bundle.getString(EXTRA_GOODS_SKU_ID, "");
        appointTime = bundle.getString(EXTRA_APPOINT_TIME, "");

    }

    @Override
    protected void initData() {
        setTitle("订单确认");
        // Loading starts here, so every view that depends on goods stays unset until the reply
        // arrives.
        loadGoodsDetail();
    }

    @OnClick({R.id.ll_coupon, R.id.fl_address, R.id.tv_agreement, R.id.tv_submit,
            R.id.fl_address_add, R.id.ll_agreement})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_address: // 选择地址
                Intent intent_address = new Intent(context, AddressListActivity.class);
                intent_address.putExtra("is_select", true);
                startActivity(intent_address);
                break;
            case R.id.fl_address_add: // 添加地址
                Intent intent_address_edit = new Intent(context, AddressEditActivity.class);
                intent_address_edit.putExtra(AddressEditActivity.EXTRA_FROM_ORDER, true);
                startActivity(intent_address_edit);
                break;
            case R.id.ll_coupon: { // 选择优惠劵
                Intent intent = new Intent(context, CouponSelectActivity.class);
                intent.putExtra(CouponSelectActivity.EXTRA_GOODS_ID, goods.getGoods_id());
                // Appending "" turns the pre-pay price into a String extra.
                intent.putExtra(CouponSelectActivity.EXTRA_PRICE, goods.getPre_price() + "");
                intent.putExtra(CouponSelectActivity.EXTRA_COUPON, coupon);
                startActivity(intent);
                break;
            }
            case R.id.ll_agreement: { // 同意协议 按钮
                // Flips the flag first, then picks the checkbox icon from the new value, so icon
                // and flag stay in step.
                agreed = !agreed;
                if (agreed) {
                    iv_agreement.setImageResource(R.drawable.icon_checkbox_select);
                } else {
                    iv_agreement.setImageResource(R.drawable.icon_checkbox_normal);
                }
                break;
            }
            case R.id.tv_agreement: { // 服务协议
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://web.shop.example/app/about/pro_agreement.html");
                startActivity(intent);
                break;
            }
            case R.id.tv_submit: // 提交
                // The checks run in a fixed order (agreement, phone, loaded goods, address,
                // in-flight submit), and only the first failing one shows its toast.
                if (!agreed) { // 之前未选择 同意协议
                    showToast("您必须同意服务协议，才能购买");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    showToast("请填写手机号");
                    return;
                }
                if (goods == null) {
                    showToast("商品信息加载失败");
                    return;
                }
                if (goods.getNeed_addr() == 1) { // 需要选择地址
                    if (address == null || TextUtils.isEmpty(address.getId())) {
                        showToast("请选择地址");
                        return;
                    }
                }
                // This check comes after the input checks, so a repeated tap while a submit is in
                // flight still reports input errors first.
                if (submitting) {
                    showToast("订单提交中...请稍后");
                    showProgressDialog();
                    return;
                }
                // showProgressDialog runs here and again inside initViews2.
                showProgressDialog();
                initViews2();
                break;
        }
    }

    /**
     * Stores the goods first, since adapterAddress, adapterCoupon and showAppointTime all read it.
     */
    private void showOrderInfo(OrderConfirmFeed feed) {
        this.goods = feed.data;
        if (goods != null) {
            tv_project.setText(goods.getName());
            tv_price_good.setText(goods.getSale_price() + "");
            tv_price_order.setText("¥" + goods.getPre_price());
            tv_notice.setText(goods.getRemark());
            tv_price_final.setText(goods.getPre_price() +"");
        }
        // The phone field is prefilled from the logged-in user and reset to the default coupon
        // text even when goods failed to load.
        et_phone.setText(LoginUtil.getUserMobile(context));
        tv_coupon_name.setText("请选择优惠券");
        tv_price_coupon.setText("- ¥0");
        // Address, coupon and time are adapted only after this check because each reads goods.
        if (goods == null) {
            return;
        }
        adapterAddress(feed.addr);
        adapterCoupon(feed.coupon);
        // 预约时间初始化
        showAppointTime();
    }

    private void showAppointTime() {
        if (goods.getNeed_time() == 0) {
            fl_time.setVisibility(View.GONE);
        } else {
            fl_time.setVisibility(View.VISIBLE);
            // split("_")[0] keeps the text before the first underscore: "A_B" shows "A", and a
            // value with no underscore is shown whole. The full string is still what submission
            // sends.
            String date = appointTime.split("_")[0]; // 只显示 "_" 之前的部分
            tv_time.setText(date);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adapterAddress(UserAddressBean address) {
        this.address = address;
        // Both address rows are hidden first, so when goods needs no address neither row shows.
        fl_address.setVisibility(View.GONE);
        fl_address_add.setVisibility(View.GONE);
        if (goods.getNeed_addr() == 0) { // 无须填写地址
            return;
        }
        if (this.address == null) { // 地址为null
            fl_address_add.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(this.address.getId())) { // 地址id为空
            fl_address_add.setVisibility(View.VISIBLE);
            tv_address_add.setText("请选择");
        } else { // 有地址
            fl_address.setVisibility(View.VISIBLE);
            tv_address_name.setText(this.address.getUser_name());
            tv_address_phone.setText(this.address.getUser_mobile());
            tv_address_left.setText(this.address.getUser_region());
            tv_address_right.setText(this.address.getUser_addr());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adapterCoupon(CouponBean coupon) {
        this.coupon = coupon;
        // A null coupon only changes the label; the final price keeps the pre-pay value set in
        // showOrderInfo.
        if (coupon == null) { // 优惠券 为空
            tv_coupon_name.setText("暂无可用优惠券");
            tv_coupon_name.setTextColor(ContextCompat.getColor(context, R.color.light_notes_color));
        } else if (TextUtils.isEmpty(coupon.getId())) { // 不使用优惠券
            tv_coupon_name.setText("不使用优惠券");
            tv_coupon_name.setTextColor(ContextCompat.getColor(context, R.color.light_notes_color));
            tv_price_coupon.setText("¥ 0.0");
            tv_price_final.setText(goods.getPre_price() + ""); // 未使用 优惠券 实付金额 为 预付金额
        } else {
            tv_coupon_name.setText(coupon.getCoupon_price() + "元" + coupon.getCoupon_type_name());
            tv_coupon_name.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            tv_price_coupon.setText("¥" +coupon.getCoupon_price());
            // 实付金额
            if (goods.getPre_price() <= coupon.getCoupon_price()) { // 预付金额 小于等于 优惠券金额
                tv_price_final.setText("¥ 0.0");
            } else { // 预付金额 大于 优惠券金额 :: 优惠后金额
                tv_price_final.setText("¥ " + (goods.getPre_price() - coupon.getCoupon_price()));
            }
        }
    }


    /**
     * 加载商品、地址、优惠券信息
     */


    private void loadGoodsDetail() {
        // Without a network it shows the no-network view, whose retry calls this method again, and
        // sends nothing.
        if (!NetUtil.isNetConnected(this)) {
            //网络连接异常
            showNoNetworkView(this::onRetryClick);
            return;
        }
        // 验证通过 加载商品/地址/优惠券 详情
        showLoadingView();

        // Posts the goods and SKU ids; one OrderConfirmFeed reply carries the goods, the address
        // and the coupon together.
        String url = ApiEndpoints.buildAppUrl("api/v1/user/goods_detail");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goods_id", goodsId);
        params.put("goodssku_id", goodsSkuId);

        // TAG lets onDestroy cancel this request.
        VolleyHttp.postString(OrderConfirmFeed.class, appContext, url, params, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                hideLoadingView();
                OrderConfirmFeed feed = (OrderConfirmFeed) result;
                showOrderInfo(feed);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                // Failure and error both show the same retry view, and a tap on it reruns the
                // whole load.
                showLoadingViewWithRetry("连接失败咯...\n点击重连试试?", this::retryFromSuccess);

            }

            private void retryFromSuccess(View view) {
                loadGoodsDetail();

            }

            @Override
            public void onError(VolleyError error) {
                showLoadingViewWithRetry("连接失败咯...\n点击重连试试?", this::retryFromError);

            }

            private void retryFromError(View view) {
                loadGoodsDetail();
            }
        });
    }

    private void onRetryClick(View view) {
        loadGoodsDetail();
    }


    /**
     * 下单
     */

    private void initViews2() {
        // Returns before submitting is set, so the user can tap submit again once connected.
        if (!NetUtil.isNetConnected(this)) {
            hideProgressDialogDelayed();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        // Set before the request goes out, so taps made while it is in flight hit the guard in
        // onViewClick.
        submitting = true;
        showProgressDialog();
        // 请求参数
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("user_id", PrefsUtil.getString(context, "user_id", ""));
        postParams.put("goodssku_id", goodsSkuId);
        postParams.put("user_mobile", et_phone.getText().toString().trim());

        // onViewClick has already rejected a null address or an empty id when need_addr is 1, so
        // address.getId() is safe to read here.
        if (goods.getNeed_addr() == 1) { // 需要 地址
            postParams.put("user_addr_id", address.getId());
        }
        if (goods.getNeed_time() == 1) { // 需要时间
            // Sends the raw appointTime, including any part after "_" that showAppointTime hides.
            postParams.put("reserve_time", appointTime);
        }

        // Any non-null coupon is sent, including the "no coupon" choice whose id is empty.
        if (coupon != null) {
            postParams.put("user_coupon_id", coupon.getId());
        }

        String url = ApiEndpoints.buildAppUrl("api/v1/user/add_order_new");
        VolleyHttp.postString(OrderFeed.class, appContext, url, postParams, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                OrderFeed feed = (OrderFeed) result;
                Intent intent = new Intent(context, OrderPayActivity.class);
                intent.putExtra(OrderPayActivity.EXTRA_ORDER, feed.data);
                startActivity(intent);
                // The payment screen starts first, then finishOrder is handed to
                // hideProgressDialog to close this screen. submitting is left true, so no second
                // order can be sent meanwhile.
                hideProgressDialog(this::finishOrder);
            }

            private void finishOrder() {
                OrderConfirmActivity.this.finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                hideProgressDialogDelayed();
                // Clears the flag so the user can retry; the server's msg is shown when present,
                // otherwise a generic failure text.
                submitting = false;
                OrderFeed feed = (OrderFeed) result;
                if (TextUtils.isEmpty(feed.msg)) {
                    showToast("订单提交失败");
                } else {
                    showToast(feed.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                hideProgressDialogDelayed();
                submitting = false;
                showToast("订单提交失败");
            }
        });

    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Finishes this screen when an "order_pay_success" event arrives; null events, empty types
        // and any other type are ignored.
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }
        String eventType = event.getEventType();
        switch (eventType) {
            case "order_pay_success": // 支付完成
                finish();
                break;
        }
    }




    @Override
    public void onResume() {
        // Pairs with the MobclickAgent.onPause call so analytics records this screen's visible
        // period.
        super.onResume();
        // 友盟半自动化接口
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged TAG, so no callback updates this screen after it is destroyed.
        VolleyHttp.cancelRequest(appContext, TAG);
    }


}
