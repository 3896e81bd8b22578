/*
 * Exercises TubeStateDetailActivity, where the user picks a state from a scrolling gallery and
 * fills in the rows that state shows. Before each test the stored history is cleared and a stub
 * server is started. start then waits for the stage configuration to be stored and lets the
 * gallery settle. The helpers find gallery items, options and dialog buttons by their visible
 * labels, then advance the paused main looper so scrolling and posted work complete. The tests
 * cover three paths: a first run that hands a filled TubePeriodDialogBean to LoginActivity, change
 * mode posting to /api/v1/user/updatePhase, and a failed state whose age and fail count reach
 * /user/reg.
 */
package cn.ixrelix.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.dao.ItemSelectBean;
import cn.ixrelix.dao.TubePeriodDialogBean;
import cn.ixrelix.ui.activity.home.HospitalSelectActivity;
import cn.ixrelix.ui.activity.other.ItemSelectActivity;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.helper.HistoryHelper;
import cn.ixrelix.view.dialog.OptionDialog;
import cn.ixrelix.view.layout.StateItemView;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TubeStateDetailActivityTest {

    private Context context;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Deletes all stored history so that each test starts with an empty history table.
        HistoryHelper.getDao(context).deleteAll();
        // Every test here loads the stage configuration, so the server is started before each one.
        server = AppTestSupport.startServer("apiserver-login/ok");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As WelcomeActivity sends it on a first run, or the settings in change mode. */
    private TubeStateDetailActivity start(boolean change) throws Exception {
        Intent intent = new Intent(context, TubeStateDetailActivity.class);
        intent.putExtra("state_selection_change", change);
        TubeStateDetailActivity activity = Robolectric.buildActivity(TubeStateDetailActivity.class, intent).setup().get();
        // The configuration arrives asynchronously and is stored in PrefsUtil; the screen's rows
        // and gallery cannot be used until then.
        AppTestSupport.waitUntil("the stage configuration", () -> PrefsUtil.getTubeConfigFeed(context) != null);
        // Half a second of looper time lets the gallery lay out the states from the configuration.
        idle(500);
        return activity;
    }

    private static void idle(long ms) {
        // Advances the clock of Robolectric's main looper, running posted and delayed tasks due
        // within that time without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the gallery item with this label next to the centre and lets it settle there. */
    private static void pickState(TubeStateDetailActivity activity, String label) {
        RecyclerView gallery = activity.findViewById(R.id.rv_select_state);
        // Only children that are currently laid out are searched, so the label must be on screen
        // or the AssertionError below is thrown.
        for (int i = 0; i < gallery.getChildCount(); i++) {
            View item = gallery.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(R.id.tv_text)).getText().toString())) {
                AppTestSupport.click(item);
                // Two seconds of looper time lets the tapped item scroll to the centre, where it
                // becomes the picked state.
                idle(2000);
                return;
            }
        }
        throw new AssertionError("no gallery item " + label);
    }

    private static StateItemView row(TubeStateDetailActivity activity, int id) {
        // The generic findViewById casts to the StateItemView return type, so an id of another
        // view type throws a ClassCastException here.
        return activity.findViewById(id);
    }

    /** Picks the option with this label in the option dialog that is showing. */
    private static void pickOption(String label) {
        ListView list = ((OptionDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lv_option);
        // Compares each adapter item with the label using equals, so a label matches only an item
        // equal to that String; position and id are both passed as the index.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** Opens the region picker and confirms the region it opens on. */
    private static void pickRegion(TubeStateDetailActivity activity) throws Exception {
        AppTestSupport.click(activity.findViewById(R.id.siv_last_period));
        // The dialog's content may not exist right after the tap, so the test polls until a dialog
        // with a confirm button is showing.
        AppTestSupport.waitUntil("the region picker", () -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        AppTestSupport.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    /**
     * Searches a view tree depth first for the first TextView whose text equals the given text
     * exactly, and returns null if none does. Buttons are TextViews, which is how confirm buttons
     * are found. It is package-private so StateDetailActivityTest can use it too.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstRunFillsTheStateAndGoesOnToRegisterWithThePeriodInfo() throws Exception {
        TubeStateDetailActivity activity = start(false);
        // The first request fetches the flow configuration from its own host and path.
        assertEquals("s.tubeapp.example", server.requests().get(0).host);
        assertEquals("/public/app/res/shiguan_flow.json", server.requests().get(0).path);

        AppTestSupport.click(activity.findViewById(R.id.ll_login));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The ll_login link opens LoginActivity with get_code_type 2, unlike the 0 that the commit
        // sends below.
        assertEquals(2, login.getIntExtra("get_code_type", -1));

        // the rows and the button show once a state is picked
        assertFalse(activity.findViewById(R.id.tv_commit).isShown());
        pickState(activity, "正在做试管");
        assertTrue(activity.findViewById(R.id.tv_commit).isShown());
        assertEquals(View.VISIBLE, row(activity, R.id.siv_select_stage).getVisibility());
        // The fail-count row stays hidden for this state; the failed-state test is where it shows.
        assertEquals(View.GONE, row(activity, R.id.siv_select_fail).getVisibility());

        AppTestSupport.click(activity.findViewById(R.id.siv_select_age));
        pickOption("30");
        assertEquals("30", row(activity, R.id.siv_select_age).getRightText());

        pickRegion(activity);
        // The region row shows the confirmed province and city separated by a space.
        assertEquals("北京市 北京市", row(activity, R.id.siv_last_period).getRightText());

        // the hospital picker it opens answers through the EventBus
        AppTestSupport.click(activity.findViewById(R.id.siv_prepare_pregnant_date));
        Intent hospitalIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalSelectActivity.class.getName(), hospitalIntent.getComponent().getClassName());
        HospitalSelectActivity hospitals = Robolectric.buildActivity(HospitalSelectActivity.class, hospitalIntent).setup().get();
        ListView right = (ListView) hospitals.findViewById(R.id.lv_right);
        // The hospital list loads asynchronously; more than two entries means the list has
        // arrived.
        AppTestSupport.waitUntil("the hospitals", () -> right.getAdapter().getCount() > 2);
        right.performItemClick(null, 0, 0);
        // The row changes without any result being delivered, because the pick reaches this screen
        // through the EventBus.
        assertEquals("北京第一医院", row(activity, R.id.siv_prepare_pregnant_date).getRightText());

        // the stage list is handed to ItemSelectActivity, which hands the choice back
        AppTestSupport.click(activity.findViewById(R.id.siv_select_stage));
        Intent stageIntent = shadowOf(activity).getNextStartedActivity();
        ArrayList<ItemSelectBean> items = stageIntent.getParcelableArrayListExtra("select_items");
        // The stage list handed over for this state has three entries.
        assertEquals(3, items.size());
        assertEquals("当前阶段", stageIntent.getStringExtra("item_select_title"));
        ItemSelectActivity stages = Robolectric.buildActivity(ItemSelectActivity.class, stageIntent).setup().get();
        ((ListView) stages.findViewById(R.id.lv_item_select)).performItemClick(null, 1, 1);
        // The choice reaches this screen asynchronously, so the looper is advanced briefly before
        // the row is read.
        idle(100);
        assertEquals("促排", row(activity, R.id.siv_select_stage).getRightText());

        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The commit opens LoginActivity on the registration path, 0, with everything collected
        // packed into tube_period_info.
        assertEquals(0, next.getIntExtra("get_code_type", -1));
        TubePeriodDialogBean info = next.getParcelableExtra("tube_period_info");
        assertEquals("正在做试管", info.getPhase_second());
        // h11 is the id of the hospital picked from the list above.
        assertEquals("h11", info.getHospital_id());
        assertEquals("st2", info.getStage_id());
        assertEquals("北京市", info.getProvince());
        assertEquals(3, PrefsUtil.getPhase(context));
        // Besides the phase, the picked state's label is stored under NowState.
        assertEquals("正在做试管", PrefsUtil.getString(context, "NowState", ""));
    }

    @Test
    public void changeModeChecksTheShownRowsAndPostsTheNewPhase() throws Exception {
        // Signs in so that the update request carries token-1.
        AppTestSupport.signIn(context, "42", "token-1");
        TubeStateDetailActivity activity = start(true);
        // Change mode hides the sign-in link and shows the back button instead.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_back).getVisibility());

        pickState(activity, "想要做试管");
        // This state hides the region row, so no region is needed before committing.
        assertEquals(View.GONE, row(activity, R.id.siv_last_period).getVisibility());
        // Posting a HospitalBean on the default EventBus fills the hospital row the same way a
        // pick in HospitalSelectActivity does.
        EventBus.getDefault().post(new HospitalBean("h12", "北京第二医院"));

        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        // The refused commit sends nothing, so the configuration fetch is still the only request.
        assertEquals(1, server.requests().size());

        AppTestSupport.click(activity.findViewById(R.id.siv_select_age));
        pickOption("35");
        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        AppTestSupport.waitUntil("the screen to close", activity::isFinishing);

        // Index 1 is the update, which follows the configuration fetch at index 0.
        ApiServer.Request request = server.requests().get(1);
        assertEquals("/api/v1/user/updatePhase", request.path);
        assertEquals("token-1", request.form.get("accesstoken"));
        assertEquals("3", request.form.get("p1"));
        assertEquals("想要做试管", request.form.get("phase_second"));
        assertEquals("35", request.form.get("now_age"));
        assertEquals("北京第二医院", request.form.get("hospital_name"));
        assertEquals(context.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        assertEquals(3, PrefsUtil.getPhase(context));
        // Change mode finishes instead of going on to LoginActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedTubeRegistrationSendsTheAgeAndTheFailCount() throws Exception {
        TubeStateDetailActivity activity = start(false);
        // For this state the fail-count row shows and must be filled along with the age.
        pickState(activity, "试管失败了");
        AppTestSupport.click(activity.findViewById(R.id.siv_select_fail));
        pickOption("2");
        AppTestSupport.click(activity.findViewById(R.id.siv_select_age));
        pickOption("34");
        pickRegion(activity);
        EventBus.getDefault().post(new HospitalBean("h11", "北京第一医院"));
        AppTestSupport.click(activity.findViewById(R.id.tv_commit));

        // Building LoginActivity from the captured intent gives it the TubePeriodDialogBean
        // collected here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Tapping tv_jump leads to the /user/reg request awaited below.
        AppTestSupport.click(login.findViewById(R.id.tv_jump));
        AppTestSupport.waitUntil("the registration", () -> AppTestSupport.request(server, "/user/reg") != null);
        String info = AppTestSupport.request(server, "/user/reg").form.get("tubebabyInfo");
        // tubebabyInfo is sent as JSON text, so the age 34 and fail count 2 are checked as
        // substrings, as now_age and experience_phase; the assertion message prints the whole text
        // on failure.
        assertTrue(info, info.contains("\"now_age\":\"34\"") && info.contains("\"experience_phase\":\"2\""));
    }
}
