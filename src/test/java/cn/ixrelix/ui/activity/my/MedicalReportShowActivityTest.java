/*
 * Checks that MedicalReportShowActivity fills its views from the MedicalReportBean it receives as
 * an intent extra, with no server involved. The bean is built by Gson from JSON whose keys are the
 * server's field names and is then handed over as a parcelable extra. Each assertion maps one bean
 * field to one view.
 */
package cn.ixrelix.ui.activity.my;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.R;
import cn.ixrelix.dao.MedicalReportBean;

@RunWith(RobolectricTestRunner.class)
public class MedicalReportShowActivityTest {

    @Test
    public void showsTheReportItIsHanded() {
        Context context = RuntimeEnvironment.getApplication();
        // The JSON keys must match the names Gson maps onto the bean's fields; a key that matches
        // no field is skipped, and the view bound to that field would then not show the expected
        // text.
        MedicalReportBean report = new Gson().fromJson("{\"id\":\"r1\",\"title\":\"第一次随访报告\",\"user_name\":\"小红\","
                + "\"question\":\"月经不规律\",\"analyse\":\"多囊可能\",\"reatement_idea\":\"调整饮食\"}", MedicalReportBean.class);
        // as MedicalReportActivity sends it for a report without a page
        Intent intent = new Intent(context, MedicalReportShowActivity.class);
        // The bean goes in as a parcelable under BEAN_EXTRA_KEY, the same key the list screen
        // uses.
        intent.putExtra(MedicalReportShowActivity.BEAN_EXTRA_KEY, report);
        MedicalReportShowActivity activity = Robolectric.buildActivity(MedicalReportShowActivity.class, intent).setup().get();

        // The name view puts a greeting before the user name instead of showing the bare field;
        // the other four views show their fields unchanged.
        assertEquals("您好，小红", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("第一次随访报告", ((TextView) activity.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("月经不规律", ((TextView) activity.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("多囊可能", ((TextView) activity.findViewById(R.id.tv_analyse)).getText().toString());
        assertEquals("调整饮食", ((TextView) activity.findViewById(R.id.tv_advise)).getText().toString());
    }
}
