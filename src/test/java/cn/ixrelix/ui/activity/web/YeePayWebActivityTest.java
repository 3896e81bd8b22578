/*
 * Tests YeePayWebActivity. The activity loads the pay URL from its extra into the WebView, and
 * when the page reports a result through the bridge's yb_callback, it posts a HaoEvent and
 * finishes. The subscriber is registered around the callback only, so the first recorded event
 * type is the one the callback produced.
 */
package cn.ixrelix.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

@RunWith(RobolectricTestRunner.class)
public class YeePayWebActivityTest {

    /**
     * Keeps only the event types, in the order they were posted.
     */
    public static class Events {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void on(HaoEvent event) {
            types.add(event.getEventType());
        }
    }

    @Test
    public void loadsThePayPageAndReportsThePageAnswer() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, YeePayWebActivity.class);
        intent.putExtra(YeePayWebActivity.PAY_URL_KEY, "https://web.shop.example/pay/yeepay?order=o-77");
        YeePayWebActivity activity = Robolectric.buildActivity(YeePayWebActivity.class, intent).setup().get();

        WebView web = (WebView) activity.findViewById(R.id.wv_main);
        // The URL is loaded unchanged, query string included.
        assertEquals("https://web.shop.example/pay/yeepay?order=o-77", shadowOf(web).getLastLoadedUrl());

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // The bridge is taken from the shadow WebView under the name JavascriptInterface.
            YeePayWebActivity.PayJsBridge bridge =
                    (YeePayWebActivity.PayJsBridge) shadowOf(web).getJavascriptInterface("JavascriptInterface");
            // A result of 1 is the answer that leads to the YeePay_success event checked below.
            bridge.yb_callback(1);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("YeePay_success", events.types.get(0));
        // The activity closes itself after reporting the result.
        assertTrue(activity.isFinishing());
    }
}
