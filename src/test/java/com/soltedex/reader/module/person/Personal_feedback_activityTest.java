package com.soltedex.reader.module.person;

import android.content.Intent;
import android.widget.EditText;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A8: send feedback with a contact; blank text is not sent. */
@RunWith(RobolectricTestRunner.class)
public class Personal_feedback_activityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
    }

    @Test
    public void feedbackReachesTheServerAndBlankIsRefused() {
        Personal_feedback_activity feedback = AppDriver.start(Personal_feedback_activity.class,
                new Intent(AppDriver.app(), Personal_feedback_activity.class));
        EditText content = feedback.findViewById(R.id.sys_feedback_content_et);
        ((EditText) feedback.findViewById(R.id.sys_feedback_address_et)).setText("qq 12345");
        content.setText("   ");
        feedback.findViewById(R.id.Title_Submit_txt).performClick();
        assertEquals("请输入反馈意见和联系方式！", ShadowToast.getTextOfLatestToast());

        content.setText("夜间模式下目录的字看不清");
        feedback.findViewById(R.id.Title_Submit_txt).performClick();
        AppDriver.settle();
        Store.Comment sent = null;
        for (Store.Comment c : AppDriver.server().store.comments) {
            sent = "feedback".equals(c.kind) ? c : sent;
        }
        assertEquals("夜间模式下目录的字看不清", sent.content);
        assertEquals("qq 12345", sent.title);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
