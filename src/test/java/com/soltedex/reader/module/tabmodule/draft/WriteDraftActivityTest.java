/*
 * Drives the chapter editor against the stub server's store, always on seeded book 3 after logging
 * in as the author. A test fills the title and body, saves, and follows to the save-success
 * screen. From there it either releases the chapter now, checked by the stored status and the book
 * detail's chapter count, or sets a timed release, which must leave the published count as it was.
 * The third test checks that refused saves add no chapter and keep the editor open. Store objects
 * are read back after each step, so the asserts see what the app changed.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs A23 (write a chapter: undo/redo, sensitive words, save, publish now; the chapter in the book's detail), A24 (timed release), A26 (author's note). */
@RunWith(RobolectricTestRunner.class)
public class WriteDraftActivityTest {

    /**
     * Seeded book "3", fetched once per test. Its volumes and chapters are read again at each
     * check, so counts taken later show what the app added.
     */
    private Store.Book book;

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        book = AppDriver.server().store.book("3");
    }

    /**
     * The book id and its first volume's id go in as extras, so every chapter written by these
     * tests targets volume index 0.
     */
    private WriteDraftActivity openEditor() {
        Intent intent = new Intent(AppDriver.app(), WriteDraftActivity.class)
                .putExtra("bookId", book.id).putExtra("volumeId", book.volumes.get(0).id);
        return AppDriver.start(WriteDraftActivity.class, intent);
    }

    /**
     * Sums the chapters of every volume, so a chapter added to any volume is counted. The
     * rejection test needs this wider count, not the store.chapters(book) count the other tests
     * use.
     */
    private int chapterCount() {
        int n = 0;
        for (Store.Volume v : book.volumes) {
            n += v.chapters.size();
        }
        return n;
    }

    @Test
    public void writtenChapterIsSavedPublishedAndShownInTheBookDetail() {
        // Count before writing. After release now, the detail screen must show exactly one more.
        int published = AppDriver.server().store.chapters(book).size();
        WriteDraftActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.activity_write_draft_title_ed)).setText("初雪");
        EditText content = editor.findViewById(R.id.activity_write_draft_content_ed);
        content.setText("第一场雪落在山谷里，所有人都醒了过来。");
        // One setText and one undo must empty the body, so the whole text is a single undo step.
        // Redo must then restore it character for character.
        AppDriver.tap(editor.findViewById(R.id.activity_write_draft_toolbar_undo_iv));
        assertEquals("", content.getText().toString());
        AppDriver.tap(editor.findViewById(R.id.activity_write_draft_toolbar_redo_iv));
        assertEquals("第一场雪落在山谷里，所有人都醒了过来。", content.getText().toString());

        // The chapter id comes from the save-success screen's intent and is used to look the
        // chapter up in the store.
        DraftSaveSuccessActivity saved = save(editor);
        Store.Chapter draft = AppDriver.server().store.chapter(saved.getIntent().getStringExtra("chapterId"));
        assertEquals("初雪", draft.title);
        // A saved chapter is stored with status 0 until it is released.
        assertEquals(0, draft.status);

        AppDriver.tap(saved.findViewById(R.id.activity_draft_save_success_nowReleaseBtn));
        // The toast and the new status are only checked after later() has run, because the release
        // reply arrives after the tap.
        AppDriver.settle();
        MainDraftFragmentTest.later();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Release now changes the same stored chapter from status 0 to 1.
        assertEquals(1, draft.status);
        LongBookDetailActivity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", book.id));
        MainDraftFragmentTest.later();
        // Example: with 5 published chapters before the test, the header must read 6章.
        assertEquals((published + 1) + "章", ((TextView) detail.findViewById(R.id.activity_bookdetail_booList_text)).getText().toString());
    }

    /** Taps 保存 and follows to the save-success screen (shown after the editor's one-second pause). */
    private static DraftSaveSuccessActivity save(WriteDraftActivity editor) {
        AppDriver.tap(editor.findViewById(R.id.activity_write_draft_right_finish_tv));
        AppDriver.settle();
        // saved, the editor waits a second before it leaves: 保存 stays off, so no second chapter is sent
        assertFalse(editor.findViewById(R.id.activity_write_draft_right_finish_tv).isEnabled());
        // later() lets the one-second pause pass. follow then returns the activity the editor
        // started, cast to the save-success screen.
        MainDraftFragmentTest.later();
        return (DraftSaveSuccessActivity) AppDriver.follow(editor);
    }

    @Test
    public void timedReleaseWaitsForItsTime() {
        // Published count before the timed release. It must not change, because a timed chapter
        // waits for its time.
        int published = AppDriver.server().store.chapters(book).size();
        WriteDraftActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.activity_write_draft_title_ed)).setText("明日之约");
        ((EditText) editor.findViewById(R.id.activity_write_draft_content_ed)).setText("约好明天清晨在渡口见面，谁也不许迟到。");
        // The chat view opens the note screen. Its toolbar right button stores the note, and back
        // returns to the editor, whose chat view must then show the note text.
        AppDriver.tap(editor.findViewById(R.id.activity_write_draft_chat_tv));
        Activity note = AppDriver.follow(editor);
        ((EditText) note.findViewById(R.id.activity_write_draft_note)).setText("明天见，不见不散。");
        note.findViewById(R.id.common_toolbar_right_tv).performClick();
        AppDriver.settle();
        MainDraftFragmentTest.back(editor, note);
        assertEquals("明天见，不见不散。", ((TextView) editor.findViewById(R.id.activity_write_draft_chat_tv)).getText().toString());
        DraftSaveSuccessActivity saved = save(editor);
        Store.Chapter draft = AppDriver.server().store.chapter(saved.getIntent().getStringExtra("chapterId"));
        AppDriver.tap(saved.findViewById(R.id.activity_draft_save_success_timerReleaseBtn));
        // The note saved with the editor's chapter has reached the store record.
        assertEquals("明天见，不见不散。", draft.note);
        Activity timer = AppDriver.follow(saved);
        AppDriver.tap(timer.findViewById(R.id.activity_timer_chapter_btn));
        AppDriver.settle();
        // Status 2 is the timed state, apart from 0 for a draft and 1 for published. The published
        // count below stays the same.
        assertEquals(2, draft.status);
        assertEquals(published, AppDriver.server().store.chapters(book).size());
    }

    @Test
    public void chapterWithASensitiveWordOrTooShortIsNotSent() {
        // Counted over all volumes first, so any chapter created by either refused save would show
        // up in the last check.
        int chapters = chapterCount();
        WriteDraftActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.activity_write_draft_title_ed)).setText("夜市");
        EditText content = editor.findViewById(R.id.activity_write_draft_content_ed);
        content.setText("他在夜市的角落里看到有人聚众赌博，便报了警。");
        AppDriver.tap(editor.findViewById(R.id.activity_write_draft_right_finish_tv));
        AppDriver.settle();
        // The sensitive-word check runs first and refuses the save with this toast.
        assertEquals("正文内容包含敏感字", ShadowToast.getTextOfLatestToast());
        // Three characters is under the 10-character minimum, so this save is refused with a
        // second, different toast.
        content.setText("太短了");
        MainDraftFragmentTest.later();
        AppDriver.tap(editor.findViewById(R.id.activity_write_draft_right_finish_tv));
        AppDriver.settle();
        assertEquals("正文内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        assertEquals(chapters, chapterCount());
        // Both refusals leave the editor open so the text can be corrected.
        assertTrue(!editor.isFinishing());
    }
}
