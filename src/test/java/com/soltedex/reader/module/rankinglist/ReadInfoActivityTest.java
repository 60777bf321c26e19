package com.soltedex.reader.module.rankinglist;

// Jobs C24 (reader profile: fan-works, follow) and C27 (my fans list shows the follower).

import android.content.Intent;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.Contrast;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReadInfoActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void followShowsInTheirFans() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        ReadInfoActivity profile = AppDriver.start(ReadInfoActivity.class,
                new Intent(AppDriver.app(), ReadInfoActivity.class).putExtra("UserId", "10001"));
        assertTrue(AppDriver.visibleTexts(profile).toString(), AppDriver.visibleTexts(profile).contains("青山作者"));
        // 关注 and 已关注 read in the colours the code gives them, on the follow control's own panel
        TextView status = profile.findViewById(R.id.tv_follow_status);
        assertEquals("关注", status.getText().toString());
        Contrast.assertReadable(status);
        SendBBSActivityTest.click(profile, R.id.ll_follow);
        AppDriver.idleUntil(() -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("添加关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", status.getText().toString());
        Contrast.assertReadable(status);

        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        MyFriendActivity friends = AppDriver.start(MyFriendActivity.class,
                new Intent(AppDriver.app(), MyFriendActivity.class).putExtra("currentPos", 1));
        assertTrue(AppDriver.visibleTexts(friends).toString(), SendBBSActivityTest.shows(friends, "老读者"));
    }

    @Test
    public void profileShowsTheReadersFanWorks() {
        ReadInfoActivity profile = AppDriver.start(ReadInfoActivity.class,
                new Intent(AppDriver.app(), ReadInfoActivity.class).putExtra("UserId", "10002"));
        assertTrue(AppDriver.visibleTexts(profile).toString(), SendBBSActivityTest.shows(profile, "标题：出山图"));
        assertTrue(AppDriver.visibleTexts(profile).contains("献给《：山海行》"));
    }
}
