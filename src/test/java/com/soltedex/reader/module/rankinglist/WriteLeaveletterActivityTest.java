/*
 * Robolectric test of the leave-letter editor, opened for book 1's first volume. A submit with no
 * text must toast a failure. A submit with text must reach the stub server as a leaveletter
 * comment on the book and then finish the screen.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.draft.MainDraftFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A28: the leave-of-absence letter of a book's first volume; an empty letter is refused. */
@RunWith(RobolectricTestRunner.class)
public class WriteLeaveletterActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    @Test
    public void letterIsSentOnlyWithText() {
        Store.Book book = AppDriver.server().store.book("1");
        WriteLeaveletterActivity letter = AppDriver.start(WriteLeaveletterActivity.class, new Intent(AppDriver.app(), WriteLeaveletterActivity.class)
                .putExtra("bookId", book.id).putExtra("volumeId", book.volumes.get(0).id));
        // The title field comes pre-filled with 请假条, so only the content is typed.
        assertEquals("请假条", ((TextView) letter.findViewById(R.id.activity_write_draft_title_ed)).getText().toString());
        letter.findViewById(R.id.activity_write_draft_right_finish_tv).performClick();
        AppDriver.settle();
        assertEquals("请假条提交失败", ShadowToast.getTextOfLatestToast());
        MainDraftFragmentTest.later();

        ((EditText) letter.findViewById(R.id.activity_write_draft_content_ed)).setText("家中有事，停更三天，周日恢复。");
        letter.findViewById(R.id.activity_write_draft_right_finish_tv).performClick();
        AppDriver.settle();
        Store.Comment sent = null;
        // The loop keeps the last leaveletter comment in the store's order; sent stays null if
        // none was stored.
        for (Store.Comment c : AppDriver.server().store.comments) {
            sent = "leaveletter".equals(c.kind) ? c : sent;
        }
        assertEquals("家中有事，停更三天，周日恢复。", sent.content);
        assertEquals(book.id, sent.targetId);
        assertTrue(letter.isFinishing());
    }
}
