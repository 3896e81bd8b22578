package cn.ixrelix.ui.activity.advisory;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.HospitalBean;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HospitalUserListActivityTest {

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
    public void listsTheHospitalsPatients() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, HospitalUserListActivity.class);
        intent.putExtra(HospitalUserListActivity.HOSPITAL_INFO_KEY, new HospitalBean("9", "第一医院"));
        intent.putExtra(HospitalUserListActivity.SHOW_ADD_KEY, true);
        HospitalUserListActivity activity = Robolectric.buildActivity(HospitalUserListActivity.class, intent)
                .setup().get();
        View list = activity.findViewById(R.id.rv_main);

        AppTestSupport.waitUntil("the patients", () -> AppTestSupport.hasText(list, "小蓝"));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/app/api/v1/doctor/homepage_hos", request.path);
        assertEquals("9", request.form.get("hospital_id"));
        assertEquals("user", request.form.get("type"));
        assertEquals(true, AppTestSupport.hasText(list, "主治医生王医生"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ok).getVisibility());
    }
}
