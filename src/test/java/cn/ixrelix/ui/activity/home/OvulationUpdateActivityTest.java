/*
 * Tests deleting a paper from the ovulation update screen when the record already has a server id.
 * Before each test a stub API server answers from the rest1 fixtures and a signed-in user is
 * stored. The test taps delete, confirms the dialog and waits for the screen to finish. It then
 * checks the request that was sent and that the row is gone from the local table. The server is
 * stopped after each test.
 */
package cn.ixrelix.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.dao.greendao.DailyRecordDao;
import cn.ixrelix.util.helper.HistoryHelper;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OvulationUpdateActivityTest {

    /**
     * Stub server started for each test. Its recorded requests are read back to check what the
     * screen sent.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("rest1");
        // Stores a signed-in user with id 42 and a token before any screen is built.
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "42", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deletingASyncedRecordAsksTheServerThenRemovesItLocally() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DailyRecordDao dao = HistoryHelper.getDaoSession(context).getDailyRecordDao();
        DailyRecord record = new DailyRecord();
        // A server id marks the record as synced, so deleting it goes to the server before the
        // local row is removed.
        record.setServer_id("s-5");
        record.setType(8);
        record.setSj_date(1765000000L);
        record.setLocal_imgs("/sdcard/paper.jpg");
        dao.insert(record);

        // as OvulationTestPaperActivity and OvulationPredictorActivity send it
        Intent intent = new Intent(context, OvulationUpdateActivity.class);
        // The item position is passed as the list screens pass it; nothing in this test reads it
        // back.
        intent.putExtra(OvulationUpdateActivity.EXTRA_ITEM_POSITION, 3);
        intent.putExtra(OvulationUpdateActivity.EXTRA_OVULATION_INFO, record);
        OvulationUpdateActivity activity = Robolectric.buildActivity(OvulationUpdateActivity.class, intent).setup().get();

        AppTestSupport.click(activity.findViewById(R.id.tv_delete));
        // Delete only opens a confirmation dialog. Nothing is sent until the dialog's right button
        // is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        AppTestSupport.click(confirm.findViewById(R.id.tv_right_btn));

        // Finishing shows that the server's answer arrived and was handled, so the request and the
        // table can now be checked.
        AppTestSupport.waitUntil("the delete answer", activity::isFinishing);
        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/new/user_action/daily_record_delete", request.path);
        // The server id, not the local row id, is sent as id, and the record type is sent as t.
        assertEquals("s-5", request.form.get("id"));
        assertEquals("8", request.form.get("t"));
        // load returning null shows that the local row was removed after the server answered.
        assertNull(dao.load(record.getId()));
    }
}
