/*
 * Robolectric tests of the book-review composer, run against the stub server. setUp logs in as the
 * savant and asks BookDetail_Data_Logic for the review send state of book "1" through a
 * main-looper Handler. It waits until the handler has stored the message object, then starts the
 * composer with that object as its "BookDetail" extra. One test fills every field, submits, finds
 * the stored review on the server and opens it as another account. The other submits again and
 * again and expects the rating rule first, then the title rule, then the content rule, each with
 * its own toast.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

// Job C13: a savant writes a rated book review (title at least 5 characters, 400 to 10000 characters of text).

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.widge.RichTextEditor;
import com.soltedex.reader.module.rankinglist.BookReviewDetailActivity;
import com.soltedex.reader.module.rankinglist.SendBBSActivityTest;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Activity_BookReview_SendTest {

    private Activity_BookReview_Send send;

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        // The anonymous Handler runs on the main looper and hands msg.obj back through this
        // reference; null means no answer has come yet, and that is what idleUntil polls for.
        AtomicReference<Object> state = new AtomicReference<>();
        new BookDetail_Data_Logic(AppDriver.app(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                state.set(msg.obj);
            }
        }).GetSendBookReviewState("1");
        // GetSendBookReviewState answers asynchronously, so without this wait the intent would
        // carry null; 5000 is the limit in ms.
        AppDriver.idleUntil(() -> state.get() != null, 5000);
        send = AppDriver.start(Activity_BookReview_Send.class, new Intent(AppDriver.app(), Activity_BookReview_Send.class)
                .putExtra("BookDetail", (Book_BookReview_SendState) state.get()));
    }

    /**
     * Every field is filled within the rules: rating 4, a 7-character title, and 480 characters of
     * content (a 16-character sentence repeated 30 times, inside the 400 to 10000 range), with the
     * agreement box ticked.
     */
    @Test
    public void reviewIsPublished() {
        ((RatingBar) send.findViewById(R.id.bookreview_pl_start)).setRating(4);
        ((EditText) send.findViewById(R.id.bookreview_title)).setText("山海之间的少年");
        ((RichTextEditor) send.findViewById(R.id.bookreview_content)).getCurrentEditText().setText("少年离开山村的那一段写得很动人。".repeat(30));
        ((CheckBox) send.findViewById(R.id.select_agree)).setChecked(true);
        SendBBSActivityTest.click(send, R.id.Title_Submit_txt);
        // Submission is asynchronous, so the test polls the stub store until a comment with this
        // title appears.
        AppDriver.idleUntil(() -> AppDriver.server().store.comments.stream().anyMatch(c -> "山海之间的少年".equals(c.title)), 5000);
        // Matching on kind "review" as well as the title keeps a different kind of comment with
        // the same title from being picked; get() fails the test if none matches.
        Store.Comment written = AppDriver.server().store.comments.stream().filter(c -> "review".equals(c.kind) && "山海之间的少年".equals(c.title)).findFirst().get();
        assertEquals(4, written.stars);

        // The review is read back under a different login, and the visible texts serve as the
        // failure message if the page lacks the expected text.
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        BookReviewDetailActivity read = AppDriver.start(BookReviewDetailActivity.class, new Intent(AppDriver.app(), BookReviewDetailActivity.class).putExtra("commentId", written.id));
        assertTrue(AppDriver.visibleTexts(read).toString(), SendBBSActivityTest.shows(read, "老读者"));
    }

    @Test
    public void rulesRefuseShortTitleAndText() {
        // Nothing is set yet, so the rating rule is the first one hit.
        SendBBSActivityTest.click(send, R.id.Title_Submit_txt);
        assertEquals("您还没有表明态度~", ShadowToast.getTextOfLatestToast());
        ((RatingBar) send.findViewById(R.id.bookreview_pl_start)).setRating(2);
        ((EditText) send.findViewById(R.id.bookreview_title)).setText("好书");
        // The rating is now set, but the title "好书" has 2 characters, below the minimum of 5.
        SendBBSActivityTest.click(send, R.id.Title_Submit_txt);
        assertEquals("标题不得少于5个字~", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.bookreview_title)).setText("一本好看的书");
        ((RichTextEditor) send.findViewById(R.id.bookreview_content)).getCurrentEditText().setText("太短了");
        // The 6-character title passes, so the 3-character content is what is refused, being under
        // 400.
        SendBBSActivityTest.click(send, R.id.Title_Submit_txt);
        assertEquals("您输入的内容未达到400字或超出10000字~", ShadowToast.getTextOfLatestToast());
    }
}
