/*
 * Walks a savant from the savant city home through the review editor: find a book by search and
 * take it back as the editor's result, rate it, title it and fill the body, then publish.
 * Robolectric does not deliver activity results by itself, so the test keeps the intent the search
 * button started and hands the search screen's result intent back to the editor. The publish is
 * checked in the stub store, by a review comment whose title, book id and text match what was
 * typed.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

// Job C12 (a savant writes a rated review: picks the book by search, title, text of 400+ characters), from the savant city home.

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.widge.RichTextEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_Savant_SendBookReviewTest {

    @Before
    public void setUp() {
        // Reaches the stub server before each test so it is in place before any screen loads.
        AppDriver.server();
    }

    /** The savant has read book 1 (its reading record, as the reader keeps it), which a review asks for. */
    private static void readBookOne() {
        stubserver.Store store = AppDriver.server().store;
        // Adds a read mark for user 10002 on book 1 only when none is found, so repeated runs keep
        // a single record.
        if (store.mark(store.reads, "10002", "1") == null) {
            stubserver.Store.Mark read = new stubserver.Store.Mark();
            read.userId = "10002";
            read.bookId = "1";
            read.time = System.currentTimeMillis();
            store.reads.add(read);
        }
    }

    @Test
    public void aSavantPicksABookAndPublishesARatedReview() {
        readBookOne();
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity home = AppDriver.start(Activity_SavantCity_Index.class, new Intent(AppDriver.app(), Activity_SavantCity_Index.class));
        // scrolling the city's reviews brings its title bar over the list
        ((PullToRefreshListView) home.findViewById(R.id.SavantBookReviewPullToRefreshListView)).getRefreshableView().scrollListBy(200);
        // The title bar must be shown after the list scrolls by 200 pixels.
        assertTrue(home.findViewById(R.id.common_title_bar_rl).isShown());
        AppDriver.tap(home.findViewById(R.id.savant_index_sendbookreview));
        Activity editor = AppDriver.follow(home);
        assertTrue(editor instanceof Activity_Savant_SendBookReview);

        AppDriver.tap(editor.findViewById(R.id.savant_sendbookview_search));
        // peekNextStartedActivity reads the search intent without taking it off the queue, so
        // follow can still open it, and the same intent is the request given to receiveResult.
        Intent asked = shadowOf(editor).peekNextStartedActivity();
        Activity search = AppDriver.follow(editor);
        EditText word = search.findViewById(R.id.SearchInfo__EditText);
        word.setText("山海");
        search.findViewById(R.id.search_action_text).performClick();
        assertTrue(AppDriver.visibleTexts(search).toString(), Activity_Savant_InfoTest.shows(search, "山海行"));
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.SearchWord__PullToRefreshListView)).getRefreshableView();
        // Clicks the row at position 1, and the search screen must then finish with its result.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertTrue(AppDriver.visibleTexts(search).toString(), AppDriver.idleUntil(search::isFinishing, 5000));
        // Hands the search screen's result intent to the editor as a RESULT_OK reply to the saved
        // request, which is how the picked book reaches the editor.
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        AppDriver.settle();

        ((RatingBar) editor.findViewById(R.id.bookreview_pl_start)).setRating(4);
        ((EditText) editor.findViewById(R.id.bookreview_title)).setText("山海之间的少年");
        StringBuilder text = new StringBuilder();
        // Repeats one sentence until the body holds at least 400 characters, the length a review
        // needs.
        while (text.length() < 400) {
            text.append("山海行写少年出山，一路见人见事，节奏舒服。");
        }
        ((RichTextEditor) editor.findViewById(R.id.bookreview_content)).getCurrentEditText().setText(text);
        AppDriver.tap(editor.findViewById(R.id.Title_Submit_txt));
        // The first submit, made with the agreement box unticked, must be refused with this toast.
        assertEquals("您未同意贤者之城书评发表规则~", ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        ((CheckBox) editor.findViewById(R.id.select_agree)).setChecked(true);
        AppDriver.tap(editor.findViewById(R.id.Title_Submit_txt));
        // Polls the store until a review exists on book 1 with exactly this title and body.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.server().store.comments.stream()
                .anyMatch(c -> "review".equals(c.kind) && "山海之间的少年".equals(c.title) && "1".equals(c.bookId) && text.toString().equals(c.content)), 5000));
    }
}
