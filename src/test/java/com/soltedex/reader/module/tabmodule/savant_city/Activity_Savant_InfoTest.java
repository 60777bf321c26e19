/*
 * Drives a logged-in savant from the World screen into the savant centre under Robolectric and
 * checks the centre's tabs against the stub server's store. Both tests seed books and check
 * comments straight into the shared Store before any screen opens, so the centre finds them when
 * it loads from the stub API. The static helpers shows, waitingBook and page are also used by the
 * review-writing test in this package. The second test swaps the server's handler for the
 * checked-books endpoint so one page load fails, then puts the real handler back in a finally.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

// Job C9 (my savant centre: my reviews by check state, new books to check, preview a new book), from the World's savant panel.

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.WorldActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReaderServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Activity_Savant_InfoTest {

    /**
     * Calls AppDriver.server() before every test and ignores the result, so the stub server is
     * reached before any screen is started.
     */
    @Before
    public void setUp() {
        AppDriver.server();
    }

    /**
     * Polls for up to 5000 ms until text is among the screen's visible texts and returns false if
     * it never shows, which is why callers wrap it in assertTrue.
     */
    static boolean shows(Activity screen, String text) {
        return AppDriver.idleUntil(() -> AppDriver.visibleTexts(screen).contains(text), 5000);
    }

    /** A new book of the seeded author, handed in for the savants' check (as the author's "submit for check" does). */
    static Store.Book waitingBook() {
        Store store = AppDriver.server().store;
        Store.Book b = new Store.Book();
        // A fresh store id per call keeps each book distinct, and the id in the name keeps two
        // books made by one test from sharing a row text.
        b.id = store.id();
        b.name = "待审新书" + b.id;
        b.authorId = AppDriver.server().store.userByPhone(AppDriver.AUTHOR).id;
        b.note = "一本等待贤者审核的新书";
        // An approve value of 1 is the waiting state that must stay out of the checked list, while
        // callers set 3 for a book this savant has already rejected.
        b.approve = 1;
        b.time = System.currentTimeMillis();
        // The book goes straight into the shared store list and stays there after the test unless
        // the caller removes it, as the second test does in its finally.
        store.books.add(b);
        return b;
    }

    /** The view of the centre's tab at {@code index}. */
    static android.view.View page(Activity centre, int index) {
        ViewPager pages = centre.findViewById(R.id.Savat_Info_ViewPager);
        // Casts the pager's adapter to FragmentPagerAdapter and returns the view of the fragment
        // getItem gives for index; these tests use 0 for reviews and 2 for new-book checks.
        return ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(index).getView();
    }

    @Test
    public void centreListsMyReviewsByStateAndTheNewBooksIChecked() {
        // Both books belong to the author: the first stays waiting, and the second becomes one
        // that user 10002, the savant, has rejected.
        Store.Book waiting = waitingBook();
        Store.Book rejected = waitingBook();
        // this savant's check of it, as its 不通过 with a reason leaves it
        Store.Comment check = AppDriver.server().store.addComment("check", "10002", rejected.id, "");
        check.section = "book";
        check.title = "内容不完整";
        rejected.approve = 3;
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        // Opens World as the savant and waits for the panel's 书评 text, then the tap starts the
        // centre, which follow returns.
        WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        assertTrue(shows(world, "书评"));
        world.findViewById(R.id.savant_head_bookreview).performClick();
        Activity centre = AppDriver.follow(world);
        // Takes the title of the savant's newest review in the store by time, which the reviews
        // tab must show first; get() throws if the seed has no review by user 10002.
        String mine = AppDriver.server().store.comments.stream().filter(c -> "review".equals(c.kind) && "10002".equals(c.userId))
                .max(java.util.Comparator.comparing((Store.Comment c) -> c.time)).get().title;
        assertTrue(AppDriver.visibleTexts(centre).toString(), shows(centre, mine));
        // a review's row rates it out of five stars
        android.widget.RatingBar stars = page(centre, 0).findViewById(R.id.savant_bookreview_pl_start);
        // mSampleWidth is the RatingBar's private width of one star image, so the bar's width
        // divided by it counts the stars drawn.
        assertEquals(5, stars.getWidth() / (int) org.robolectric.util.ReflectionHelpers.getField(stars, "mSampleWidth"));
        ViewPager pages = centre.findViewById(R.id.Savat_Info_ViewPager);
        // Switching the reviews tab to its pass filter must hide that newest review.
        page(centre, 0).findViewById(R.id.savant_bookreview_pass).performClick();
        assertTrue(AppDriver.idleUntil(() -> !AppDriver.visibleTexts(centre).contains(mine), 5000));

        // my new-book checks: the one I rejected, judged right; not the one still waiting for me
        pages.setCurrentItem(2);
        // The rejected book must show on the third tab, and the waiting book must not, because its
        // check is not yet made.
        assertTrue(AppDriver.visibleTexts(centre).toString(), shows(centre, rejected.name));
        assertFalse(AppDriver.visibleTexts(centre).contains(waiting.name));
        ListView rows = ((PullToRefreshListView) page(centre, 2).findViewById(R.id.MyBookReviewPullToRefreshListView)).getRefreshableView();
        // Walks only the rows laid out now; the row named after the rejected book has its advice
        // text asserted and is clicked, and that click starts the preview that is followed later.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.savant_newbookcheck_bookname);
            if (name != null && rejected.name.equals(name.getText().toString())) {
                assertEquals("判断正确，积分+5", ((TextView) rows.getChildAt(i).findViewById(R.id.savant_newbookcheck_checkAdvice)).getText().toString());
                // performItemClick takes an adapter position, so the child index is offset by the
                // first visible position.
                rows.performItemClick(rows.getChildAt(i), rows.getFirstVisiblePosition() + i, 0);
            }
        }
        // nothing I checked is still under review: 审核中 empties the list (the pager slides in frame by frame)
        assertTrue(AppDriver.idleUntil(() -> {
            // computeScroll moves the pager's scroller one step; the loop stops once it rests on
            // the third page, whose left edge is two page widths in.
            pages.computeScroll();
            return pages.getScrollX() == 2 * pages.getWidth();
        }, 3000));
        AppDriver.tap(page(centre, 2).findViewById(R.id.savant_bookreview_checking));
        assertTrue(AppDriver.idleUntil(() -> !AppDriver.visibleTexts(centre).contains(rejected.name), 5000));
        // follow returns the activity started from the centre, which is the preview opened by the
        // earlier row click, and it must show the book's note.
        Activity preview = AppDriver.follow(centre);
        assertTrue(preview instanceof Activity_PreViewNewBook);
        assertTrue(shows(preview, rejected.note));
    }

    @Test
    public void aFailedLoadOfTheNextPageOfCheckedBooksIsAskedForAgain() {
        // Fills more checked books than one page holds, so a pull-up must fetch a second page.
        Store store = AppDriver.server().store;
        java.util.List<Store.Book> books = new java.util.ArrayList<>();
        java.util.List<Store.Comment> checks = new java.util.ArrayList<>();
        // Seeds 21 rejected books checked by user 10002, each one second older than the last, so
        // 已审新书1 is the newest and 已审新书21 the oldest and only appears after the next page loads.
        for (int i = 1; i <= 21; i++) {
            Store.Book b = waitingBook();
            b.name = "已审新书" + i;
            b.approve = 3;
            b.time -= i * 1000L;
            books.add(b);
            Store.Comment check = store.addComment("check", "10002", b.id, "");
            check.section = "book";
            checks.add(check);
        }
        // The finally removes every seeded book and check, so the shared store is left as it was
        // for later tests.
        try {
            AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
            WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
            assertTrue(shows(world, "书评"));
            world.findViewById(R.id.savant_head_bookreview).performClick();
            Activity centre = AppDriver.follow(world);
            ((ViewPager) centre.findViewById(R.id.Savat_Info_ViewPager)).setCurrentItem(2);
            PullToRefreshListView pulled = page(centre, 2).findViewById(R.id.MyBookReviewPullToRefreshListView);
            assertTrue(AppDriver.idleUntil(() -> AppDriver.rows(pulled.getRefreshableView()).contains("已审新书1"), 5000));
            assertFalse(AppDriver.rows(pulled.getRefreshableView()), AppDriver.rows(pulled.getRefreshableView()).contains("已审新书21"));
            // Reads the list's private mOnRefreshListener2 so the pull-up load can be fired
            // directly, without a drag gesture.
            PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(pulled, "mOnRefreshListener2");
            // Keeps the real handler so it can be put back after the failure.
            ReaderServer.Handler checked = AppDriver.server().handler("api/xianzhe/getnewbookcheck");
            // While this handler is in place, every request to the checked-books endpoint throws,
            // so the pull-up below fails.
            AppDriver.server().on("api", "xianzhe/getnewbookcheck", r -> {
                throw new IllegalStateException("offline");
            });
            try {
                pull.onPullUpToRefresh(pulled);
                AppDriver.settle();
            } finally {
                AppDriver.server().on("api", "xianzhe/getnewbookcheck", checked);
            }
            // With the real handler back, a second pull-up must bring in 已审新书21, which only
            // happens if the failed page is requested again.
            pull.onPullUpToRefresh(pulled);
            assertTrue(AppDriver.rows(pulled.getRefreshableView()), AppDriver.idleUntil(() -> AppDriver.rows(pulled.getRefreshableView()).contains("已审新书21"), 5000));
        } finally {
            store.books.removeAll(books);
            store.comments.removeAll(checks);
        }
    }
}
