/*
 * Drives book 1's detail screen against the stub server's Store: it follows the all-reviews link,
 * waits for the review list, checks its text and its review and featured counts, opens the last
 * row's review detail, then taps the title submit button. A comment of kind "check" is added to
 * the Store before the screens open and removed once the list has loaded. The test sets no reader,
 * so the submit tap is expected to open the login screen.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.BookReviewDetailActivity;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job B10 (all reviews of a book, from its detail; open one; a guest who writes one is sent to login). */
@RunWith(RobolectricTestRunner.class)
public class Activity_BookDetail_ShuPingTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void allReviewsListTheBooksReviewsAndOpenOne() {
        Store store = AppDriver.server().store;
        // Takes the first seeded review on target "1"; get() throws if the seed has none, which
        // fails the test here.
        String seeded = store.comments.stream().filter(c -> "review".equals(c.kind) && "1".equals(c.targetId)).findFirst().get().id;
        // a savant's passing check, as the savants' review check leaves it
        Store.Comment check = store.addComment("check", "10002", seeded, "");
        check.section = "review";
        check.type = 1;
        Activity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "1"));
        // The wait's result is not asserted, so a timeout only shows up when the click or a later
        // assertion fails.
        AppDriver.idleUntil(() -> detail.findViewById(R.id.tv_bookcommen_all).isShown(), 5000);
        detail.findViewById(R.id.tv_bookcommen_all).performClick();
        Activity reviews = AppDriver.follow(detail);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(reviews).contains("一本好看的成长故事"), 5000));
        store.comments.remove(check); // the savant's own centre lists his checks
        assertTrue(AppDriver.visibleTexts(reviews).contains("书评 1"));
        assertTrue(AppDriver.visibleTexts(reviews).toString(), AppDriver.visibleTexts(reviews).contains("精华 1"));

        ListView rows = ((NewPullToRefreshListView) reviews.findViewById(R.id.bookdetail_shuping_list)).getRefreshableView();
        // Uses the last child view the list currently has attached, not the last item of its
        // adapter.
        int at = rows.getChildCount() - 1;
        rows.getChildAt(at).performClick();
        Intent next = shadowOf(reviews).getNextStartedActivity();
        assertEquals(BookReviewDetailActivity.class.getName(), next.getComponent().getClassName());
        // The loop keeps the last matching review in Store order, so the last row is expected to
        // open that review's id.
        String review = null;
        for (Store.Comment c : AppDriver.server().store.comments) {
            review = "review".equals(c.kind) && "1".equals(c.targetId) ? c.id : review;
        }
        assertEquals(review, next.getStringExtra("commentId"));

        reviews.findViewById(R.id.Title_Submit_txt).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(reviews).getNextStartedActivity().getComponent().getClassName());
    }
}
