/*
 * Drives the outline screen of book "1" as the logged-in author. It saves once with content but no
 * title and expects a refusal, then saves with a title. It then checks that the store gained
 * exactly one outline with that title. Both the outline screen that gets the input's result and a
 * newly opened outline screen must count one more item.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** Job A21: a book's outline, add one and see it listed from the server; a title is required. */
@RunWith(RobolectricTestRunner.class)
public class BookEditOutlineActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    /**
     * The screen learns which book to show only from the "bookId" extra.
     */
    private static BookEditOutlineActivity open(Store.Book book) {
        return AppDriver.start(BookEditOutlineActivity.class, new Intent(AppDriver.app(), BookEditOutlineActivity.class).putExtra("bookId", book.id));
    }

    @Test
    public void addedOutlineIsStoredAndListed() {
        Store.Book book = AppDriver.server().store.book("1");
        // Taking the count first lets the checks hold whatever outlines the store already has for
        // this book.
        int before = book.outlines.size();
        BookEditOutlineActivity outline = open(book);
        AppDriver.tap(outline.findViewById(R.id.activity_edit_outline_create_btn));
        Activity input = AppDriver.follow(outline);
        ((EditText) input.findViewById(R.id.activity_book_outlineContent_input)).setText("少年下山，先到海边的小镇。");
        // Only the content is filled, so this save must be refused with the toast below.
        input.findViewById(R.id.common_toolbar_right_tv).performClick();
        AppDriver.settle();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // Waits past the app's one-second delays and tap guard, so the second tap on the same save
        // button goes through.
        MainDraftFragmentTest.later();
        ((EditText) input.findViewById(R.id.activity_book_outlineTitle_input)).setText("第一卷 出山");
        input.findViewById(R.id.common_toolbar_right_tv).performClick();
        AppDriver.settle();
        assertEquals(before + 1, book.outlines.size());
        // The new outline is appended, so it sits at the index equal to the old size.
        Map<String, String> added = book.outlines.get(before);
        assertEquals("第一卷 出山", added.get("Title"));
        MainDraftFragmentTest.back(outline, input);
        RecyclerView list = outline.findViewById(R.id.activity_edit_outline);
        assertEquals(before + 1, list.getAdapter().getItemCount());

        // A fresh screen for the same book must list the outline too, not only the screen that got
        // the result.
        RecyclerView again = open(book).findViewById(R.id.activity_edit_outline);
        assertEquals(before + 1, again.getAdapter().getItemCount());
    }
}
