/*
 * Drives MedicalReportActivity under Robolectric against a stub API server. It opens the screen
 * for one chat as a signed-in user, waits for the report list to fill, and checks the list
 * request's form fields and the first row's text. It then clicks both rows: the first must start
 * MedicalReportShowActivity with the report bean as a parcelable extra, and the second must start
 * BaseH5Activity with the report's page URL. setUp starts the server and signs in before the test,
 * and tearDown stops the server afterwards.
 */
package cn.ixrelix.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
import cn.ixrelix.dao.MedicalReportBean;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MedicalReportActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the activity is built, because the list request sent
        // during setup() goes to it; the handle is kept so tearDown can stop it.
        server = AppTestSupport.startServer("rest1");
        // Signs in as user 42 with token-1; the list request later carries that id as user_id.
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "42", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheReportsOfTheChatAndOpensOneNativeOrAsWebPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MedicalReportActivity.class);
        intent.putExtra(MedicalReportActivity.CHAT_ID_KEY, "chat-9");
        // setup() takes the activity through create, start and resume, which sends the list
        // request; the chat id from the extra becomes the request's chat_id.
        MedicalReportActivity activity = Robolectric.buildActivity(MedicalReportActivity.class, intent).setup().get();
        // the loading view stands in the list's place until the answer comes
        AppTestSupport.waitUntil("the reports", () -> activity.findViewById(R.id.lv_main) != null
                && ((ListView) activity.findViewById(R.id.lv_main)).getAdapter().getCount() == 2);
        ListView list = (ListView) activity.findViewById(R.id.lv_main);

        // The list request is read as the first one the server recorded, so any request sent
        // before it would shift this index.
        ApiServer.Request request = server.requests().get(0);
        assertEquals("/app/api/follow/userreport/list", request.path);
        assertEquals("chat-9", request.form.get("chat_id"));
        assertEquals("42", request.form.get("user_id"));
        // getView with a null convertView builds a fresh row, so the row's text comes straight
        // from the adapter's binding for position 0 without laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("第一次随访报告", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("王医生", ((TextView) row.findViewById(R.id.tv_doctor)).getText().toString());

        // performItemClick hands the row, position 0 and id 0 to the list's item click listener,
        // and the position picks the report that opens.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicalReportShowActivity.class.getName(), next.getComponent().getClassName());
        MedicalReportBean bean = next.getParcelableExtra(MedicalReportShowActivity.BEAN_EXTRA_KEY);
        assertEquals("r1", bean.getId());

        // The second row is a report with a page, so it opens as a web page; the expected URL is
        // the one the fixture gives for report r2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://web.example/report/r2", next.getStringExtra(BaseH5Activity.EXTRA_URL));
    }
}
