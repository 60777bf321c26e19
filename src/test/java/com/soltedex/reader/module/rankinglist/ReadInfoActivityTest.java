package com.soltedex.reader.module.rankinglist;

// Jobs C24 (reader profile: fan-works, follow) and C27 (my fans and follows: follow back, unfollow).

import android.content.Intent;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.Contrast;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

        // the author doesn't follow 老读者 back, and follows 书友, who doesn't follow back
        AppDriver.server().store.follows.removeAll(java.util.List.of("10001>10002", "10003>10001"));
        AppDriver.server().store.follows.add("10001>10003");

        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        MyFriendActivity friends = AppDriver.start(MyFriendActivity.class,
                new Intent(AppDriver.app(), MyFriendActivity.class).putExtra("currentPos", 1));
        assertTrue(AppDriver.visibleTexts(friends).toString(), SendBBSActivityTest.shows(friends, "老读者"));
        // on my fans, a fan I don't follow back reads 未关注, and a tap follows back
        assertEquals("未关注", reads(friends, "关注我共", "老读者", "未关注"));
        tapFollow(friends, "关注我共", "老读者", "关注此人？");
        assertTrue(AppDriver.idleUntil(() -> AppDriver.server().store.follows.contains("10001>10002"), 5000));
        assertEquals("相互关注", reads(friends, "关注我共", "老读者", "相互关注"));
        // on my follows, a mutual follow reads 相互关注, a one-way follow 已关注, and a tap unfollows
        assertEquals("相互关注", reads(friends, "我关注的共", "老读者", "相互关注"));
        assertEquals("已关注", reads(friends, "我关注的共", "书友", "已关注"));
        AppDriver.tap(friends.tvFollow);
        AppDriver.idleUntil(() -> {
            friends.viewpager.computeScroll();
            return friends.viewpager.getScrollX() == 0;
        }, 3000);
        tapFollow(friends, "我关注的共", "书友", "确定不再关注此人？");
        assertTrue(AppDriver.idleUntil(() -> !AppDriver.server().store.follows.contains("10001>10003"), 5000));
    }

    @Test
    public void followingBackAFanFillsMyEmptyFollows() {
        String fan = com.soltedex.reader.module.txz.UserRegisterActivityTest.register();
        String me = com.soltedex.reader.module.txz.UserRegisterActivityTest.register();
        AppDriver.server().store.follows.add(AppDriver.server().store.userByPhone(fan).id + ">" + AppDriver.server().store.userByPhone(me).id);
        AppDriver.loginAs(me, AppDriver.PASSWORD);
        MyFriendActivity friends = AppDriver.start(MyFriendActivity.class,
                new Intent(AppDriver.app(), MyFriendActivity.class).putExtra("currentPos", 1));
        String name = "读者" + fan.substring(5);
        tapFollow(friends, "关注我共", name, "关注此人？");
        // my follows, empty until now, list the fan I followed back
        assertEquals("相互关注", reads(friends, "我关注的共", name, "相互关注"));
    }

    @Test
    public void profileShowsTheReadersFanWorks() {
        ReadInfoActivity profile = AppDriver.start(ReadInfoActivity.class,
                new Intent(AppDriver.app(), ReadInfoActivity.class).putExtra("UserId", "10002"));
        assertTrue(AppDriver.visibleTexts(profile).toString(), SendBBSActivityTest.shows(profile, "标题：出山图"));
        assertTrue(AppDriver.visibleTexts(profile).contains("献给《：山海行》"));
    }

    /** The row of {@code name} on my friends' page headed {@code page} (我关注的共, 关注我共). */
    private static android.view.View row(MyFriendActivity friends, String page, String name) {
        for (int i = 0; i < friends.viewpager.getChildCount(); i++) {
            android.view.View list = friends.viewpager.getChildAt(i);
            if (MainActivityTest.texts(list).contains(page) && MainActivityTest.shows(list, name)) {
                android.view.View row = MainActivityTest.withText(list, name);
                while (row.findViewById(R.id.ll_follow) == null) {
                    row = (android.view.View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError(page + " lists no " + name);
    }

    /** The follow word of {@code name}'s row on the page, once it reads {@code word} or 5 s have passed. */
    private static String reads(MyFriendActivity friends, String page, String name, String word) {
        java.util.function.Supplier<String> shown = () -> ((TextView) row(friends, page, name).findViewById(R.id.tv_follow)).getText().toString();
        AppDriver.idleUntil(() -> word.equals(shown.get()), 5000);
        return shown.get();
    }

    /** Taps the row's follow word; the prompt asks {@code question}, and its 确定 is tapped. */
    private static void tapFollow(MyFriendActivity friends, String page, String name, String question) {
        AppDriver.tap(row(friends, page, name).findViewById(R.id.ll_follow));
        android.view.View prompt = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        assertEquals(question, ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        AppDriver.tap(prompt.findViewById(R.id.tv_submit));
    }
}
