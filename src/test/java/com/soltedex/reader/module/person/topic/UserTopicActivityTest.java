/*
 * Opens my topics, then my replies, from the push-opened main screen as the SAVANT. Both screens
 * use the same pager view id, and each must show its expected text: a topic title, then a reply.
 */
package com.soltedex.reader.module.person.topic;

import android.app.Activity;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivity;
import com.soltedex.reader.module.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Job L15: my topics and my replies from the push-opened main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class UserTopicActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
    }

    @Test
    public void myTopicsThenMyReplies() {
        MainActivity main = MainActivityTest.openFromPush();
        // The topics entry is clicked on main, and follow(main) returns the screen it started.
        main.findViewById(R.id.layout_my_theme).performClick();
        Activity topics = AppDriver.follow(main);
        assertTrue(topics instanceof UserTopicActivity);
        android.view.View page = topics.findViewById(R.id.personal_activity_jg_TabPageIndicator_ViewPager);
        assertTrue(MainActivityTest.joined(page), MainActivityTest.shows(page, "大家最近在读什么？"));

        // The replies entry is also clicked on main, not on the topics screen, so follow(main)
        // returns the replies screen.
        main.findViewById(R.id.layout_myreply).performClick();
        Activity replies = AppDriver.follow(main);
        // The same pager id is looked up on the replies screen, and the page variable is reused
        // for it.
        page = replies.findViewById(R.id.personal_activity_jg_TabPageIndicator_ViewPager);
        assertTrue(MainActivityTest.joined(page), MainActivityTest.shows(page, "等更新！"));
    }
}
