/*
 * A test that seeds an earlier editor message to the author for book "1" with a fixed time. It
 * goes from My Messages to the editor list and on to the chat for that book. There it checks the
 * history line and its time, then sends a message and waits until the stub store holds it as an
 * editor comment on that book.
 */
package com.soltedex.reader.module.rankinglist;

// Job C20: an author picks a book in the editor chat list and sends its editor a message.

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Setup logs in as the author, because the editor messages are addressed to the author's id.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorChatListActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    @Test
    public void historyShowsThenMessageReachesTheBooksEditor() throws Exception {
        // what the editor wrote to the author earlier, with its time
        stubserver.Store.Comment earlier = AppDriver.server().store.addComment("editor", "0", AppDriver.server().store.userByPhone(AppDriver.AUTHOR).id, "封面已经换好了");
        earlier.bookId = "1";
        // The time is parsed in the default zone, and the chat must show it as month, day, hour
        // and minute.
        earlier.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 10:20").getTime();
        MyMessageActivity messages = AppDriver.start(MyMessageActivity.class, new Intent(AppDriver.app(), MyMessageActivity.class));
        SendBBSActivityTest.click(messages, R.id.rl_editor_message);
        Activity books = AppDriver.follow(messages);
        assertTrue(AppDriver.visibleTexts(books).toString(), SendBBSActivityTest.shows(books, "山海行"));
        ListView rows = books.findViewById(R.id.lv_content);
        // Clicking position 0 with its child view opens the chat for the first listed book.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity chat = AppDriver.follow(books);
        assertTrue(chat instanceof PersonalChatEditorActivity);
        assertTrue(AppDriver.visibleTexts(chat).toString(), SendBBSActivityTest.shows(chat, "封面已经换好了"));
        assertTrue(AppDriver.visibleTexts(chat).contains("3月5日 10:20"));
        ((EditText) chat.findViewById(R.id.taolun_edittext)).setText("第三章什么时候能上架？");
        chat.findViewById(R.id.taolun_send_img).performClick();
        // The sent line must be on screen right after the tap, before the store check below.
        assertTrue(AppDriver.visibleTexts(chat).toString(), SendBBSActivityTest.shows(chat, "第三章什么时候能上架？"));
        // the chat shows the line at once; the server stores it when the request lands
        assertTrue(AppDriver.idleUntil(() -> AppDriver.server().store.comments.stream().anyMatch(
                c -> "editor".equals(c.kind) && "1".equals(c.bookId) && c.content.equals("第三章什么时候能上架？")), 5000));
    }
}
