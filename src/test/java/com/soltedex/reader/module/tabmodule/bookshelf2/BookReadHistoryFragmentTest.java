/*
 * Robolectric tests of the reading-history page, the second page of the shelf tab. openPage and
 * history are helpers that LocalBookShelfFragmentTest also uses. Most setup comes from
 * NewBookShelfFragmentTest: a new reader is registered, book 2 is read into its second chapter,
 * and the page is opened. The tests cover listing, search, continuing at the stored chapter,
 * adding to the shelf and deleting the record. They also check that a guest who reaches the page
 * by tap or by swipe stays on the first page and is sent to login.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.reader.ReadNovelActivity;
import com.soltedex.reader.module.txz.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Store;

import static com.soltedex.reader.module.tabmodule.bookshelf2.NewBookShelfFragmentTest.names;
import static com.soltedex.reader.module.tabmodule.bookshelf2.NewBookShelfFragmentTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job B6 (reading history: list, search, open, add to shelf, delete; guests go to login). */
@RunWith(RobolectricTestRunner.class)
public class BookReadHistoryFragmentTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** Opens the shelf tab's page {@code index} (书架, 阅读记录, 本地) by tapping its title. */
    static MainActivityNew openPage(int index) {
        // The tab strip's first child holds the page titles in order, so index 0, 1 and 2 pick the
        // shelf, history and local pages.
        MainActivityNew main = NewBookShelfFragmentTest.openShelf();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bookShelf_tabs)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        // 1500 ms of looper time lets the chosen page load its list.
        pass(1500);
        return main;
    }

    static RecyclerView history(MainActivityNew main) {
        return main.findViewById(R.id.fragment_readHistory_recycler_view);
    }

    @Test
    public void historyListsTheReadBookSearchesItAndContinuesIt() {
        Store.User me = NewBookShelfFragmentTest.newReader();
        NewBookShelfFragmentTest.readBookTwo();
        // Page 1 is the history; readBookTwo has left exactly one record there, for book 2.
        MainActivityNew main = openPage(1);
        RecyclerView list = history(main);
        assertEquals(Arrays.asList("月下书"), names(list, R.id.item_bookshelf_book_bookName));

        EditText box = main.findViewById(R.id.toolbar_bookshelf_search_et);
        box.setText("山海");
        // onEditorAction with IME_ACTION_SEARCH stands in for the search key on the keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pass(1000);
        // A keyword that matches nothing gives this toast; the next search shows that a matching
        // keyword narrows the list to the book.
        assertEquals("搜索不到您想找的书，换个关键字再试试吧！", ShadowToast.getTextOfLatestToast());
        box.setText("月下");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pass(1000);
        assertEquals(Arrays.asList("月下书"), names(list, R.id.item_bookshelf_book_bookName));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        pass(1000);
        // started returns the last ReadNovelActivity intent; its chapterId must equal the chapter
        // the server stored for this user and book 2, so history reopens where reading stopped.
        Intent reader = NewBookShelfFragmentTest.started(main, ReadNovelActivity.class);
        assertEquals("2", reader.getStringExtra("bookId"));
        assertEquals(AppDriver.server().store.mark(AppDriver.server().store.reads, me.id, "2").chapterId, reader.getStringExtra("chapterId"));
    }

    @Test
    public void historyRowAddsTheBookToTheShelfAndDeletesItsRecord() {
        Store.User me = NewBookShelfFragmentTest.newReader();
        NewBookShelfFragmentTest.readBookTwo();
        Store store = AppDriver.server().store;
        RecyclerView list = history(openPage(1));
        // Menu button 1 of row 0 adds the book to the shelf, which the server's shelf mark then
        // shows.
        NewBookShelfFragmentTest.tapMenu(list, 0, 1);
        assertNotNull(store.mark(store.shelf, me.id, "2"));

        // The history list is taken again from a newly opened page before the delete.
        list = history(openPage(1));
        // Menu button 2 asks for confirmation, and the dialog's positive button confirms the
        // delete.
        NewBookShelfFragmentTest.tapMenu(list, 0, 2);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        pass(1000);
        // The server's read record is gone, and the list no longer shows any rows.
        assertNull(store.mark(store.reads, me.id, "2"));
        assertEquals(Collections.emptyList(), names(list, R.id.item_bookshelf_book_bookName));
    }

    @Test
    public void guestTappingHistoryIsSentToLogin() {
        // No one is logged in here, so tapping history leaves the pager on page 0 and starts
        // login.
        MainActivityNew main = openPage(1);
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_bookShelf_vp)).getCurrentItem());
        assertNotNull(NewBookShelfFragmentTest.started(main, UserLoginActivity.class));
    }

    @Test
    public void guestSwipingToHistoryIsSentToLogin() {
        MainActivityNew main = NewBookShelfFragmentTest.openShelf();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.main_bookShelf_vp);
        // The swipe starts at 90% of the width and moves left by 10% per step: i=0 is DOWN at
        // 0.9w, i=1 to 7 are MOVE events, and i=8 is UP at 0.1w, 30 ms apart.
        float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.9f;
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, action, from - i * pager.getWidth() * 0.1f, y, 0));
        }
        pass(1500);
        // Even after a full swipe the guest stays on page 0, and login is started.
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(NewBookShelfFragmentTest.started(main, UserLoginActivity.class));
    }
}
