/*
 * Checks AskDoctorActivity in guide mode, launched with the extras GuideDoctorActivity sends: the
 * is_guide flag plus empty question and image strings. A question that is too short brings up a
 * toast and leaves the screen open. A longer one finishes the screen with RESULT_OK and returns
 * the question and the empty image string in the result intent.
 */
package cn.ixrelix.ui.activity.elves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;

@RunWith(RobolectricTestRunner.class)
public class AskDoctorActivityTest {

    @Test
    public void inGuideModeReturnsTheQuestionOnceItIsLongEnough() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as GuideDoctorActivity sends it (for a result)
        Intent intent = new Intent(context, AskDoctorActivity.class);
        intent.putExtra("is_guide", true);
        intent.putExtra("question", "");
        intent.putExtra("image_str", "");
        AskDoctorActivity activity = Robolectric.buildActivity(AskDoctorActivity.class, intent).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.et_content);

        // Four characters, fewer than the ten the toast asks for, so the commit must refuse.
        content.setText("月经不调");
        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        AppTestSupport.waitUntil("the idle", () -> true);
        assertEquals("请输入最少10个字描述问题~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Seventeen characters counting the comma, enough to pass the minimum.
        content.setText("月经不调两年了，想问问该做哪些检查");
        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        assertTrue(activity.isFinishing());
        // The result is read back through the shadow, because here no calling activity is there to
        // receive it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("月经不调两年了，想问问该做哪些检查",
                shadowOf(activity).getResultIntent().getStringExtra(AskDoctorActivity.EXTRA_QUESTION));
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra(AskDoctorActivity.EXTRA_IMAGE_STR));
    }
}
