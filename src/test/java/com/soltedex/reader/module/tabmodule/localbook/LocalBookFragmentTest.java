/*
 * Imports a local TXT book and reads it. The first test writes a GBK file to external storage and
 * opens the bookshelf's 本地 tab. It answers the file picker with that path and taps the new row,
 * then checks the ReadManager paragraphs and page counter of ReadLocalBookActivity. It then leaves
 * the reader two pages in and reopens the book, destroying the old reader only after the new one
 * has started, to check that the page is kept. The second test hosts the fragment in a bare
 * FragmentActivity and destroys it while a large book is being cut, then checks that no reader was
 * started. It removes its own LocalBookDao row at the end.
 */
package com.soltedex.reader.module.tabmodule.localbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivity;
import com.soltedex.reader.module.MainActivityTest;
import com.soltedex.reader.module.db.manager.LocalBookTableManager;
import com.soltedex.reader.module.reader.ReadLocalBookActivity;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.utils.NovelFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import zhou.tools.fileselector.FileSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job L7: old local books: a picked TXT file is listed, opens in the reader with its text, and reopens where it was left. */
@RunWith(RobolectricTestRunner.class)
public class LocalBookFragmentTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void pickedTxtIsListedAndOpens() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "晚风.txt");
        // The storage root's directories are created first, so Files.write has a parent folder to
        // write into.
        txt.getParentFile().mkdirs();
        // a GBK file of some 5 KB
        Files.write(txt.toPath(), ("第一章　晚风\n" + "风从窗外吹进来。\n".repeat(300)).getBytes("GBK"));
        MainActivity main = MainActivityTest.openFromPush();
        MainActivityTest.tab(main, MainActivity.TAB_INDEX_BOOK_SHELF);
        AppDriver.tap(MainActivityTest.withText(main.findViewById(R.id.toolbar_bookshelf_psts), "本地"));
        LocalBookFragment local = MainActivityTest.fragment(main, LocalBookFragment.class);
        View page = local.getView();
        // Walks up from the fragment's view to the page that is a direct child of the ViewPager.
        // That page's left edge is the scroll position the pager must reach.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        ViewPager pages = (ViewPager) page.getParent();
        int left = page.getLeft();
        // the pager slides to the page frame by frame
        assertTrue(AppDriver.idleUntil(() -> {
            // Each computeScroll call moves the scroller one step. The wait fails if scrollX has
            // not reached the page's left edge within the 3000 limit.
            pages.computeScroll();
            return pages.getScrollX() == left;
        }, 3000));
        // The empty-list add button starts FileSelectorActivity. The test answers that intent
        // itself with receiveResult, putting the path in the "result" string-list extra.
        AppDriver.tap(local.getView().findViewById(R.id.add_btn_empty_rl));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(FileSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>(List.of(txt.getAbsolutePath()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
        // settle lets the picked file be added and the list be redrawn before the row is looked
        // up.
        AppDriver.settle();
        ListView books = local.getView().findViewById(R.id.local_books_lv);
        MainActivityTest.tapRow(books, "晚风");
        AppDriver.settle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadLocalBookActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ReadLocalBookActivity> first = Robolectric.buildActivity(ReadLocalBookActivity.class, open).setup();
        Activity reader = first.get();
        // Paragraph 2 existing means the chapter has been loaded. The wait allows 20000 because
        // the file is read and split in the background.
        AppDriver.idleUntil(() -> ReadManager.getInstance(reader).getCurChapterParagraph(2) != null, 20000);
        // Paragraph 1 is the heading line and paragraph 2 the first repeated line. Matching text
        // shows the GBK bytes were decoded correctly, and trim drops line ends and padding.
        assertEquals("第一章　晚风", ReadManager.getInstance(reader).getCurChapterParagraph(1).getContent().trim());
        assertEquals("风从窗外吹进来。", ReadManager.getInstance(reader).getCurChapterParagraph(2).getContent().trim());

        // two pages on, the reader leaves; the book opened again shows the page where it was left,
        // also when Android destroys the closed reader only after the new one opened
        for (int i = 0; i < 2; i++) {
            reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            AppDriver.settle();
        }
        TextView progress = reader.findViewById(R.id.page_progress_tv);
        // Two volume-down presses from page 1 land on page 3 of 15.
        assertEquals("3/15", progress.getText().toString());
        reader.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back, sent as a key-up, must finish the reader.
        assertTrue(reader.isFinishing());
        // The old reader is only paused while the book reopens. It is stopped and destroyed after
        // the second reader starts, so its teardown must not change the position the new reader
        // shows.
        first.pause();
        MainActivityTest.tapRow(books, "晚风");
        AppDriver.settle();
        Activity again = AppDriver.start(ReadLocalBookActivity.class, shadowOf(main).getNextStartedActivity());
        first.stop().destroy();
        AppDriver.idleUntil(() -> ReadManager.getInstance(again).getCurChapterParagraph(1) != null, 20000);
        // The new instance opens on the same 3/15 page and the same paragraph, not on page 1.
        assertEquals("3/15", ((TextView) again.findViewById(R.id.page_progress_tv)).getText().toString());
        assertEquals("风从窗外吹进来。", ReadManager.getInstance(again).getCurChapterParagraph(2).getContent().trim());
    }

    @Test
    public void leavingWhileALargeBookIsCutOpensNothingAndDoesNotCrash() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "长河.txt");
        txt.getParentFile().mkdirs();
        // 200000 repeated lines make the file large enough that cutting is still running when the
        // host is destroyed.
        Files.write(txt.toPath(), "风从窗外吹进来。\n".repeat(200000).getBytes("GBK"));
        LocalBookEntity book = new LocalBookEntity(txt);
        // Added straight through LocalBookDao, so the list shows the book without a file picker.
        LocalBookDao.addNewBook(book);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its list view exists for the tap below.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LocalBookFragment()).commitNow();
        AppDriver.settle();
        MainActivityTest.tapRow(controller.get().findViewById(R.id.local_books_lv), "长河");
        // the user leaves while the book is still being cut
        controller.pause().stop().destroy();
        // Waits until the book is in LocalBookTableManager and a file named 999 exists in its book
        // directory, allowing up to 20000.
        AppDriver.idleUntil(() -> LocalBookTableManager.getLocalBook(txt.getPath()) != null
                && new File(NovelFileUtil.getBookDir(LocalBookTableManager.getLocalBook(txt.getPath())), "999").exists(), 20000);
        AppDriver.settle();
        // Once cutting has gone that far, the destroyed host must not have started any activity.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        // the old books' table outlives a test's app
        LocalBookDao.deleteBook(book);
    }
}
