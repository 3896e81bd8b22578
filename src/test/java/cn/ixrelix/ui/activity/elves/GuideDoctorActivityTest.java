package cn.ixrelix.ui.activity.elves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.adapter.GuideDoctorAdapter2;
import stubs.apiserver.ApiServer;

/** The sprite's guided doctor talk over https: the first question, then the user's answer sent back. */
@RunWith(RobolectricTestRunner.class)
public class GuideDoctorActivityTest {

    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private List<ApiServer.Request> guideRequests() {
        return server.requests().stream().filter(r -> r.path.equals("/hybPush/elves/guideDoctor"))
                .collect(Collectors.toList());
    }

    @Test
    public void asksThenSendsTheChosenAnswer() throws Exception {
        server = AppTestSupport.startServer("elves");
        Context context = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn(context, "42", "token-1");
        GuideDoctorActivity activity = Robolectric.buildActivity(GuideDoctorActivity.class,
                new Intent(context, GuideDoctorActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);

        AppTestSupport.waitUntil("the first question", () -> list.getAdapter().getItemCount() == 1);
        ApiServer.Request first = guideRequests().get(0);
        assertEquals("GET", first.method);
        assertEquals("category=app&userId=42", first.query);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(AppTestSupport.hasText(list, "你好，我是小精灵，先了解一下你的情况吧"));
        // the screen's own button bar (the rows hold an ll_btn too)
        assertEquals(View.VISIBLE, activity.ll_btn.getVisibility());
        TextView answer = (TextView) activity.findViewById(R.id.tv_commit_question);
        assertEquals("好的", answer.getText().toString());

        AppTestSupport.click(answer);
        assertEquals(View.GONE, activity.ll_btn.getVisibility());
        GuideDoctorAdapter2 adapter = (GuideDoctorAdapter2) list.getAdapter();
        AppTestSupport.waitUntil("the reply", () -> adapter.getItemCount() == 3 && adapter.getItem(2).type == 1);
        assertEquals(2, guideRequests().size());
        ApiServer.Request sent = guideRequests().get(1);
        assertEquals("POST", sent.method);
        assertEquals("42", sent.form.get("userId"));
        assertEquals("1", sent.form.get("typeSave"));
        assertEquals("2", sent.form.get("typeTarget"));
        assertEquals("app", sent.form.get("category"));
        assertTrue(sent.form.get("record"), sent.form.get("record").contains("\"content\":\"好的\""));
        // the user's answer on the right, the loading row replaced by the reply
        assertEquals(1, adapter.getItem(1).itemType);
        assertEquals("好的", adapter.getItem(1).outputs.content);
        assertEquals(1, adapter.getItem(2).type);
    }

    @Test
    public void theElvesBannerOpensTheGuideWhichSendsTheQuestionWrittenInAskDoctor() throws Exception {
        server = AppTestSupport.startServer("guide");
        Context context = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn(context, "42", "token-1");
        // a sprite push of day 4 ("to a doctor") shows the banner on the main screen
        Intent push = new Intent(context, HaoyunbangActivity.class);
        push.putExtra("json", "{\"isElves\":true,\"category\":\"elvesCommon\",\"dayNum\":4,\"msg\":\"找个医生聊聊吧\"}");
        HaoyunbangActivity main = Robolectric.buildActivity(HaoyunbangActivity.class, push).setup().get();
        AppTestSupport.click(main.findViewById(R.id.tv_content));
        Intent started = null;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started = next.getComponent().getClassName().equals(GuideDoctorActivity.class.getName()) ? next : started;
        }

        GuideDoctorActivity guide = Robolectric.buildActivity(GuideDoctorActivity.class, started).setup().get();
        RecyclerView list = guide.rv_main; // hidden by the loading page until the answer
        AppTestSupport.waitUntil("the first question", () -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TextView commit = (TextView) guide.findViewById(R.id.tv_commit_question);
        assertEquals("提交问题", commit.getText().toString());
        AppTestSupport.click(commit);
        ShadowActivity.IntentForResult ask = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(AskDoctorActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertTrue(ask.intent.getBooleanExtra("is_guide", false));

        AskDoctorActivity askDoctor = Robolectric.buildActivity(AskDoctorActivity.class, ask.intent).setup().get();
        ((EditText) askDoctor.findViewById(R.id.et_content)).setText("月经不调两年了，想问问该做哪些检查");
        AppTestSupport.click(askDoctor.findViewById(R.id.tv_commit));
        shadowOf(guide).receiveResult(ask.intent, shadowOf(askDoctor).getResultCode(), shadowOf(askDoctor).getResultIntent());
        AppTestSupport.waitUntil("the question sent", () -> guideRequests().size() == 2);
        ApiServer.Request sent = guideRequests().get(1);
        assertEquals("3", sent.form.get("typeTarget"));
        assertTrue(sent.form.get("record"), sent.form.get("record").contains("\"content\":\"月经不调两年了，想问问该做哪些检查\""));
    }
}
