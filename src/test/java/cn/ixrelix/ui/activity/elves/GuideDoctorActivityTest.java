package cn.ixrelix.ui.activity.elves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.adapter.GuideDoctorAdapter2;
import stubs.apiserver.ApiServer;

/** The sprite's guided doctor talk over https: the first question, then the user's answer sent back. */
@RunWith(RobolectricTestRunner.class)
public class GuideDoctorActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("elves");
    }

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
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_btn).getVisibility());
        TextView answer = (TextView) activity.findViewById(R.id.tv_commit_question);
        assertEquals("好的", answer.getText().toString());

        AppTestSupport.click(answer);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_btn).getVisibility());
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
}
