/*
 * Checks a logged-in reader's three lists: own posts, replies and collected posts. The setup logs
 * in as SAVANT. The test collects one of that user's posts from its detail screen and waits until
 * the store lists user 10002 among the post's favorites. It then opens MyCollectActivity, switches
 * pages with tv_reply and tv_collect, and checks a known text on each page.
 */
package com.soltedex.reader.module.rankinglist;

// Job C21: my posts, my replies and my collected posts.

import android.content.Intent;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
    }

    @Test
    public void pagesListMyPostsRepliesAndCollected() {
        // Takes the first post in the store by user 10002; get() throws if the seed has no such
        // post.
        String post = AppDriver.server().store.comments.stream().filter(c -> "post".equals(c.kind) && "10002".equals(c.userId)).findFirst().get().id;
        BBSDetailActivity detail = AppDriver.start(BBSDetailActivity.class, new Intent(AppDriver.app(), BBSDetailActivity.class).putExtra("ThemeId", post));
        SendBBSActivityTest.click(detail, R.id.iv_collect);
        // Waits up to 5000 ms for the store to record the favorite, so the collected list fetched
        // later already includes it.
        AppDriver.idleUntil(() -> AppDriver.server().store.comment(post).favorites.contains("10002"), 5000);
        MyCollectActivity mine = AppDriver.start(MyCollectActivity.class, new Intent(AppDriver.app(), MyCollectActivity.class));
        assertTrue(AppDriver.visibleTexts(mine).toString(), SendBBSActivityTest.shows(mine, "大家最近在读什么？"));
        SendBBSActivityTest.click(mine, R.id.tv_reply);
        assertTrue(AppDriver.visibleTexts(mine).toString(), SendBBSActivityTest.shows(mine, "等更新！"));
        SendBBSActivityTest.click(mine, R.id.tv_collect);
        assertTrue(AppDriver.visibleTexts(mine).toString(), SendBBSActivityTest.shows(mine, "推荐一下最近喜欢的书吧。"));
    }
}
