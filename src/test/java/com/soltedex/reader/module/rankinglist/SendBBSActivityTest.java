/*
 * Covers writing a forum post and seeing it from another account, the delete button of the picture
 * preview, and the checks made before posting. Fragment_Society is started as an activity, and its
 * type and name extras pick the section. Its submit control opens SendBBSActivity, which the test
 * picks up through AppDriver.follow. Two public static helpers are shared: click taps a control
 * and then idles the main looper once, and shows polls the visible texts while advancing the clock
 * 100 ms on each check.
 */
package com.soltedex.reader.module.rankinglist;

// Jobs C5 (write a post), C2 (forum section lists it), C3 (another user reads it).

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.widge.photoview.ViewPagerActivity;
import com.soltedex.reader.module.tabmodule.community.Fragment_Society;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SendBBSActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void postShowsToAnotherUser() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity mine = AppDriver.start(Fragment_Society.class, new Intent(AppDriver.app(), Fragment_Society.class)
                .putExtra("SOCIETY_JG_TYPE", 2).putExtra("SOCIETY_JG_NAME", "书友交流"));
        click(mine, R.id.Title_Submit_txt);
        // follow returns the screen that was just started from mine, here the post editor.
        SendBBSActivity send = (SendBBSActivity) AppDriver.follow(mine);
        // the bottom bar says what each control does; 关联作品 opens the row that links a book
        AppDriver.tap(send.findViewById(R.id.iv_show_book));
        assertTrue(AppDriver.visibleTexts(send).toString(), AppDriver.visibleTexts(send).containsAll(java.util.List.of("图片", "关联作品", "添加作品")));
        ((EditText) send.findViewById(R.id.et_title)).setText("山海行读后");
        ((EditText) send.findViewById(R.id.et_content)).setText("第一章写得真好");
        AppDriver.tap(send.findViewById(R.id.common_toolbar_right_tv));
        // The result of the wait is not asserted; if the post fails, the toast check below fails
        // instead.
        AppDriver.idleUntil(send::isFinishing, 5000);
        assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());

        // Switching to the author account and reopening the same section shows that the post is
        // visible to someone other than its writer.
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        Activity section = AppDriver.start(Fragment_Society.class, new Intent(AppDriver.app(), Fragment_Society.class)
                .putExtra("SOCIETY_JG_TYPE", 2).putExtra("SOCIETY_JG_NAME", "书友交流"));
        assertTrue(AppDriver.visibleTexts(section).toString(), shows(section, "山海行读后"));
    }

    @Test
    public void deletingAPreviewedPictureShowsTheNextOne() {
        // the intent SendBBSActivity sends when a person taps the second of three thumbnails
        Activity preview = AppDriver.start(ViewPagerActivity.class, new Intent(AppDriver.app(), ViewPagerActivity.class)
                .putStringArrayListExtra("filePaths", new java.util.ArrayList<>(java.util.List.of("/a.jpg", "/b.jpg", "/c.jpg")))
                .putExtra("position", 1).putExtra("IsSend", true));
        assertTrue(AppDriver.visibleTexts(preview).toString(), AppDriver.visibleTexts(preview).contains("2/3"));
        android.view.ViewGroup root = preview.findViewById(android.R.id.content);
        android.view.ViewGroup frame = (android.view.ViewGroup) root.getChildAt(0);
        // The delete control has no id to look it up by, so it is found by its text among the
        // direct children of the first view under the content root.
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof android.widget.TextView && "删除".contentEquals(((android.widget.TextView) frame.getChildAt(i)).getText())) {
                AppDriver.tap(frame.getChildAt(i));
            }
        }
        // Deleting the middle picture of three leaves two pictures, and the pager stays on the
        // second slot, which now holds the former third, so the counter reads "2/2".
        assertTrue(AppDriver.visibleTexts(preview).toString(), AppDriver.visibleTexts(preview).contains("2/2"));
    }

    /** Clicks as a person does: one tap, then the frame runs (butterknife ignores a second tap in the same frame). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits (letting the clock run, for delayed loads) until some visible text of the screen contains {@code text}. */
    public static boolean shows(Activity screen, String text) {
        // Each poll moves the main looper 100 ms forward so that posted delayed loads run. The
        // total wait is capped at 6000 ms.
        return AppDriver.idleUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return AppDriver.visibleTexts(screen).stream().anyMatch(t -> t.contains(text));
        }, 6000);
    }

    @Test
    public void refusesEmptyTitle() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        SendBBSActivity send = AppDriver.start(SendBBSActivity.class, new Intent(AppDriver.app(), SendBBSActivity.class));
        // With no section chosen, the section message comes before any title check. Tapping ll_2
        // picks a section so the next submit reaches the title checks.
        click(send, R.id.common_toolbar_right_tv);
        assertEquals("请选择发表区域", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(send.findViewById(R.id.ll_2));
        AppDriver.tap(send.findViewById(R.id.common_toolbar_right_tv));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_title)).setText("一二三四五六七八九十一二三四五六");
        // The title is 16 characters, one more than the 15 allowed, so the length message is
        // expected.
        click(send, R.id.common_toolbar_right_tv);
        assertEquals("标题不能超过15个字", ShadowToast.getTextOfLatestToast());
    }
}
