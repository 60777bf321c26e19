/*
 * Exercises a savant's check of a book review. A review by the seeded author on book 1 is added to
 * the stub store. The savant reaches it through WorldActivity's drawer and the check list, and
 * each test then polls the store for a "check" comment targeting it. Approval takes five rule
 * pages of 通过, the final agree and an advice text, and stores type 1. Rejection needs a reason and
 * stores type 0 with the reason as the title. The rejected review then leaves the waiting list and
 * appears under 未通过, whose row opens it by commentId.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

// Job C10 (a savant checks another reader's book review within 30 minutes: approves or rejects it with a reason), from the World's savant drawer.

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.WorldActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_SavantCity_BookReviewCheckTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** A review of seeded book 1 by the seeded author, waiting for the savants' check. */
    private static Store.Comment waitingReview() {
        Store store = AppDriver.server().store;
        // Added through store.addComment, then given its book, title and stars by direct field
        // writes.
        Store.Comment c = store.addComment("review", store.userByPhone(AppDriver.AUTHOR).id, "1", "读完觉得世界观很扎实。");
        c.bookId = "1";
        // The title carries the comment id, so this test's review is told apart from reviews
        // earlier tests left in the same store.
        c.title = "待审书评" + c.id;
        c.stars = 4;
        return c;
    }

    /** Opens the check of {@code review} from the World's drawer, up to its preview with the rules. */
    private static Activity openCheck(Store.Comment review) {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        ((ViewGroup) world.findViewById(R.id.drawer_layout)).getChildAt(1).findViewById(R.id.savant_workspace_checkbookreview).performClick();
        Activity list = AppDriver.follow(world);
        // shows waits for the title to appear. The visible texts are the failure message.
        assertTrue(AppDriver.visibleTexts(list).toString(), Activity_Savant_InfoTest.shows(list, review.title));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.SavantCity_BookReviewCheckPullToRefreshListView)).getRefreshableView();
        // Only rows currently laid out are searched. Each row whose title contains the review's
        // title has its check button tapped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.savant_bookreview_Title_txt);
            if (title != null && title.getText().toString().contains(review.title)) {
                // the row rates the review out of five stars
                android.widget.RatingBar stars = rows.getChildAt(i).findViewById(R.id.savant_bookreview_pl_start);
                // mSampleWidth is the bar's per-star width, read by reflection. The bar's width
                // divided by it counts the stars drawn, for example a 200 px bar over 40 px stars
                // gives 5.
                assertEquals(5, stars.getWidth() / (int) org.robolectric.util.ReflectionHelpers.getField(stars, "mSampleWidth"));
                AppDriver.tap(rows.getChildAt(i).findViewById(R.id.savant_bookreviewcheck_checking_btn));
            }
        }
        AppDriver.settle();
        // follow returns the screen the check button started, the preview.
        return AppDriver.follow(list);
    }

    @Test
    public void aSavantApprovesAReviewAfterItsRules() {
        Store.Comment review = waitingReview();
        Activity preview = openCheck(review);
        assertTrue(preview instanceof Activity_PreViewBookReview_Checking);
        assertTrue(AppDriver.visibleTexts(preview).toString(), Activity_Savant_InfoTest.shows(preview, review.title));
        // five rules, one 通过 each; after the fifth the final buttons show
        for (int page = 1; page <= 5; page++) {
            AppDriver.tap(preview.findViewById(R.id.PreView_BookReviewCheck_agree));
            AppDriver.settle();
        }
        AppDriver.tap(preview.findViewById(R.id.PreView_BookReviewCheck_final_agree));
        // The final agree opens the advice screen, where the text is entered and submitted.
        Activity agree = AppDriver.follow(preview);
        AppDriver.settle();
        ((EditText) agree.findViewById(R.id.checknewbook_agree_advice)).setText("观点清楚");
        agree.findViewById(R.id.Title_Submit_txt).performClick();
        // Polled because the reply lands later. Type 1 marks approval, against type 0 for a
        // rejection below.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.server().store.comments.stream()
                .anyMatch(c -> "check".equals(c.kind) && c.targetId.equals(review.id) && c.type == 1), 5000));
    }

    @Test
    public void aRejectionNeedsAReasonAndTheReviewLeavesTheQueue() {
        Store.Comment review = waitingReview();
        Activity preview = openCheck(review);
        AppDriver.tap(preview.findViewById(R.id.PreView_BookReviewCheck_disagree));
        Activity disagree = AppDriver.follow(preview);
        assertTrue(disagree instanceof Activity_CheckBookReview_Disagreesumbit);
        AppDriver.tap(disagree.findViewById(R.id.Title_Submit_txt));
        // An empty reason is refused with a toast, and the screen stays open for one to be typed.
        assertEquals("请输入审核理由", ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        ((EditText) disagree.findViewById(R.id.checknewbook_agree_advice)).setText("与作品无关");
        AppDriver.tap(disagree.findViewById(R.id.Title_Submit_txt));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.server().store.comments.stream()
                .anyMatch(c -> "check".equals(c.kind) && c.targetId.equals(review.id) && c.type == 0 && "与作品无关".equals(c.title)), 5000));

        // A new queue screen loads from the store, where the rejected review no longer waits.
        Activity queue = AppDriver.start(Activity_SavantCity_BookReviewCheck.class, new Intent(AppDriver.app(), Activity_SavantCity_BookReviewCheck.class));
        AppDriver.settle();
        assertTrue(AppDriver.visibleTexts(queue).stream().noneMatch(t -> t.contains(review.title)));

        // it now stands under 未通过, and its row opens that review
        AppDriver.tap(queue.findViewById(R.id.savantcity_bookreviewcheck_unpass));
        assertTrue(AppDriver.visibleTexts(queue).toString(), Activity_Savant_InfoTest.shows(queue, review.title));
        ListView rows = ((PullToRefreshListView) queue.findViewById(R.id.SavantCity_BookReviewCheckPullToRefreshListView)).getRefreshableView();
        // The row is clicked through performItemClick with its adapter position, the first visible
        // position plus the child index.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.savant_bookreview_Title_txt);
            if (title != null && title.getText().toString().equals(review.title)) {
                rows.performItemClick(rows.getChildAt(i), rows.getFirstVisiblePosition() + i, 0);
            }
        }
        // The started screen carries the review's id as commentId.
        assertEquals(review.id, shadowOf(queue).getNextStartedActivity().getStringExtra("commentId"));
    }
}
