/*
 * Walks three entries of the push-opened main screen's menu. For contacts, the SAVANT sends a chat
 * line to user 10001; the AUTHOR then logs in, and the message list must show that line and open a
 * chat from the 老读者 row. For follows, a new reader follows 10001 if not already following, then
 * the test checks the tab label widths, unfollows from the row, and reopens the list to see the
 * name gone. For fans, two follow entries are added straight to the store, and the fans page must
 * open on its second tab and list both users.
 */
package com.soltedex.reader.module.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivity;
import com.soltedex.reader.module.MainActivityTest;
import com.soltedex.reader.module.rankinglist.ReadInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job L12: my contacts (→ chat), my follows (with unfollow) and my fans from the push-opened main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class Personal_MyFollow_ActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        // Every test starts as the SAVANT; two tests later switch to another account themselves.
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
    }

    @Test
    public void myContactsListWhoWroteToMeAndOpenTheChat() {
        // the savant writes to the author
        Personal_chat_activity chat = AppDriver.start(Personal_chat_activity.class, new Intent(AppDriver.app(), Personal_chat_activity.class)
                .putExtra("key_personal_userid", "10001").putExtra("PERSONAL_USERNAME", "青山作者"));
        ((android.widget.EditText) chat.findViewById(R.id.taolun_edittext)).setText("旧版联系人");
        // The send is settled before loginAs switches accounts, because the author's contact list
        // must already find this line.
        chat.findViewById(R.id.taolun_send_img).performClick();
        AppDriver.settle();

        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        MainActivity main = MainActivityTest.openFromPush();
        main.findViewById(R.id.layout_mymessage).performClick();
        Activity contacts = AppDriver.follow(main);
        assertTrue(contacts instanceof Personal_MyMessage_Activity);
        // getRefreshableView unwraps the pull-to-refresh wrapper into its inner AbsListView, which
        // is what the row helpers search.
        android.widget.AbsListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) contacts.findViewById(R.id.personal_main_pulltorefresh)).getRefreshableView();
        assertTrue(MainActivityTest.joined(list), MainActivityTest.shows(list, "旧版联系人"));
        // Tapping the sender's name row is what must start the chat with them.
        MainActivityTest.tapRow(list, "老读者");
        assertTrue(AppDriver.follow(contacts) instanceof Personal_chat_activity);
    }

    @Test
    public void myFollowsListTheFollowedAuthorAndUnfollowRemovesHim() {
        // a new reader follows the author on the author's page
        com.soltedex.reader.module.tabmodule.bookshelf2.NewBookShelfFragmentTest.newReader();
        ReadInfoActivity author = AppDriver.start(ReadInfoActivity.class, new Intent(AppDriver.app(), ReadInfoActivity.class).putExtra("UserId", "10001"));
        // The follow button is clicked only when its status is not already 已关注, so an existing
        // follow is not toggled off before the list is checked.
        if (!"已关注".equals(((android.widget.TextView) author.findViewById(R.id.tv_follow_status)).getText().toString())) {
            author.findViewById(R.id.ll_follow).performClick();
            AppDriver.settle();
        }

        MainActivity main = MainActivityTest.openFromPush();
        main.findViewById(R.id.layout_myfollow).performClick();
        Activity follows = AppDriver.follow(main);
        assertTrue(follows instanceof Personal_MyFollow_Activity);
        // the two tab words stand apart
        for (String tab : new String[] {"我关注的", "关注我的"}) {
            android.widget.TextView word = (android.widget.TextView) MainActivityTest.withText(follows.findViewById(R.id.bookshelf_psts), tab);
            // Each tab label must be at least as wide as its measured text plus one text size;
            // with a 14 px text size, for example, that is 14 px beyond the text, which keeps the
            // two words apart.
            assertTrue(tab + " " + word.getWidth(), word.getWidth() >= word.getPaint().measureText(tab) + word.getTextSize());
        }
        View list = follows.findViewById(R.id.follow_list_ptrlv);
        assertTrue(MainActivityTest.joined(list), MainActivityTest.shows(list, "青山作者"));
        View row = MainActivityTest.withText(list, "青山作者");
        // Climbs from the matched name through its parents until the view that holds the status
        // button, which is the row, so the click below hits that row's button.
        while (row.findViewById(R.id.savant_myfollowed_fansstatus) == null) {
            row = (View) row.getParent();
        }
        assertTrue(MainActivityTest.joined(row), MainActivityTest.texts(row).contains("取消关注"));
        row.findViewById(R.id.savant_myfollowed_fansstatus).performClick();
        AppDriver.settle();
        // With the only follow removed, the unfollow ends with this empty-list toast.
        assertEquals("还没有关注的人", ShadowToast.getTextOfLatestToast());
        // opened again, my follows no longer list him
        main.findViewById(R.id.layout_myfollow).performClick();
        Activity again = AppDriver.follow(main);
        // The condition is always false, so this idles for the full 1500 timeout and gives the
        // reopened list time to load before its absence check.
        AppDriver.idleUntil(() -> false, 1500);
        assertFalse(AppDriver.visibleTexts(again).toString(), AppDriver.visibleTexts(again).contains("青山作者"));
    }

    @Test
    public void fansPageListsMyFollowers() {
        // Each entry is two ids joined by '>'; both have 10002 on the right, the SAVANT's id as
        // these tests use it, so both count as that account's fans.
        AppDriver.server().store.follows.add("10001>10002");
        AppDriver.server().store.follows.add("10003>10002");
        MainActivity main = MainActivityTest.openFromPush();
        main.findViewById(R.id.layout_followme).performClick();
        Activity fans = AppDriver.follow(main);
        android.support.v4.view.ViewPager pager = fans.findViewById(R.id.viewPager_vp);
        // The fans entry must open the pager at index 1, the second tab, so the list is taken from
        // that page's fragment.
        assertTrue(pager.getCurrentItem() == 1);
        // The fragment comes from the adapter's getItem(1), and its root view is the list that the
        // row helpers search.
        View list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertTrue(MainActivityTest.joined(list), MainActivityTest.shows(list, "青山作者") && MainActivityTest.shows(list, "书友"));
        // a fan I don't follow back can be followed from the row
        View fan = MainActivityTest.withText(list, "书友");
        while (fan.findViewById(R.id.savant_myfollowed_fansstatus) == null) {
            fan = (View) fan.getParent();
        }
        // The fan's row must offer a follow action, because the SAVANT does not follow that user
        // back.
        assertTrue(MainActivityTest.joined(fan), MainActivityTest.texts(fan).contains("关注"));
    }
}
