/*
 * Drives the message centre as the logged-in reader and checks where each notice leads. The test
 * opens the system-message list from MyMessageActivity and taps the text notice in row 1,
 * expecting its detail text. It then taps the book notice in row 2 and expects an intent carrying
 * bookId "1". Both taps use the same notice list, which stays the current screen throughout. The
 * read mark is checked in the store, by waiting for the user id to appear in the matching
 * comment's likes.
 */
package com.soltedex.reader.module.rankinglist;

// Job C18: announcements from the messages centre; a text notice opens its detail, a book notice opens the book and is marked read.

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementListActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
    }

    @Test
    public void noticesOpenTheirTargets() {
        MyMessageActivity messages = AppDriver.start(MyMessageActivity.class, new Intent(AppDriver.app(), MyMessageActivity.class));
        SendBBSActivityTest.click(messages, R.id.rl_system_message);
        Activity notices = AppDriver.follow(messages);
        assertTrue(AppDriver.visibleTexts(notices).toString(), SendBBSActivityTest.shows(notices, "春节活动公告"));
        ListView rows = ((PullToRefreshListView) notices.findViewById(R.id.lv_announcement)).getRefreshableView();
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Activity detail = AppDriver.follow(notices);
        assertTrue(AppDriver.visibleTexts(detail).toString(), SendBBSActivityTest.shows(detail, "春节期间签到可得双倍书币。"));

        rows.performItemClick(rows.getChildAt(2), 2, 0);
        // The book notice is read off the next started intent instead of being followed, so the
        // notice list stays the current screen.
        Intent book = org.robolectric.Shadows.shadowOf(notices).getNextStartedActivity();
        assertEquals("1", book.getStringExtra("bookId"));
        Store.Comment bookNotice = AppDriver.server().store.comments.stream().filter(c -> "新书推荐：山海行".equals(c.title)).findFirst().get();
        // The mark arrives asynchronously, so the test waits up to 5000 ms for "10002" to appear.
        // The wait's own result is ignored, and the assert that follows reports the failure.
        AppDriver.idleUntil(() -> bookNotice.likes.contains("10002"), 5000);
        assertTrue(bookNotice.likes.contains("10002"));
    }
}
