/*
 * Robolectric tests of the bookshelf page, plus static helpers that the history and local-book
 * tests share. pass advances the main looper in 100 ms steps. openShelf, newReader, shelve and
 * readBookTwo act on the app as a user would, while names, tapMenu and started read results back.
 * The tests cover recommendations on an empty shelf, adding from a book's detail, and continuing
 * at the last read chapter. They also cover a shelf book removed from the server, pinning, search,
 * and comic and audio books opening in their own readers.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.Contrast;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.MainActivityNewTest;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.ComicChapterListTableManager;
import com.soltedex.reader.module.rankinglist.AudioBookDetailActivity;
import com.soltedex.reader.module.rankinglist.AudioBookPlayActivity;
import com.soltedex.reader.module.rankinglist.CaricatureReadActivity;
import com.soltedex.reader.module.reader.ReadNovelActivity;
import com.soltedex.reader.module.tabmodule.comic.ComicDetailActivity;
import com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity;
import com.soltedex.reader.module.txz.UserRegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1 (my shelf: recommendations when empty, the user's books), B4 (add a book from its detail), B2 (continue a shelf book), B3 (pin), B5 (search the shelf). */
@RunWith(RobolectricTestRunner.class)
public class NewBookShelfFragmentTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /**
     * Each step idles the main looper for 100 ms of its time and sleeps 20 ms of real time. For ms
     * = 1500 the loop runs 15 times, with t = 0, 100, …, 1400, and a value that is not a multiple
     * of 100 rounds up, so 250 gives 3 steps. An interrupt ends the loop early.
     */
    public static void pass(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static MainActivityNew openShelf() {
        MainActivityNew main = AppDriver.start(MainActivityNew.class, new Intent(AppDriver.app(), MainActivityNew.class));
        // Tab 0 of the main activity is the shelf.
        MainActivityNewTest.tapTab(main, 0);
        pass(1500);
        return main;
    }

    static int items(MainActivityNew main, int id) {
        RecyclerView list = main.findViewById(id);
        // A list with no adapter yet counts as 0 items.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void emptyShelfShowsRecommendationsThenTheBookAddedFromItsDetail() {
        MainActivityNew main = openShelf();
        // With nobody logged in, the empty shelf shows the recommendation block, and it is filled.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_bookShelf_recommend_layout).getVisibility());
        assertTrue(items(main, R.id.fragment_bookShelf_recycler_recommend_book) > 0);

        // register returns the phone number that serves as the login name.
        AppDriver.loginAs(UserRegisterActivityTest.register(), AppDriver.PASSWORD);
        LongBookDetailActivity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "1"));
        pass(1500);
        // The button reads "加入书架" before the tap and "已加入书架" after it.
        assertEquals("加入书架", ((TextView) detail.findViewById(R.id.bookdetail_add_txt)).getText().toString());
        detail.findViewById(R.id.bookdetail_add_ll).performClick();
        pass(1500);
        assertEquals("已加入书架", ((TextView) detail.findViewById(R.id.bookdetail_add_txt)).getText().toString());
        Contrast.assertReadable(detail.findViewById(R.id.bookdetail_add_txt));

        main = openShelf();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_coll_book).getVisibility());
        assertEquals(1, items(main, R.id.fragment_bookShelf_recycler_view));
        // The newly shelved book 1 is the first entry in the local shelf table ordered by update
        // time.
        assertEquals("山海行", BookShelfTableManager.getAllBooksOderByLastUpdateTime().get(0).getBookName());
    }

    /** Registers and logs in a new reader; returns the server's record of that user. */
    public static Store.User newReader() {
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        // The same phone number is the key for looking up the server's user record.
        return AppDriver.server().store.userByPhone(phone);
    }

    /** Adds a book to the shelf from its detail page, as a person does. */
    public static void shelve(String bookId) {
        LongBookDetailActivity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", bookId));
        pass(1500);
        detail.findViewById(R.id.bookdetail_add_ll).performClick();
        pass(1500);
    }

    /** Reads book 2 from its detail page into its second chapter (the reader uploads the progress). */
    static void readBookTwo() {
        Activity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "2"));
        pass(1500);
        detail.findViewById(R.id.bookdetail_read_txt_ll).performClick();
        Activity reader = AppDriver.follow(detail);
        pass(2000);
        TextView title = reader.findViewById(R.id.chapter_name_tv);
        // The reader is paged at most 6 times and stops as soon as the chapter title starts with
        // "第二章".
        for (int i = 0; i < 6 && !title.getText().toString().startsWith("第二章"); i++) {
            reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            pass(800);
        }
        // The last pass gives the reader time to upload the progress.
        pass(1000);
    }

    /** The book names the rows of a shelf or history list show, top first. */
    static List<String> names(RecyclerView list, int nameId) {
        // An exact 480×2000 measure and layout make the RecyclerView build its rows; only children
        // laid out within that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            // Children without the name view are skipped.
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** Taps button {@code menu} of the swipe menu of row {@code row}, as a person does after swiping the row open. */
    static void tapMenu(RecyclerView list, int row, int menu) {
        // The row's last child is treated as the swipe menu, and menu indexes its buttons; the
        // button is clicked without swiping the row open.
        ViewGroup item = (ViewGroup) list.findViewHolderForAdapterPosition(row).itemView;
        ((ViewGroup) item.getChildAt(item.getChildCount() - 1)).getChildAt(menu).performClick();
        pass(1500);
    }

    /** The last activity of {@code type} that {@code from} started. */
    public static Intent started(Activity from, Class<?> type) {
        Intent found = null;
        // Every queued started intent is drained and the last one whose component class matches is
        // kept, so a later call sees only newer starts; intents without a component are skipped.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    @Test
    public void tappingAShelfBookContinuesItAtTheLastReadChapter() {
        Store.User me = newReader();
        readBookTwo();
        shelve("2");
        // Book 2's read mark holds the chapter that readBookTwo reached.
        Store.Mark read = AppDriver.server().store.mark(AppDriver.server().store.reads, me.id, "2");
        MainActivityNew main = openShelf();
        RecyclerView list = main.findViewById(R.id.fragment_bookShelf_recycler_view);
        // Book 2 is the one titled 月下书 and is the only book on this shelf.
        assertEquals(Arrays.asList("月下书"), names(list, R.id.item_bookshelf_book_bookName));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        pass(1000);
        Intent reader = started(main, ReadNovelActivity.class);
        assertEquals("2", reader.getStringExtra("bookId"));
        // The shelf opens the reader at the server's last read chapter.
        assertEquals(read.chapterId, reader.getStringExtra("chapterId"));
    }

    @Test
    public void aShelfBookGoneFromTheServerClosesItsUpdateDialog() {
        Store store = AppDriver.server().store;
        // The mark is placed straight into the server's shelf list, bypassing the app.
        Store.Mark onShelf = new Store.Mark();
        onShelf.userId = newReader().id;
        onShelf.bookId = "1";
        store.shelf.add(onShelf); // shelved on another device, so no chapters are stored here
        MainActivityNew main = openShelf();
        RecyclerView list = main.findViewById(R.id.fragment_bookShelf_recycler_view);
        Store.Book book = store.book("1");
        // The index is kept so the book returns to the same position in the list.
        int at = store.books.indexOf(book);
        store.books.remove(book); // then taken off the server
        try {
            // The finally block puts the book back even if the tap fails, so later steps and tests
            // find it.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            pass(1500);
        } finally {
            store.books.add(at, book);
        }
        // The latest dialog carries the book's name as its title, and it must no longer be
        // showing.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("山海行", dialog.getTitleView().getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pinningPutsABookFirstAndUnpinningTakesItBack() {
        Store.User me = newReader();
        shelve("1");
        shelve("2");
        MainActivityNew main = openShelf();
        RecyclerView list = main.findViewById(R.id.fragment_bookShelf_recycler_view);
        // The most recently shelved book, 2, comes first.
        assertEquals(Arrays.asList("月下书", "山海行"), names(list, R.id.item_bookshelf_book_bookName));
        // Menu button 1 of row 1, which holds book 1, pins it: the server sets its top flag and
        // the rows swap.
        tapMenu(list, 1, 1);
        assertTrue(AppDriver.server().store.mark(AppDriver.server().store.shelf, me.id, "1").top);
        assertEquals(Arrays.asList("山海行", "月下书"), names(list, R.id.item_bookshelf_book_bookName));
        // Book 1 is now row 0, and the same button unpins it.
        tapMenu(list, 0, 1);
        assertFalse(AppDriver.server().store.mark(AppDriver.server().store.shelf, me.id, "1").top);
        // A newly opened shelf shows 月下书 first again.
        assertEquals("月下书", names(openShelf().findViewById(R.id.fragment_bookShelf_recycler_view), R.id.item_bookshelf_book_bookName).get(0));
    }

    @Test
    public void searchShowsTheMatchingShelfBooksAndClearingShowsAll() {
        newReader();
        shelve("1");
        shelve("2");
        MainActivityNew main = openShelf();
        RecyclerView list = main.findViewById(R.id.fragment_bookShelf_recycler_view);
        EditText box = main.findViewById(R.id.toolbar_bookshelf_search_et);
        box.setText("月下");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pass(1000);
        assertEquals(Arrays.asList("月下书"), names(list, R.id.item_bookshelf_book_bookName));
        box.setText("无此书");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pass(1000);
        // A keyword that matches no shelf book gives this toast and leaves the previous result on
        // screen.
        assertEquals("您的书架搜索不到您想找的书，换个关键字再试试吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("月下书"), names(list, R.id.item_bookshelf_book_bookName));
        main.findViewById(R.id.toolbar_bookshelf_search_delete_iv).performClick();
        // The clear button restores both shelf books.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void shelfComicAndAudioBooksAreFetchedAndOpenInTheirOwnReaders() {
        newReader();
        // Book 5 is added from the comic detail, and book 4 from the audio detail, which uses the
        // same add button id.
        Activity comic = AppDriver.start(ComicDetailActivity.class, new Intent(AppDriver.app(), ComicDetailActivity.class).putExtra("bookId", "5"));
        pass(1500);
        comic.findViewById(R.id.comicDetail_add_ll).performClick();
        Activity audio = AppDriver.start(AudioBookDetailActivity.class, new Intent(AppDriver.app(), AudioBookDetailActivity.class).putExtra("bookId", "4"));
        pass(1500);
        audio.findViewById(R.id.comicDetail_add_ll).performClick();
        pass(1500);
        MainActivityNew main = openShelf();
        RecyclerView list = main.findViewById(R.id.fragment_bookShelf_recycler_view);
        // The audio book, shelved last, is listed first, and the comic second.
        assertEquals(Arrays.asList("听风录", "猫的旅行"), names(list, R.id.item_bookshelf_book_bookName));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        pass(1500);
        // Tapping the comic opens CaricatureReadActivity for book 5, after its 2 chapters have
        // been fetched into the local chapter table.
        assertEquals("5", started(main, CaricatureReadActivity.class).getStringExtra("BookId"));
        assertEquals(2, ComicChapterListTableManager.getChapterListSize("5"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        pass(1500);
        // Tapping the audio book opens AudioBookPlayActivity for book 4.
        assertEquals("4", started(main, AudioBookPlayActivity.class).getStringExtra("BookId"));
    }
}
