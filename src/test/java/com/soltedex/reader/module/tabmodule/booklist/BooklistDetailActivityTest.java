/*
 * Runs the book-list detail screen against the stub server's store. Three tests open the first
 * seeded list by its id and check that it shows its books, shows a comment added just before
 * opening, and that collecting it adds a reader to the list's favourites. A fourth test opens the
 * screen with no id and expects the server's error text in a toast while the screen stays up.
 */
package com.soltedex.reader.module.tabmodule.booklist;

import android.app.Activity;
import android.content.Intent;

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

/** Job T16: book-list detail, opened as JumpLogic.jumpToBookListDetail builds its intent. */
@RunWith(RobolectricTestRunner.class)
public class BooklistDetailActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /**
     * Scans the store's comments in their stored order and returns the first one of kind
     * "booklist". It returns null when none is seeded, and a caller's .id then throws a
     * NullPointerException.
     */
    private static Store.Comment seededList() {
        for (Store.Comment c : AppDriver.server().store.comments) {
            if ("booklist".equals(c.kind)) {
                return c;
            }
        }
        return null;
    }

    private static Activity open(String id) {
        return AppDriver.start(BooklistDetailActivity.class, new Intent(AppDriver.app(), BooklistDetailActivity.class).putExtra("extra_booklistid", id));
    }

    @Test
    public void collectAddsTheListToTheReadersFavourites() {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        Activity detail = open(seededList().id);
        // This is only a wait for the header to show before the tap, and its result is not
        // asserted.
        AppDriver.idleUntil(() -> detail.findViewById(R.id.booklist_top_bg_fl).isShown(), 5000);
        AppDriver.tap(detail.findViewById(R.id.collect_add_btn_tv));
        // The store is polled because the favourite is written through the server some time after
        // the tap.
        assertTrue(AppDriver.idleUntil(() -> seededList().favorites.contains("10001"), 5000));
    }

    @Test
    public void bookListShowsItsBooks() {
        Activity detail = open(seededList().id);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(detail).contains("山海行"), 5000));
        assertTrue(AppDriver.visibleTexts(detail).contains("入门好书"));
        android.widget.ListView books = detail.findViewById(R.id.books_lv);
        AppDriver.tap(books.getChildAt(0).findViewById(R.id.book_item_rl));
        assertEquals(com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookListShowsItsComments() {
        // The comment is added to the store before the screen opens, so it arrives with the
        // screen's first load. Its type is set on the stored object after adding it.
        Store.Comment said = AppDriver.server().store.addComment("comment", "10002", seededList().id, "这份书单很实用");
        said.type = 8;
        Activity detail = open(seededList().id);
        android.widget.ListView comments = detail.findViewById(R.id.comment_lv);
        assertTrue(AppDriver.visibleTexts(detail).toString(), AppDriver.idleUntil(() -> AppDriver.rows(comments).contains("这份书单很实用"), 5000));
        // the 赞 and 踩 counts start beside their pictures, not under them
        AppDriver.settle();
        for (int id : new int[] {R.id.bookreview_likenum_txt, R.id.bookreview_hatetxt}) {
            android.widget.TextView count = comments.getChildAt(0).findViewById(id);
            // Compound padding on the left covers the padding, the left drawable's width and the
            // drawable padding. Being larger than the first two alone means the count's text
            // starts to the right of its picture, with a gap. A missing left drawable would throw
            // here.
            assertTrue(count.getCompoundPaddingLeft() > count.getPaddingLeft() + count.getCompoundDrawables()[0].getBounds().width());
        }
    }

    @Test
    public void openedWithoutAListIdSaysTheIdIsInvalid() {
        // The intent carries no "extra_booklistid" extra.
        Activity detail = AppDriver.start(BooklistDetailActivity.class, new Intent(AppDriver.app(), BooklistDetailActivity.class));
        // the screen stays open and shows what the server answers
        assertTrue(detail.findViewById(R.id.booklist_detail_svl).isShown());
        assertEquals("书单不存在", ShadowToast.getTextOfLatestToast());
    }
}
