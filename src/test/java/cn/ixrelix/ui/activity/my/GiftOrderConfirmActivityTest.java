/*
 * Checks GiftOrderConfirmActivity against the rest1 stub server with a signed-in user. The screen
 * loads the goods details for the gift it is given, then shows the server's price and the address
 * name. Submitting posts an order and opens OrderPayActivity. The gift's own ex_score is 280 and
 * its pre_price 0, so a shown price of 300 points plus 200 can only come from the goods_detail
 * reply.
 */
package cn.ixrelix.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.GiftBean;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GiftOrderConfirmActivityTest {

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

    @Test
    public void showsTheServersPriceAndExchangesTheGift() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Gson fills the bean by its serialized field names, so the gift's id, sku and prices are
        // set without calling any setters.
        GiftBean gift = new Gson().fromJson("{\"_id\":\"g1\",\"goodssku_id\":\"sku-3\",\"name\":\"孕前检查套餐\","
                + "\"ex_score\":280,\"pre_price\":0}", GiftBean.class);
        Intent intent = new Intent(context, GiftOrderConfirmActivity.class);
        intent.putExtra(GiftOrderConfirmActivity.giftInfoKey, gift);
        GiftOrderConfirmActivity activity = Robolectric.buildActivity(GiftOrderConfirmActivity.class, intent).setup().get();
        // the loading view stands in for the order's content until the goods arrive
        AppTestSupport.waitUntil("the goods", () -> {
            // The view may not exist yet while the loading view is shown, hence the null check.
            TextView price = (TextView) activity.findViewById(R.id.tv_price_top);
            return price != null && "300+\u00a5200".equals(price.getText().toString());
        });
        assertEquals("/app/api/v1/user/goods_detail", server.requests().get(0).path);
        // goods_detail is asked for by the gift's _id, while the order below uses its goodssku_id.
        assertEquals("g1", server.requests().get(0).form.get("goods_id"));
        assertEquals("小红", ((TextView) activity.findViewById(R.id.tv_address_name)).getText().toString());

        AppTestSupport.click(activity.findViewById(R.id.tv_submit));
        AppTestSupport.waitUntil("the order", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // Index 1 is the order, sent after the goods_detail request at index 0.
        ApiServer.Request order = server.requests().get(1);
        assertEquals("/app/api/v1/user/add_order_new", order.path);
        assertEquals("sku-3", order.form.get("goodssku_id"));
        // The order carries address id a1, the address whose name the screen showed.
        assertEquals("a1", order.form.get("user_addr_id"));
        assertEquals("app", order.form.get("use_terminal"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        // The read defaults to 0, so a missing EXTRA_FROM fails this check.
        assertEquals(1, next.getIntExtra(OrderPayActivity.EXTRA_FROM, 0));
    }
}
