package com.soltedex.reader.module.tabmodule.localbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivity;
import com.soltedex.reader.module.MainActivityTest;
import com.soltedex.reader.module.reader.ReadLocalBookActivity;
import com.soltedex.reader.module.reader.manager.ReadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import zhou.tools.fileselector.FileSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job L7: old local books: a picked TXT file is listed and opens in the reader with its text. */
@RunWith(RobolectricTestRunner.class)
public class LocalBookFragmentTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void pickedTxtIsListedAndOpens() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "晚风.txt");
        txt.getParentFile().mkdirs();
        // a GBK file of some 5 KB
        Files.write(txt.toPath(), ("第一章　晚风\n" + "风从窗外吹进来。\n".repeat(300)).getBytes("GBK"));
        MainActivity main = MainActivityTest.openFromPush();
        MainActivityTest.tab(main, MainActivity.TAB_INDEX_BOOK_SHELF);
        AppDriver.tap(MainActivityTest.withText(main.findViewById(R.id.toolbar_bookshelf_psts), "本地"));
        LocalBookFragment local = MainActivityTest.fragment(main, LocalBookFragment.class);
        View page = local.getView();
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        ViewPager pages = (ViewPager) page.getParent();
        int left = page.getLeft();
        // the pager slides to the page frame by frame
        assertTrue(AppDriver.idleUntil(() -> {
            pages.computeScroll();
            return pages.getScrollX() == left;
        }, 3000));
        AppDriver.tap(local.getView().findViewById(R.id.add_btn_empty_rl));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(FileSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>(List.of(txt.getAbsolutePath()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
        AppDriver.settle();
        ListView books = local.getView().findViewById(R.id.local_books_lv);
        MainActivityTest.tapRow(books, "晚风");
        AppDriver.settle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadLocalBookActivity.class.getName(), open.getComponent().getClassName());
        Activity reader = AppDriver.start(ReadLocalBookActivity.class, open);
        AppDriver.idleUntil(() -> ReadManager.getInstance(reader).getCurChapterParagraph(2) != null, 10000);
        assertEquals("第一章　晚风", ReadManager.getInstance(reader).getCurChapterParagraph(1).getContent().trim());
        assertEquals("风从窗外吹进来。", ReadManager.getInstance(reader).getCurChapterParagraph(2).getContent().trim());
    }
}
