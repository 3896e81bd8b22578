/*
 * Checks that the medicine record screen asks the stub server for drug options tagged pcos, with
 * user 42 signed in. Each drug row must show only the dose times it has, with the morning one
 * marked. The first row is read after a forced layout, because under Robolectric the list has no
 * real window size.
 */
package cn.ixrelix.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MedicineRecordActivityTest {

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
    public void listsThePcosDrugsWithTheirDoseTimes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as PCOSCoachFragment sends it
        MedicineRecordActivity activity = Robolectric.buildActivity(MedicineRecordActivity.class,
                new Intent(context, MedicineRecordActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);

        // The wait checks both that the request was made and that an adapter is set with items,
        // since the adapter is null-checked before its count is read.
        AppTestSupport.waitUntil("the drugs", () -> !server.requests().isEmpty()
                && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/bingcheng/bl_opt/list", request.path);
        assertEquals("drug", request.form.get("opt_type"));
        assertEquals("pcos", request.form.get("opt_tag"));
        // Measuring with zero specs and then laying out at 1080 by 1920 makes the list create its
        // rows, so findViewByPosition(0) returns a view and not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("二甲双胍", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_morning).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rl_noon).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_night).getVisibility());
        assertTrue(row.findViewById(R.id.iv_morning).isSelected());
    }
}
