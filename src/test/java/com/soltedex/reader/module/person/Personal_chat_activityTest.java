/*
 * Exercises private chat between the SAVANT and AUTHOR accounts. The first test checks the chat
 * layout by window positions and sends a line, waiting for the success toast. It then logs in as
 * the author to find the line in the message centre, and in the author's own chat after a refresh,
 * next to a time label. The second test sends two lines as the savant and checks that a chat
 * opened by the author shows both with no refresh. The top helper gives each compared view's y in
 * the window.
 */
package com.soltedex.reader.module.person;

// Jobs C23 (private chat: send, history), C17 (the other user's messages centre lists the contact) and L12 (a
// chat opens with the earlier messages).

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityTest;
import com.soltedex.reader.module.rankinglist.MyMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Personal_chat_activityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void chatShowsInTheirMessages() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        // The extras give the partner's id and the name expected in the title bar.
        Personal_chat_activity chat = AppDriver.start(Personal_chat_activity.class, new Intent(AppDriver.app(), Personal_chat_activity.class)
                .putExtra("key_personal_userid", "10001").putExtra("PERSONAL_USERNAME", "青山作者"));
        // the title bar (返回, the partner's name, 刷新) lies on top, the messages under it, the input at the bottom
        View title = chat.findViewById(R.id.toolbar_title_center_tv), list = chat.findViewById(R.id.personal_chat_pulltorefresh);
        // The input bar is the edit text's parent, so its bounds cover the whole bottom row and
        // not just the field.
        View input = (View) chat.findViewById(R.id.taolun_edittext).getParent(), content = chat.findViewById(android.R.id.content);
        // Each region must end at or above the start of the next; for example, a title at y 0 with
        // height 56 needs the list to start at 56 or lower.
        assertTrue(top(title) + title.getHeight() <= top(list) && top(list) + list.getHeight() <= top(input));
        // The input bar's bottom must equal the content area's bottom, pinning it to the bottom
        // edge.
        assertEquals(top(content) + content.getHeight(), top(input) + input.getHeight());
        assertTrue(AppDriver.visibleTexts(chat).containsAll(java.util.List.of("返回", "青山作者", "刷新", "表情", "发送")));
        ((EditText) chat.findViewById(R.id.taolun_edittext)).setText("你好，作者");
        AppDriver.tap(chat.findViewById(R.id.taolun_send_img));
        // Waits up to 5000 for the success toast, then asserts on it so a timeout shows the last
        // toast.
        AppDriver.idleUntil(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivityTest.joined(list), MainActivityTest.shows(list, "你好，作者"));

        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        // Started after the account switch, so the message centre loads as the author.
        MyMessageActivity messages = AppDriver.start(MyMessageActivity.class, new Intent(AppDriver.app(), MyMessageActivity.class));
        AppDriver.idleUntil(() -> AppDriver.visibleTexts(messages).contains("你好，作者"), 5000);
        assertTrue(AppDriver.visibleTexts(messages).toString(), AppDriver.visibleTexts(messages).containsAll(java.util.List.of("老读者", "你好，作者")));

        // the author's chat with the reader loads its history, each message under the time it was sent
        Personal_chat_activity reply = AppDriver.start(Personal_chat_activity.class, new Intent(AppDriver.app(), Personal_chat_activity.class)
                .putExtra("key_personal_userid", "10002").putExtra("PERSONAL_USERNAME", "老读者"));
        // The toolbar's right icon is clicked to reload the chat before waiting for the history.
        reply.findViewById(R.id.common_toolbar_right_iv).performClick();
        AppDriver.idleUntil(() -> AppDriver.visibleTexts(reply).contains("你好，作者"), 5000);
        // At least one visible text must be a time label: 早上, 下午 or 晚上 followed by two digits, a
        // colon and two digits, e.g. 下午03:15.
        assertTrue(AppDriver.visibleTexts(reply).toString(), AppDriver.visibleTexts(reply).stream().anyMatch(t -> t.matches("(早上|下午|晚上)\\d\\d:\\d\\d")));
    }

    /**
     * Uses window-relative coordinates, so every compared view shares one origin.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Index 1 of getLocationInWindow is y.
        return at[1];
    }

    @Test
    public void chatOpensWithTheEarlierMessages() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Personal_chat_activity chat = AppDriver.start(Personal_chat_activity.class, new Intent(AppDriver.app(), Personal_chat_activity.class)
                .putExtra("key_personal_userid", "10001").putExtra("PERSONAL_USERNAME", "青山作者"));
        // Each line is settled after its send, so both are stored before the author logs in.
        for (String line : new String[]{"第一句旧话", "第二句旧话"}) {
            ((EditText) chat.findViewById(R.id.taolun_edittext)).setText(line);
            chat.findViewById(R.id.taolun_send_img).performClick();
            AppDriver.settle();
        }

        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        // Opened as the author for 10002, the sender of the two lines.
        Personal_chat_activity again = AppDriver.start(Personal_chat_activity.class, new Intent(AppDriver.app(), Personal_chat_activity.class)
                .putExtra("key_personal_userid", "10002").putExtra("PERSONAL_USERNAME", "老读者"));
        View list = again.findViewById(R.id.personal_chat_pulltorefresh);
        // There is no refresh click here, unlike the first test, so both lines must show when the
        // chat opens.
        assertTrue(MainActivityTest.joined(list), MainActivityTest.shows(list, "第一句旧话") && MainActivityTest.shows(list, "第二句旧话"));
    }
}
