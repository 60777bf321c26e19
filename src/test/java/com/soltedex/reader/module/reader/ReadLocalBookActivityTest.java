package com.soltedex.reader.module.reader;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.tabmodule.draft.WriteDraftActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job B21: the editor's 预览 shows the draft chapter, as it is now, as reader pages (B13: its top line on each theme). */
@RunWith(RobolectricTestRunner.class)
public class ReadLocalBookActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    @Test
    public void editorPreviewShowsTheDraftAsPages() {
        Store.Book book = AppDriver.server().store.book("3");
        WriteDraftActivity editor = AppDriver.start(WriteDraftActivity.class, new Intent(AppDriver.app(), WriteDraftActivity.class)
                .putExtra("bookId", book.id).putExtra("volumeId", book.volumes.get(0).id));
        Activity preview = preview(editor, "初雪", "第一场雪落在山谷里。\n所有人都醒了过来。");
        assertTrue(((TextView) preview.findViewById(R.id.chapter_name_tv)).getText().toString().startsWith("初雪"));
        ReadManager pages = ReadManager.getInstance(preview);
        assertEquals("第一场雪落在山谷里。", pages.getCurChapterParagraph(1).getContent().trim());
        assertEquals("所有人都醒了过来。", pages.getCurChapterParagraph(2).getContent().trim());
        // B13: the top line reads on each page theme, and at night
        ReadNovelActivityTest.touch(preview, 0.5f, 0.5f, false);
        AppDriver.tap(preview.findViewById(R.id.setting));
        for (int theme : new int[] {R.id.protectStyleWhite, R.id.protectStylePaper, R.id.protectStyleEyes, R.id.dayAndNightLinearLayout}) {
            AppDriver.tap(preview.findViewById(theme));
            ReadNovelActivityTest.topLineReads(preview);
        }
        // with the "modify system settings" grant, 跟随系统 turns the system's own brightness mode off and on again
        org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
        AppDriver.tap(preview.findViewById(R.id.systemLight));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(preview.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        AppDriver.tap(preview.findViewById(R.id.systemLight));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(preview.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // a second 预览 after the draft changed shows its new title and text
        preview = preview(editor, "融雪", "雪化成了溪水。");
        assertTrue(((TextView) preview.findViewById(R.id.chapter_name_tv)).getText().toString().startsWith("融雪"));
        assertEquals("雪化成了溪水。", ReadManager.getInstance(preview).getCurChapterParagraph(1).getContent().trim());
    }

    /** Types the draft's title and text, then taps 预览 and opens the reader it starts. */
    private static Activity preview(WriteDraftActivity editor, String title, String content) {
        ((EditText) editor.findViewById(R.id.activity_write_draft_title_ed)).setText(title);
        ((EditText) editor.findViewById(R.id.activity_write_draft_content_ed)).setText(content);
        RecyclerView bar = editor.findViewById(R.id.activity_write_draft_setting_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView label = bar.getChildAt(i).findViewById(R.id.item_text_with_icon_tv);
            if ("预览".equals(label.getText().toString())) {
                AppDriver.tap(bar.getChildAt(i));
            }
        }
        Activity preview = AppDriver.follow(editor);
        assertTrue(preview instanceof ReadLocalBookActivity);
        // the reader cuts the draft into pages on its own thread
        AppDriver.idleUntil(() -> ReadManager.getInstance(preview).getCurChapterParagraph(1) != null, 20000);
        return preview;
    }
}
