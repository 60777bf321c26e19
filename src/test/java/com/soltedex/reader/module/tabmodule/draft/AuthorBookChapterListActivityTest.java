/*
 * Robolectric tests log in as the author and use the workspace host from MainDraftFragmentTest to
 * reach a book's chapter list, then act on a chapter row through the popup its click opens. The
 * first test writes a draft in WriteDraftActivity, finds it in the list and publishes it, checking
 * its status in the stub store go from 0 to 1. The second sets up a timed book, checks the release
 * time shown for its timed chapter, and opens the published chapter for editing.
 * MainDraftFragmentTest.later() is called after each step that starts asynchronous work.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.draft.adapter.AuthorChapterListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job A22: the workspace's chapter list publishes a saved draft from its actions, shows a timed chapter's time and opens a published one for editing (A23). */
@RunWith(RobolectricTestRunner.class)
public class AuthorBookChapterListActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    @Test
    public void draftIsPublishedFromTheList() {
        Store.Book book = AppDriver.server().store.book("3");
        WriteDraftActivity editor = AppDriver.start(WriteDraftActivity.class, new Intent(AppDriver.app(), WriteDraftActivity.class)
                .putExtra("bookId", book.id).putExtra("volumeId", book.volumes.get(0).id));
        ((EditText) editor.findViewById(R.id.activity_write_draft_title_ed)).setText("归途");
        ((EditText) editor.findViewById(R.id.activity_write_draft_content_ed)).setText("雨停了，他背起行囊，走上回家的路。");
        // Saving finishes the editor and opens the next screen, whose intent carries the new
        // chapter's id.
        editor.findViewById(R.id.activity_write_draft_right_finish_tv).performClick();
        MainDraftFragmentTest.later();
        Store.Chapter draft = AppDriver.server().store.chapter(((Activity) AppDriver.follow(editor)).getIntent().getStringExtra("chapterId"));
        // Status 0 is a saved but unpublished draft.
        assertEquals(0, draft.status);

        MainDraftFragmentTest.Host host = Robolectric.buildActivity(MainDraftFragmentTest.Host.class).setup().get();
        MainDraftFragmentTest.later();
        ((ViewPager) host.findViewById(R.id.fragment_draft_main_bookList_content)).setCurrentItem(2, false);
        MainDraftFragmentTest.later();
        host.findViewById(R.id.fragment_draft_main_allChapter_layout).performClick();
        Activity list = AppDriver.follow(host);
        RecyclerView rows = list.findViewById(R.id.activity_author_chapter_list_swipe);
        AuthorChapterListAdapter adapter = (AuthorChapterListAdapter) rows.getAdapter();
        int row = 0;
        // Volume rows and other chapters are skipped until the draft's row is found. The draft
        // must be in the list, or getItem runs past the end.
        while (adapter.getItem(row).isVolume() || !draft.id.equals(adapter.getItem(row).getChapterId())) {
            row++;
        }
        // Scrolling makes the row bound, so findViewHolderForAdapterPosition does not return null
        // after settling.
        rows.scrollToPosition(row);
        AppDriver.settle();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The click opens a popup window, and its first child is the first action.
        ViewGroup actions = (ViewGroup) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        assertEquals("立即发布", ((TextView) actions.getChildAt(0)).getText().toString());
        actions.getChildAt(0).performClick();
        MainDraftFragmentTest.later();
        // Publishing sets the chapter's status in the store to 1.
        assertEquals(1, draft.status);
    }

    @Test
    public void timedChapterShowsItsTimeAndThePublishedOneOpensForEdit() {
        // The release time is 3 × 86,400,000 ms, three days from now.
        long at = System.currentTimeMillis() + 3 * 86400000L;
        MainDraftFragmentTest.timedBook(at);
        MainDraftFragmentTest.Host host = Robolectric.buildActivity(MainDraftFragmentTest.Host.class).setup().get();
        MainDraftFragmentTest.later();
        ViewPager books = host.findViewById(R.id.fragment_draft_main_bookList_content);
        // The timed book is expected on the last page of the pager.
        books.setCurrentItem(books.getAdapter().getCount() - 1, false);
        MainDraftFragmentTest.later();
        host.findViewById(R.id.fragment_draft_main_allChapter_layout).performClick();
        Activity list = AppDriver.follow(host);
        // row 0 is the volume, row 1 the published chapter, row 2 the timed one
        RecyclerView rows = list.findViewById(R.id.activity_author_chapter_list_swipe);
        rows.scrollToPosition(2);
        AppDriver.settle();
        // The row shows the time in the device's zone as "MM月dd日HH:mm:ss". For example, 5 March at
        // 14:07:09 shows as "03月05日14:07:09".
        assertEquals(new SimpleDateFormat("MM月dd日HH:mm:ss").format(new Date(at)),
                ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_author_book_chapter_simple_time_release_time_tv)).getText().toString());
        rows.scrollToPosition(1);
        AppDriver.settle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        ViewGroup actions = (ViewGroup) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        assertEquals("编辑", ((TextView) actions.getChildAt(0)).getText().toString());
        actions.getChildAt(0).performClick();
        // "编辑" starts WriteDraftActivity on the published chapter.
        assertEquals(WriteDraftActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
