/*
 * Exercises the appointments screen MyYuYueActivity and the pay flow it leads to. openOrders()
 * launches the screen and waits until the adviser row's text appears before any assertion runs.
 * The first test reads each row's action label through shownAction and follows the intents started
 * by the state button, the adviser button and the row itself. The second test builds
 * OrderPayActivity from the intent that the unpaid row started, then posts payment events on the
 * default EventBus. The static MyYuYueActivity.needReload flag is shared across instances, so the
 * test clears it before checking that a success sets it.
 */
package cn.ixrelix.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.dao.OrderBean;
import cn.ixrelix.ui.activity.my.OrderPayActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.ui.activity.web.YeePayWebActivity;
import org.greenrobot.eventbus.EventBus;

import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyYuYueActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so each test sees only its own requests.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("rest2");
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "42", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachOrderOffersTheActionOfItsStateAndOpensInTheWebPage() throws Exception {
        MyYuYueActivity activity = openOrders();
        View list = activity.findViewById(R.id.rv_main);
        // The first recorded request is the order list load, asked for page 1 under the signed-in
        // user id.
        ApiServer.Request request = server.requests().get(0);
        assertEquals("/app/api/v1/user/myappoints", request.path);
        assertEquals("42", request.form.get("user_id"));
        assertEquals("1", request.form.get("page"));

        // an unpaid order offers payment, a finished one its evaluation
        View unpaid = AppTestSupport.child(list, "试管婴儿套餐");
        View finished = AppTestSupport.child(list, "B超检查");
        assertEquals("支付", shownAction(unpaid));
        assertEquals("评价", shownAction(finished));

        // The state button of an unpaid row starts OrderPayActivity with the whole order as a
        // Serializable extra, checked here by its id.
        AppTestSupport.click(unpaid.findViewById(R.id.fl_state));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("501", ((OrderBean) pay.getSerializableExtra(OrderPayActivity.EXTRA_ORDER)).getOrder_id());

        // The finished row's state button instead opens a web page whose address carries the order
        // id and a type of 2.
        AppTestSupport.click(finished.findViewById(R.id.fl_state));
        assertEquals("https://mall.example/hmall/order/goevaluation?order_id=502&type=2",
                shadowOf(activity).getNextStartedActivity().getStringExtra(BaseH5Activity.EXTRA_URL));

        // an adviser order offers its adviser, and while it awaits evaluation, the evaluation
        View adviser = AppTestSupport.child(list, "专属顾问服务");
        assertEquals("评价", shownAction(adviser));
        assertEquals(View.VISIBLE, adviser.findViewById(R.id.tv_guwen).getVisibility());
        // The adviser label stays hidden on rows that are not adviser orders, such as the unpaid
        // one.
        assertEquals(View.GONE, unpaid.findViewById(R.id.tv_guwen).getVisibility());
        AppTestSupport.click(adviser.findViewById(R.id.fl_guwen));
        assertEquals(MyBindDocActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A click on the row itself, not on its buttons, opens the order's detail page in
        // BaseH5Activity.
        AppTestSupport.click(unpaid);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://site.example/order/501", next.getStringExtra(BaseH5Activity.EXTRA_URL));
    }

    @Test
    public void anUnpaidOrderOpensThePayPageAndClosesOncePaid() throws Exception {
        MyYuYueActivity list = openOrders();
        View rows = list.findViewById(R.id.rv_main);
        AppTestSupport.click(AppTestSupport.child(rows, "试管婴儿套餐").findViewById(R.id.fl_state));

        // Robolectric does not start the next activity by itself, so the recorded intent is fed to
        // a new controller to build the pay screen.
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppTestSupport.hasText(pay.findViewById(android.R.id.content), "试管婴儿套餐"));
        assertTrue(AppTestSupport.hasText(pay.findViewById(android.R.id.content), "¥100"));
        AppTestSupport.click(pay.findViewById(R.id.tv_pay));
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(YeePayWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://mall.app.example/pay/users/42/userpayaccount/pay_v3/501",
                page.getStringExtra(YeePayWebActivity.PAY_URL_KEY));

        // a failed payment keeps the order open; a paid one closes it and reloads the list
        MyYuYueActivity.needReload = false;
        // The failure event reaches the pay screen through the default bus and must leave it open.
        EventBus.getDefault().post(new HaoEvent("YeePay_fail"));
        assertFalse(pay.isFinishing());
        EventBus.getDefault().post(new HaoEvent("YeePay_success"));
        assertTrue(pay.isFinishing());
        assertTrue(MyYuYueActivity.needReload);
    }

    /** The appointments screen, once its orders are shown. */
    private static MyYuYueActivity openOrders() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        MyYuYueActivity activity = Robolectric.buildActivity(MyYuYueActivity.class,
                new Intent(context, MyYuYueActivity.class)).setup().get();
        // Waiting for the adviser row's text means the response has been bound before any row
        // lookup.
        AppTestSupport.waitUntil("the orders", () -> AppTestSupport.hasText(activity.findViewById(R.id.rv_main), "专属顾问服务"));
        return activity;
    }

    private static String shownAction(View row) {
        TextView action = row.findViewById(R.id.tv_state);
        // Returns null when the label is hidden, so a row with no action fails the equality checks
        // instead of matching leftover text.
        return action.getVisibility() == View.VISIBLE ? action.getText().toString() : null;
    }
}
