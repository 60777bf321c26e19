/*
 * Robolectric tests of the local-book page, the third page of the shelf tab. setUp reports
 * external storage as mounted, so text files can be written under the external storage directory.
 * The first test writes two 450-line UTF-8 files, imports both through MyFileManagerActivity and
 * checks list order and the unread label. It then opens one in the reader, checks its part files
 * and first line, turns a page to reorder the table, and deletes the swiped row. The second test
 * starts cutting a 200000-line book, destroys the main activity meanwhile, and checks that nothing
 * crashes and no reader opens.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.MainActivityNewTest;
import com.soltedex.reader.module.db.manager.LocalBookTableManager;
import com.soltedex.reader.module.rankinglist.MyFileManagerActivity;
import com.soltedex.reader.module.reader.ReadLocalBookActivity;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.utils.NovelFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.soltedex.reader.module.tabmodule.bookshelf2.NewBookShelfFragmentTest.names;
import static com.soltedex.reader.module.tabmodule.bookshelf2.NewBookShelfFragmentTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job B7 (import a local TXT from the file manager, cut it into parts and open it in the reader; delete it). */
@RunWith(RobolectricTestRunner.class)
public class LocalBookShelfFragmentTest {

    @Before
    public void setUp() {
        AppDriver.server();
        // App code that checks Environment.getExternalStorageState sees storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void importedTxtIsCutIntoPartsOpensInTheReaderAndIsDeleted() throws Exception {
        List<String> lines = new ArrayList<>();
        // In UTF-8 the 450 lines take 4392 bytes: 450 × (3 + 3 + 1) for the two characters and the
        // newline, plus 9 × 1 + 90 × 2 + 351 × 3 for the digits.
        for (int i = 1; i <= 450; i++) {
            lines.add("第" + i + "行");
        }
        // Both files have the same content, so only their names tell them apart in the list.
        File other = new File(Environment.getExternalStorageDirectory(), "归途.txt");
        File txt = new File(Environment.getExternalStorageDirectory(), "旅途.txt");
        Files.write(other.toPath(), lines, StandardCharsets.UTF_8);
        Files.write(txt.toPath(), lines, StandardCharsets.UTF_8);

        MainActivityNew main = BookReadHistoryFragmentTest.openPage(2);
        importFromFileManager(main, "归途.txt");
        // The first import is given time to finish, so the list keeps the import order.
        pass(1500);
        importFromFileManager(main, "旅途.txt");

        RecyclerView list = main.findViewById(R.id.fragment_localBook_list);
        assertEquals(Arrays.asList("归途.txt", "旅途.txt"), names(list, R.id.item_local_book_bookName));
        // Row 1 shows the unread label until the book is opened.
        assertEquals("还未开始阅读", ((TextView) list.getChildAt(1).findViewById(R.id.item_local_book_bookProgress)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        pass(1000);
        Intent reader = NewBookShelfFragmentTest.started(main, ReadLocalBookActivity.class);
        assertEquals(txt.getPath(), reader.getStringExtra("KEY_INTENT_TXT_FILE_PATH"));
        // The parts are found in the book directory that NovelFileUtil derives from the table
        // record for this path; they are sorted because File.list returns names in no set order.
        File parts = new File(NovelFileUtil.getBookDir(LocalBookTableManager.getLocalBook(txt.getPath())));
        assertEquals(Arrays.asList("0", "1", "2"), sorted(parts.list()));
        // the UTF-8 file (over 4 KB) reads as it was written (the reader shows digits full-width)
        Activity page = AppDriver.start(ReadLocalBookActivity.class, reader);
        // Up to 20 s is allowed for the reader to cut the file and load paragraph 1 of the current
        // chapter.
        AppDriver.idleUntil(() -> ReadManager.getInstance(page).getCurChapterParagraph(1) != null, 20000);
        assertEquals("第１行", ReadManager.getInstance(page).getCurChapterParagraph(1).getContent().trim());
        // turning a page stores the read time, which puts the book first in the table
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        pass(800);
        // The table ordered by last read time now puts the book just paged first.
        assertEquals("旅途.txt", LocalBookTableManager.getAllBooksOderByLastReaderTime().get(0).getBookName());

        // the swiped row is the book deleted, though the list still shows the import order
        NewBookShelfFragmentTest.tapMenu(list, 1, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        pass(500);
        // The swiped row 1 in import order is 旅途.txt, while the read-time order has it at index 0
        // and 归途.txt at index 1; the remaining 归途.txt shows the swiped book was deleted.
        assertEquals(Arrays.asList("归途.txt"), names(list, R.id.item_local_book_bookName));
    }

    @Test
    public void leavingWhileALargeBookIsCutOpensNothingAndDoesNotCrash() throws Exception {
        List<String> lines = new ArrayList<>();
        // 200000 lines make the cut last long enough for the activity to be destroyed while it
        // runs.
        for (int i = 1; i <= 200000; i++) {
            lines.add("第" + i + "行");
        }
        File txt = new File(Environment.getExternalStorageDirectory(), "长河.txt");
        Files.write(txt.toPath(), lines, StandardCharsets.UTF_8);
        // The book enters the local table directly by path, without the file manager.
        LocalBookTableManager.importLocalBookFromPath(txt.getPath());
        // The ActivityController is kept so the main activity's lifecycle can be driven through
        // pause, stop and destroy below.
        ActivityController<MainActivityNew> controller = Robolectric.buildActivity(MainActivityNew.class).setup();
        MainActivityNew main = controller.get();
        // Tab 0 opens the shelf, and the third title of the shelf's tab strip opens the local
        // page.
        MainActivityNewTest.tapTab(main, 0);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bookShelf_tabs)).getChildAt(0)).getChildAt(2).performClick();
        pass(1500);
        RecyclerView list = main.findViewById(R.id.fragment_localBook_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the user leaves the app while the book is still being cut
        controller.pause().stop().destroy();
        // Rx hands a crash of the callback on the main thread to the thread's handler
        Throwable[] crash = new Throwable[1];
        // The handler stores the first uncaught throwable in the array, so the test can assert on
        // it instead of being torn down.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        // A cut chapter count above 0 is taken as the sign that the cut has finished and its
        // callback has run.
        AppDriver.idleUntil(() -> LocalBookTableManager.getLocalBook(txt.getPath()).getCutChapterSize() > 0, 20000);
        pass(500);
        // The default handling is restored before the assertions, so the capturing handler does
        // not outlive this test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(null, crash[0]);
        // started returns null when no ReadLocalBookActivity intent was queued.
        assertEquals(null, NewBookShelfFragmentTest.started(main, ReadLocalBookActivity.class));
    }

    /** Taps 导入, picks the file by name in the file manager and hands its answer back to the shelf. */
    private static void importFromFileManager(MainActivityNew main, String name) {
        // The import button starts the file manager; its intent is taken from the queue to start
        // the picker and to pair with the result.
        main.findViewById(R.id.fragment_localBook_import_btn).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        Activity files = AppDriver.start(MyFileManagerActivity.class, pick);
        ListView rows = files.findViewById(R.id.lv_file);
        // Every row is built from the adapter and checked by name, and the status view of each
        // match is clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View v = rows.getAdapter().getView(i, null, rows);
            if (name.equals(((TextView) v.findViewById(R.id.tv_txt_name)).getText().toString())) {
                v.findViewById(R.id.tv_txt_status).performClick();
            }
        }
        // Picking a file finishes the file manager.
        assertTrue(files.isFinishing());
        // The file manager's result intent is handed to main as the RESULT_OK answer to the pick
        // intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        pass(500);
    }

    private static List<String> sorted(String[] names) {
        // The array is copied into a new list and sorted, so the comparison does not depend on the
        // order File.list returns.
        List<String> out = new ArrayList<>(Arrays.asList(names));
        Collections.sort(out);
        return out;
    }
}
