/*
 * Checks that the doctor info web fragment loads its URL with JavaScript enabled and keeps
 * ordinary links in its WebView. A tel: link is instead handed to the dialer as an ACTION_VIEW
 * intent. The page client is called directly through the WebView's shadow.
 */
package cn.ixrelix.ui.fragment.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;

@RunWith(RobolectricTestRunner.class)
public class AdviserDoctorInfoH5FragmentTest {

    @Test
    public void loadsThePageAndDialsTelLinks() throws Exception {
        AdviserDoctorInfoH5Fragment fragment = AppTestSupport.showFragment(
                AdviserDoctorInfoH5Fragment.newInstance("http://h5.app.example/doctor/d9"));
        // pwv_WebView is the WebView the fragment loads into.
        WebView web = (WebView) fragment.getView().findViewById(R.id.pwv_WebView);

        assertEquals("http://h5.app.example/doctor/d9", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // other links stay in the view; a tel: link goes to the dialer
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h5.app.example/doctor/d9/cases"));
        assertEquals("http://h5.app.example/doctor/d9/cases", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The dialer is reached through an ACTION_VIEW intent whose data is the tel: URI.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("tel:10086", next.getDataString());
    }
}
