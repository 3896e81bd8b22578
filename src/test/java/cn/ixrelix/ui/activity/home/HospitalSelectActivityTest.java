/*
 * Checks the hospital picker. Provinces and their hospitals load from the stub server. Picking a
 * hospital posts it on the EventBus, stores it in the greenDAO history and finishes the screen,
 * and a later open shows the cached lists with a recent group first. The tests also cover the
 * dialog for a typed hospital name, which refuses an empty name, and check that the location
 * client stops when the screen is destroyed. Before each test the history table is emptied and
 * Caller is registered, and after it Caller is unregistered. So choices and history do not carry
 * over between tests.
 */
package cn.ixrelix.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.DoctorProvinceBean;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.dao.greendao.HospitalSelectHistory;
import cn.ixrelix.util.LocationHelper;
import cn.ixrelix.util.helper.HistoryHelper;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HospitalSelectActivityTest {

    /** Stands for the caller, which gets the choice through the EventBus. */
    public static class Caller {
        /**
         * Each HospitalBean posted while Caller is registered is added in order, so index 0 is the
         * first choice.
         */
        final List<HospitalBean> chosen = new ArrayList<>();

        @Subscribe
        public void onHospital(HospitalBean hospital) {
            chosen.add(hospital);
        }
    }

    private Context context;
    private ApiServer server;
    private final Caller caller = new Caller();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clearing the history keeps a choice made by one test from showing up as a recent entry
        // in the next.
        HistoryHelper.getDao(context).deleteAll();
        server = AppTestSupport.startServer("apiserver-login/ok");
        // Registration comes before any screen starts, so a choice posted during the test reaches
        // the list.
        EventBus.getDefault().register(caller);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(caller);
        server.stop();
    }

    /** As TubeStateDetailActivity and StateDetailActivity send it. */
    private HospitalSelectActivity start() {
        return Robolectric.buildActivity(HospitalSelectActivity.class,
                new Intent(context, HospitalSelectActivity.class)).setup().get();
    }

    private static String province(ListView left, int position) {
        return ((DoctorProvinceBean) left.getAdapter().getItem(position)).getProvince_name();
    }

    private static String hospital(ListView right, int position) {
        return ((HospitalBean) right.getAdapter().getItem(position)).getHospital_name();
    }

    @Test
    public void provincesAndHospitalsComeFromTheServerAndTheChoiceIsRemembered() throws Exception {
        HospitalSelectActivity activity = start();
        ListView left = (ListView) activity.findViewById(R.id.lv_left);
        ListView right = (ListView) activity.findViewById(R.id.lv_right);
        // The wait is on the right list holding more than two rows, which the test takes as the
        // first province's hospitals having arrived.
        AppTestSupport.waitUntil("the hospitals", () -> right.getAdapter().getCount() > 2);

        assertEquals("/api/follow/user/province", server.requests().get(0).path);
        // The province request must come first and the hospital request second.
        assertEquals("/api/follow/user/11/hospital", server.requests().get(1).path);
        assertEquals("北京", province(left, 0));
        assertEquals("上海", province(left, 1));
        assertEquals("北京第二医院", hospital(right, 1));

        // Position and id are both 1, which selects 上海, and the wait below expects the right list
        // to be refilled with its hospitals.
        left.performItemClick(null, 1, 1);
        AppTestSupport.waitUntil("the other province", () -> "上海第一医院".equals(hospital(right, 0)));
        right.performItemClick(null, 0, 0);
        assertEquals("上海第一医院", caller.chosen.get(0).getHospital_name());
        assertTrue(activity.isFinishing());
        List<HospitalSelectHistory> history = HistoryHelper.getDao(context).loadAll();
        assertEquals(1, history.size());
        assertEquals("h31", history.get(0).getHospital_id());

        // next time: the cached lists at once, with the recent choice first
        server.clearRequests();
        HospitalSelectActivity again = start();
        ListView left2 = (ListView) again.findViewById(R.id.lv_left);
        ListView right2 = (ListView) again.findViewById(R.id.lv_right);
        // Position 0 of the left list is the 最近 entry, which pushes 北京 to position 1, and the
        // right list opens on the remembered hospital.
        assertEquals("最近", province(left2, 0));
        assertEquals("北京", province(left2, 1));
        assertEquals("上海第一医院", hospital(right2, 0));
    }

    @Test
    public void aHospitalTypedInTheDialogIsChosenAndAnEmptyOneIsRefused() throws Exception {
        HospitalSelectActivity activity = start();
        AppTestSupport.click(activity.findViewById(R.id.right_btn2));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Confirming with the field still empty must show the toast and post nothing.
        AppTestSupport.click(dialog.findViewById(R.id.tv_right_btn));
        assertEquals("请输入医院名称", ShadowToast.getTextOfLatestToast());
        assertTrue(caller.chosen.isEmpty());

        ((EditText) dialog.findViewById(R.id.edit_textview)).setText("县妇幼保健院");
        AppTestSupport.click(dialog.findViewById(R.id.tv_right_btn));
        assertEquals("县妇幼保健院", caller.chosen.get(0).getHospital_name());
        assertEquals("", caller.chosen.get(0).getHospital_id());
        assertEquals("县妇幼保健院", HistoryHelper.getDao(context).loadAll().get(0).getHospital_name());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locatingStopsWhenTheScreenCloses() throws Exception {
        Intent intent = new Intent(context, HospitalSelectActivity.class)
                .putExtra(HospitalSelectActivity.TUBE_PERIOD_HOS_KEY, 1);
        ActivityController<HospitalSelectActivity> controller =
                Robolectric.buildActivity(HospitalSelectActivity.class, intent).setup();
        // The static instance field of LocationHelper is read by reflection until it is set, which
        // shows that locating has begun.
        AppTestSupport.waitUntil("locating", () -> ReflectionHelpers.getStaticField(LocationHelper.class, "instance") != null);
        LocationClient client = ReflectionHelpers.getField(LocationHelper.getInstance(), "locationClient");
        assertTrue(client.isStarted());
        // Pause, stop and destroy run in the order a closing screen goes through, and the client
        // must be stopped by the end.
        controller.pause().stop().destroy();
        assertFalse(client.isStarted());
    }
}
