/*
 * Shows the confirmation page for redeeming a gift with points, plus an optional cash amount, then
 * places the order. handleExtras reads the GiftBean, initData shows its price and calls
 * loadOrderConfirm, and a successful response goes to bindOrderConfirm. That method stores goods,
 * replaces the price and calls adapterAddress, which chooses whether the page shows a phone field
 * or an address row. adapterAddress is also an event bus subscriber, so the address shown can
 * change after the load. Tapping submit checks the phone, the agreement, goods and the address in
 * turn before submitOrder posts the order. The submitting flag keeps a second order from being
 * sent while one is in flight.
 */
package cn.ixrelix.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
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
import cn.ixrelix.dao.GiftBean;
import cn.ixrelix.dao.GoodsBean;
import cn.ixrelix.dao.UserAddressBean;
import cn.ixrelix.feed.OrderConfirmFeed;
import cn.ixrelix.feed.OrderFeed;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.PrefsUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分兑换订单确认页
 */
public class GiftOrderConfirmActivity extends BaseTSwipActivity {
	/**
	 * Also used as the Volley request tag, so onStop can cancel both the detail request and the
	 * order request by this one value.
	 */
	public static final String TAG = "GiftOrderConfirmActivity";
	/**
	 * Extras key under which the caller passes the GiftBean as a Parcelable.
	 */
	public static String giftInfoKey = "gift_info";

	@Bind(R.id.ll_main)
	LinearLayout ll_main;
	@Bind(R.id.tv_project)
	TextView tv_project;
	@Bind(R.id.fl_phone)
	FrameLayout fl_phone;
	@Bind(R.id.et_phone)
	EditText et_phone;
	@Bind(R.id.tv_notice)
	TextView tv_notice;
	@Bind(R.id.iv_agreement)
	ImageView iv_agreement;
	@Bind(R.id.tv_price_top)
	TextView tv_price_top;
	@Bind(R.id.tv_price_bottom)
	TextView tv_price_bottom;
	@Bind(R.id.et_content)
	EditText et_content;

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

	// Intent跳转页面传递过来的参数
	private GiftBean gift; // 商品
	// 数据结果
	private GoodsBean goods; // 商品
	private UserAddressBean address; // 收货地址
	/**
	 * Guards against sending two orders. submitOrder sets it, and it is cleared on failure, on
	 * error or in onStop.
	 */
	private boolean submitting = false;
	/**
	 * Starts out true, and ll_agreement toggles it. While it is false, submission stops at the
	 * agreement check.
	 */
	private boolean agreementChecked = true;

	@Override
	protected void handleExtras(Bundle extras) {
		// getParcelable returns null when the key is absent. initData tolerates a null gift, but
		// both network methods read gift directly.
		gift = extras.getParcelable(giftInfoKey);
	}

	@Override
	protected void initData() {
		setTitle("订单确认");
		if (gift != null) {
			if (!TextUtils.isEmpty(gift.getName())) {
				tv_project.setText(gift.getName());
			}
			// The price string is the score, followed by "+¥" and the cash amount only when the
			// cash is positive. With zero cash, only the score is shown.
			String priceStr = gift.getEx_score() + "";
			if (gift.getPre_price() > 0) {
				priceStr += "+\u00a5" + gift.getPre_price() + "";
			}
			// This is the gift's own price shown as a placeholder. bindOrderConfirm overwrites
			// both labels with the server's values.
			tv_price_top.setText(priceStr);
			tv_price_bottom.setText(priceStr);
		}
		loadOrderConfirm();
	}

