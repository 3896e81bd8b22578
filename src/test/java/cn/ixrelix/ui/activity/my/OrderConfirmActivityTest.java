/*
 * Walks OrderConfirmActivity through a whole purchase. Opened with a goods id, a SKU id and an
 * appointment slot, the screen loads the goods details and shows them with the user's address and
 * coupon. On submit it posts the order and moves to OrderPayActivity with the created order. The
 * recorded requests are read by index, so the test depends on the details request coming first and
 * the order request second.
 */
package cn.ixrelix.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.OrderBean;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("rest1");
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "42", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The view's text, or null while the loading page stands in for the content. */
    private static String text(OrderConfirmActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void showsGoodsAddressAndCouponThenPlacesTheOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra(OrderConfirmActivity.EXTRA_GOODS_ID, "g1");
        intent.putExtra(OrderConfirmActivity.EXTRA_GOODS_SKU_ID, "sku-3");
        intent.putExtra(OrderConfirmActivity.EXTRA_APPOINT_TIME, "2027-01-05_am");
        // All three extras are set before setup(), because the details request sent at start
        // already carries the SKU id.
        OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();

        // Waiting on the project name also covers the loading page, since text returns null until
        // the content view exists.
        AppTestSupport.waitUntil("the goods", () -> "孕前检查套餐".equals(text(activity, R.id.tv_project)));

        assertEquals("/app/api/v1/user/goods_detail", server.requests().get(0).path);
        assertEquals("sku-3", server.requests().get(0).form.get("goodssku_id"));
        assertEquals("小红", text(activity, R.id.tv_address_name));
        assertEquals("50元代金券", text(activity, R.id.tv_coupon_name));
        // The final price text puts the currency sign and a space before the amount.
        assertEquals("¥ 150", text(activity, R.id.tv_price_final));
        // The shown time is the appointment extra cut at the underscore, while the order sends the
        // full slot string, including the underscore part, as reserve_time.
        assertEquals("2027-01-05", text(activity, R.id.tv_time));

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000000");
        // A phone number is typed before submitting, and the order request carries it as
        // user_mobile.
        AppTestSupport.click(activity.findViewById(R.id.tv_submit));
        // peekNextStartedActivity leaves the started intent in place, so getNextStartedActivity
        // can still take it below.
        AppTestSupport.waitUntil("the order", () -> shadowOf(activity).peekNextStartedActivity() != null);

        ApiServer.Request order = server.requests().get(1);
        assertEquals("/app/api/v1/user/add_order_new", order.path);
        assertEquals("13900000000", order.form.get("user_mobile"));
        // The address and coupon ids come from the data loaded earlier, so the order reuses what
        // the screen showed.
        assertEquals("a1", order.form.get("user_addr_id"));
        assertEquals("cp1", order.form.get("user_coupon_id"));
        assertEquals("2027-01-05_am", order.form.get("reserve_time"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        // The order travels as a Serializable extra, and its id is the one the stub server
        // returned for the new order.
        assertEquals("o-77", ((OrderBean) next.getSerializableExtra(OrderPayActivity.EXTRA_ORDER)).getOrder_id());
    }
}
