/*
 * Checks the author profile screen and the book-list screen that backs several kinds of list.
 * AuthorInfoActivity is opened for user 10001 and must show the author name, a book and the
 * empty-review text. Its long-recommend title then leads to ReadInfoBookListActivity, which lists
 * another book. ReadInfoBookListActivity is also started directly with the extras UserId, type and
 * isAuthor, where type picks the list. Here CommentBook gives reviews, and Ysworks and Ysworks2
 * give fan-works of a user and of a book.
 */
package com.soltedex.reader.module.rankinglist;

// Jobs C25 (author profile: info, books, reviews) and C26 (a user's works / reviews / fan-works list, a book's fan-works).

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthorInfoActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
    }

    @Test
    public void profileListsTheAuthorsBooks() {
        AuthorInfoActivity author = AppDriver.start(AuthorInfoActivity.class, new Intent(AppDriver.app(), AuthorInfoActivity.class).putExtra("UserId", "10001"));
        assertTrue(AppDriver.visibleTexts(author).toString(), SendBBSActivityTest.shows(author, "青山"));
        assertTrue(SendBBSActivityTest.shows(author, "山海行"));
        assertTrue(SendBBSActivityTest.shows(author, "暂时还没有书评哦"));
        // The click goes to the title layout nested inside the recommend section, not to the
        // section itself.
        author.findViewById(R.id.long_recommend_books_layout).findViewById(R.id.layout_longRecommend_title_layout).performClick();
        Activity works = AppDriver.follow(author);
        assertTrue(works instanceof ReadInfoBookListActivity);
        assertTrue(AppDriver.visibleTexts(works).toString(), SendBBSActivityTest.shows(works, "月下书"));
    }

    @Test
    public void reviewListOpensTheReview() {
        ReadInfoBookListActivity list = AppDriver.start(ReadInfoBookListActivity.class, new Intent(AppDriver.app(), ReadInfoBookListActivity.class)
                .putExtra("UserId", "10002").putExtra("type", "CommentBook").putExtra("isAuthor", 0));
        assertTrue(AppDriver.visibleTexts(list).toString(), SendBBSActivityTest.shows(list, "一本好看的成长故事"));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_content)).getRefreshableView();
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Activity review = AppDriver.follow(list);
        // Comparing the exact class rules out a subclass or another detail screen opening for a
        // review row.
        assertEquals(BookReviewDetailActivity.class, review.getClass());
        assertTrue(AppDriver.visibleTexts(review).toString(), SendBBSActivityTest.shows(review, "评 《山海行》"));
    }

    @Test
    public void fanWorkListsOfAUserAndOfABook() {
        ReadInfoBookListActivity mine = AppDriver.start(ReadInfoBookListActivity.class, new Intent(AppDriver.app(), ReadInfoBookListActivity.class)
                .putExtra("UserId", "10002").putExtra("type", "Ysworks").putExtra("isAuthor", 0));
        assertTrue(AppDriver.visibleTexts(mine).toString(), SendBBSActivityTest.shows(mine, "出山图"));
        // For the book's fan-works, UserId holds "1" and isAuthor is 1, and the same fan-work as
        // in the user's list must appear.
        ReadInfoBookListActivity book = AppDriver.start(ReadInfoBookListActivity.class, new Intent(AppDriver.app(), ReadInfoBookListActivity.class)
                .putExtra("UserId", "1").putExtra("type", "Ysworks2").putExtra("isAuthor", 1));
        assertTrue(AppDriver.visibleTexts(book).toString(), SendBBSActivityTest.shows(book, "出山图"));
    }
}