	@OnClick({ R.id.ll_agreement, R.id.tv_agreement, R.id.tv_submit, R.id.fl_address, R.id.fl_address_add })
	public void onViewClick(View view) {
		switch (view.getId()) {
		// There is no activity result handling here, so a picked address can reach the page only
		// through adapterAddress, the event bus subscriber.
		case R.id.fl_address:
			Intent keyintent = new Intent(context, AddressListActivity.class);
			keyintent.putExtra("is_select", true);
			startActivity(keyintent);
			break;
		case R.id.fl_address_add:
			Intent keyintent1 = new Intent(context, AddressEditActivity.class);
			keyintent1.putExtra(AddressEditActivity.EXTRA_IS_SELECT, true);
			startActivity(keyintent1);
			break;
		case R.id.ll_agreement:
			// Flips the flag and swaps the checkbox icon to match, so the image always reflects
			// agreementChecked.
			agreementChecked = !agreementChecked;
			if (agreementChecked) {
				iv_agreement.setImageResource(R.drawable.icon_checkbox_select);
			} else {
				iv_agreement.setImageResource(R.drawable.icon_checkbox_normal);
			}
			break;
		case R.id.tv_agreement:
			Intent intent = new Intent(context, BaseH5Activity.class);
			intent.putExtra(BaseH5Activity.EXTRA_URL, "https://web.fertility-app.example/app/about/pro_agreement.html");
			startActivity(intent);
			break;
		case R.id.tv_submit:
			// isShown is true only when the phone row and its ancestors are visible, which
			// adapterAddress arranges only when need_addr is 0. Otherwise the phone is not
			// checked.
			if (et_phone.isShown()) {
				String phone = et_phone.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showToast("请填写手机号");
					return;
				}
			}

			// The checks run in a fixed order: phone, agreement, loaded goods, address. The first
			// one that fails shows its toast and returns without sending anything.
			if (!agreementChecked) {
				showToast("您必须同意服务协议，才能购买");
				return;
			}

			// goods stays null until a detail load succeeds with non-null data, so an offline or
			// failed load ends here.
			if (goods == null) {
				showToast("商品信息加载失败");
				return;
			}

			// 是否需要地址
			if (goods.getNeed_addr() == 1) {
				// An address with an empty id counts as unselected, the same rule adapterAddress
				// uses to show the add row instead of an address.
				if (address == null || TextUtils.isEmpty(address.getId())) {
					showToast("请选择地址");
					return;
				}
			}
			// A tap while an order is in flight only shows the toast and the dialog again, so no
			// second request is sent.
			if (!submitting) {
				showProgressDialog();
				submitOrder();
			} else {
				showToast("订单提交中...请稍后");
				showProgressDialog();
			}
			break;
		}
	}

	/**
	 * 绑定订单确认信息
	 */
	private void bindOrderConfirm(OrderConfirmFeed data) {
		// The caller checks that data.data is non-null. Every later need_addr check reads this
		// field.
		goods = data.data;

		// Uses the server's getScore instead of the gift's getEx_score that initData showed, with
		// the same format of adding cash only when it is positive.
		String priceStr = goods.getScore() + "";
		if (goods.getPre_price() > 0) {
			priceStr += "+\u00a5" + goods.getPre_price() + "";
		}
		tv_price_top.setText(priceStr);
		tv_price_bottom.setText(priceStr);

		tv_notice.setText(goods.getRemark());
		// The server's address may be null, which adapterAddress shows as the add row when an
		// address is needed.
		adapterAddress(data.addr);
	}

	/**
	 * Called directly by bindOrderConfirm and also by the event bus on the main thread. It reads
	 * goods, so it expects goods to have been set already.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void adapterAddress(UserAddressBean bean) {
		address = bean;
		// All three rows are hidden first, then exactly one is shown. need_addr 0 shows the phone
		// row filled with the login phone. Any other value shows the add row, relabelled when the
		// id is empty, or the filled address row.
		fl_address.setVisibility(View.GONE);
		fl_address_add.setVisibility(View.GONE);
		fl_phone.setVisibility(View.GONE);
		if (goods.getNeed_addr() == 0) {
			fl_phone.setVisibility(View.VISIBLE);
			et_phone.setText(LoginUtil.getPhone(context));
		} else {
			if (address == null) {
				fl_address_add.setVisibility(View.VISIBLE);
			} else {
				if (TextUtils.isEmpty(address.getId())) {
					fl_address_add.setVisibility(View.VISIBLE);
					tv_address_add.setText("请选择");
				} else {
					fl_address.setVisibility(View.VISIBLE);
					tv_address_name.setText(address.getUser_name());
					tv_address_phone.setText(address.getUser_mobile());
					tv_address_left.setText(address.getUser_region());
					tv_address_right.setText(address.getUser_addr());
				}
			}
		}
	}

	/**
	 * 加载订单页-----------------------------------------订单确认API
	 */

	private void loadOrderConfirm() {
		// When offline, it shows a retry view and sends nothing. onRetryClick reruns this method.
		if (!CommonUtil.isNetworkAvailable(this)) {
			showLoadingViewWithRetry(this::onRetryClick);
			return;
		}

		showLoadingView();

		String REQUEST_URL = ApiEndpoints.buildAppUrl("api/v1/user/goods_detail");
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", gift.get_id());
		params.put("goodssku_id", gift.getGoodssku_id());
		// The request posts goods_id and goodssku_id from the gift, uses a 30000 ms timeout and is
		// tagged with TAG.
		VolleyHttp.postStringWithTimeout(OrderConfirmFeed.class, appContext, REQUEST_URL, params, TAG, 30000, new ResponseListener() {

			@Override
			public <T extends BaseFeed> void onSuccess(T feed) {
				hideLoadingView();
				OrderConfirmFeed response = (OrderConfirmFeed) feed;
				// A response with null data hides the loader but binds nothing, so goods stays
				// null and a later submit shows the load-failed toast.
				if (response.data != null) {
					bindOrderConfirm(response);
				}

			}

			@Override
			public <T extends BaseFeed> void onFailure(T feed) {
				// Failure and error show the same retry view, and its click reruns the whole load.
				showLoadingViewWithRetry("连接失败咯...\n点击重连试试?", this::retryOnFailure);
			}

			private void retryOnFailure(View v) {
				loadOrderConfirm();
			}

			@Override
			public void onError(VolleyError error) {
				showLoadingViewWithRetry("连接失败咯...\n点击重连试试?", this::retryOnError);
			}

			private void retryOnError(View v) {
				loadOrderConfirm();
			}
		});
	}

	private void onRetryClick(View v) {
		loadOrderConfirm();
	}

	/**
	 * Places the order. Without a network it hides the progress dialog and shows a toast, and the
	 * submitting flag is left untouched.
	 */
	private void submitOrder() {
		if (!CommonUtil.isNetworkAvailable(this)) {
			hideProgressDialogDelayed();
			showToast(resources.getString(R.string.no_net_connet));
			return;
		}

		// Set before the request is sent. Only onFailure, onError and onStop reset it. On success
		// the activity finishes, so the flag stays set.
		submitting = true;

		// 显示提交订单对话框
		showProgressDialog();

		Map<String, String> params = new HashMap<String, String>();
		// user_id comes from preferences and defaults to an empty string when it is unset.
		params.put("user_id", PrefsUtil.getString(context, "user_id", ""));
		params.put("goods_id", gift.get_id());
		params.put("goodssku_id", gift.getGoodssku_id());

		// The mobile number is sent in every case. When need_addr is not 0, adapterAddress never
		// filled this field, so it carries whatever the user left in it.
		params.put("user_mobile", et_phone.getText().toString().trim());
		params.put("appoint_info", et_content.getText().toString().trim());
		params.put("use_terminal", "app");
		// 是否需要地址
		if (goods.getNeed_addr() == 1) {
			// address is non-null with a non-empty id here, because the submit handler already
			// checked this for need_addr 1.
			params.put("user_addr_id", address.getId());
		}

		Class<OrderFeed> clazz = OrderFeed.class;
		String suffixUrl = "api/v1/user/add_order_new";
		VolleyHttp.postStringWithTimeout(clazz, appContext, ApiEndpoints.buildAppUrl(suffixUrl), params, TAG, 30000, new ResponseListener() {
			@Override
			public <T extends BaseFeed> void onSuccess(T feed) {
				OrderFeed response = (OrderFeed) feed;
				// An order_state of 32 shows a success toast and opens MyOrderActivity with
				// myorder_from set to 1. Any other state opens OrderPayActivity with the order and
				// EXTRA_FROM set to 1.
				if (response.data.getOrder_state() == 32) {
					showToast("兑换成功");
					Bundle extras = new Bundle();
					extras.putInt("myorder_from", 1);
					openActivity(MyOrderActivity.class, extras);
				} else {
					Intent intent = new Intent(context, OrderPayActivity.class);
					intent.putExtra(OrderPayActivity.EXTRA_ORDER, response.data);
					intent.putExtra(OrderPayActivity.EXTRA_FROM, 1);
					startActivity(intent);
				}
				// Finishing waits for the dialog's hide callback, so the activity closes only
				// after the dialog is gone.
				hideProgressDialog(() -> finishActivity());
			}

			private void finishActivity() {
				finish();
			}

			@Override
			public <T extends BaseFeed> void onFailure(T feed) {
				hideProgressDialogDelayed();
				submitting = false;
				// Shows the server's msg when it has one, and a generic failure toast otherwise.
				OrderFeed response = (OrderFeed) feed;
				if (TextUtils.isEmpty(response.msg)) {
					showToast("订单提交失败");
				} else {
					showToast(response.msg);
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
	protected View getLoadingTargetView() {
		// The base class places the loading and retry views over ll_main.
		return ll_main;
	}

	@Override
	public void onResume() {
		super.onResume();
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
		// Cancelling by tag means that a pending order's callbacks do not run. The flag and the
		// dialog are reset here so that the user can submit again after returning to the page.
		VolleyHttp.cancelRequest(appContext, TAG);
		if (submitting) {
			submitting = false;
			hideProgressDialogDelayed();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gift_order_confirm;
	}

	@Override
	protected boolean useEventBus() {
		return true;
	}

	@Override
	protected void onEventComming(HaoEvent event) {

	}

}
