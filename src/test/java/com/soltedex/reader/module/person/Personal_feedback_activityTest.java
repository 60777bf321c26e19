/*
 * Checks the feedback form as the SAVANT. The submit word and both field hints must be present,
 * and the submit label must stay readable while the form is empty, half filled and full. Content
 * made only of spaces is refused with a toast, and real content is sent. The sent record is found
 * in the store's comments by its kind, its content and contact are checked, and the screen must be
 * finishing.
 */
package com.soltedex.reader.module.person;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.Contrast;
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
        EditText contact = feedback.findViewById(R.id.sys_feedback_address_et);
        // the submit shows its word and each field says what it takes
        assertTrue(AppDriver.visibleTexts(feedback).toString(), AppDriver.visibleTexts(feedback).contains("提交"));
        assertEquals("请输入您的反馈意见", content.getHint().toString());
        assertTrue(contact.getHint().toString().startsWith("请留下联系方式"));
        // 提交 reads while disabled (empty form, then one field empty) and enabled
        TextView submit = feedback.findViewById(R.id.Title_Submit_txt);
        // Readability is checked at each form state, since the submit label's look can change as
        // the fields fill.
        Contrast.assertReadable(submit);
        contact.setText("qq 12345");
        Contrast.assertReadable(submit);
        // Three spaces make the field non-empty, but the form must still treat it as blank, so the
        // tap below gives the refusal toast.
        content.setText("   ");
        Contrast.assertReadable(submit);
        AppDriver.tap(feedback.findViewById(R.id.Title_Submit_txt));
        assertEquals("请输入反馈意见和联系方式！", ShadowToast.getTextOfLatestToast());

        content.setText("夜间模式下目录的字看不清");
        AppDriver.tap(feedback.findViewById(R.id.Title_Submit_txt));
        AppDriver.settle();
        // The loop keeps the last comment of kind feedback; if none matches, sent stays null and
        // the content check below throws.
        Store.Comment sent = null;
        for (Store.Comment c : AppDriver.server().store.comments) {
            sent = "feedback".equals(c.kind) ? c : sent;
        }
        assertEquals("夜间模式下目录的字看不清", sent.content);
        // The contact text is stored in the comment's title field.
        assertEquals("qq 12345", sent.title);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        // A successful send also closes the form.
        assertTrue(feedback.isFinishing());
    }
}
