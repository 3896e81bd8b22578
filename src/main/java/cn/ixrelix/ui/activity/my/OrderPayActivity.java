package cn.ixrelix.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.OrderBean;
import cn.ixrelix.ui.activity.advisory.MyYuYueActivity;
import cn.ixrelix.ui.activity.web.YeePayWebActivity;

/**
 * Payment of an order: shows the order and opens the mall's pay page for it. A paid order
 * ("YeePay_success") closes this screen and reloads the appointments list; a failed one stays.
 */
public class OrderPayActivity extends BaseTSwipActivity {

    public static final String EXTRA_ORDER = "order";
    public static final String EXTRA_FROM = "from";

    private OrderBean order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        order = (OrderBean) extras.getSerializable(EXTRA_ORDER);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_order_pay);
        // State 37 is the final payment, which pays the tail price.
        String price = "37".equals(order.getStatus()) ? order.getOrder_tail_price() : order.getOrder_price() + "";
        ((TextView) findViewById(R.id.tv_goods_name)).setText(order.getGoods_name());
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + price);
        findViewById(R.id.tv_pay).setOnClickListener(v -> {
            Intent intent = new Intent(context, YeePayWebActivity.class);
            intent.putExtra(YeePayWebActivity.PAY_URL_KEY, ApiPaths.buildPayUrl(order.getOrder_id()));
            startActivity(intent);
        });
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        if ("YeePay_success".equals(event.getEventType())) {
            MyYuYueActivity.needReload = true;
            finish();
        }
    }
}
