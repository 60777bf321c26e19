/*
 * Checks that a tag chip on a long book's detail screen opens the list of that tag's books, and
 * that a row of that list opens the book's detail. The test briefly gives book "3" the tag "1" as
 * well, runs the whole flow, then takes the tag back. The list must show "山海行" under the title
 * "热血" and must leave out "月下书" and "雨夜短章".
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job B12 (books by tag, from a tag on a book's detail). */
@RunWith(RobolectricTestRunner.class)
public class BookListByTagActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void aDetailTagListsTheLongBooksOfThatTagAndOpensOne() {
        // the short book shares the tag but has a detail screen of its own
        List<String> shortTags = AppDriver.server().store.book("3").tags;
        // The tag goes into the store's own list in place, so the finally below removes it even
        // when an assertion fails, and later tests see the store unchanged.
        shortTags.add("1");
        try {
            openList();
        } finally {
            shortTags.remove("1");
        }
    }

    private void openList() {
        Activity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "1"));
        ViewGroup tags = detail.findViewById(R.id.activity_bookdetail_bookTag_list2);
        // Waits up to 5000 ms for the detail to load and build both chips.
        assertTrue(AppDriver.idleUntil(() -> tags.getChildCount() == 2, 5000));
        // each tag reads alone: a gap lies between the two chips
        assertTrue(tags.getChildAt(1).getLeft() > tags.getChildAt(0).getRight());
        tags.getChildAt(0).performClick();
        Activity list = AppDriver.follow(detail);
        assertEquals("热血", ((TextView) list.findViewById(R.id.toolbar_title_center_tv)).getText().toString());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(list).contains("山海行"), 5000));
        assertFalse(AppDriver.visibleTexts(list).contains("月下书"));
        assertFalse(AppDriver.visibleTexts(list).contains("雨夜短章"));

        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.activity_tag_bookList_list)).getRefreshableView();
        // Header views come before the data rows, so the first book row sits at a position equal
        // to the header count. For example, with one header the row is position 1. Using that
        // position as a child index also assumes the list is still scrolled to its top.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, 0);
        Activity book = AppDriver.follow(list);
        // The screen that opens must be the detail of book "1", the book that carries the tag.
        assertEquals("1", book.getIntent().getStringExtra("bookId"));
    }
}
