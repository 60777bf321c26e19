/*
 * Robolectric tests of discussions on a fan-work, which is the first stored comment of kind
 * "tongren", run against the stub server. composer() opens Activity_Discussion_List with mType 3
 * and the work's id as TargetId, which serves as the post form. thread() builds a
 * Disscusion_Attribute_Entity for a stored floor and opens its thread through
 * JumpLogic.JumpToSecondCommunity followed by AppDriver.follow. The tests post, like and reply
 * across two accounts and check the floor label in the thread and on the work's page. They also
 * check that a failed pull for more replies skips no page, that a message after a reply-to-reply
 * goes to the floor, and that empty text is refused.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

// Jobs C15 (post a discussion on a fan-work, listed on the work's page) and C16 (another user opens the thread, likes it and replies).

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.rankinglist.SendBBSActivityTest;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_Discussion_ListTest {

    private Store.Comment fanWork;

    @Before
    public void setUp() {
        AppDriver.server();
        // get() throws if the stub store holds no "tongren" comment, which fails every test in
        // setup.
        fanWork = AppDriver.server().store.comments.stream().filter(c -> "tongren".equals(c.kind)).findFirst().get();
    }

    private Activity_Discussion_List composer() {
        // Type 3 is the same value the first test uses to filter stored floors (c.type == 3).
        return AppDriver.start(Activity_Discussion_List.class, new Intent(AppDriver.app(), Activity_Discussion_List.class)
                .putExtra("mType", 3).putExtra("TargetId", fanWork.id));
    }

    @Test
    public void discussionIsPostedLikedAndAnswered() {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        Activity_Discussion_List send = composer();
        ((EditText) send.findViewById(R.id.community_send_content)).setText("主角画得很传神");
        SendBBSActivityTest.click(send, R.id.Title_Submit_txt);
        // Posting finishes the composer, so the broadcast carrying the new floor is read only
        // after isFinishing turns true.
        AppDriver.idleUntil(send::isFinishing, 5000);
        // The first broadcast that carries a "Disscusion_Attribute_Entity" extra is taken as the
        // posted floor.
        Intent posted = shadowOf(AppDriver.app()).getBroadcastIntents().stream()
                .filter(i -> i.hasExtra("Disscusion_Attribute_Entity")).findFirst().get();
        Disscusion_Attribute_Entity floor = (Disscusion_Attribute_Entity) posted.getSerializableExtra("Disscusion_Attribute_Entity");
        assertEquals("主角画得很传神", floor.DisContent);

        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        // An Activity_Discussion_List started without extras only serves as the activity that
        // launches the thread; follow returns the activity it started.
        Activity any = AppDriver.start(Activity_Discussion_List.class, new Intent(AppDriver.app(), Activity_Discussion_List.class));
        JumpLogic.JumpToSecondCommunity(any, fanWork.id, fanWork.targetId, "山海行", floor, 3, 0, false);
        Activity thread = AppDriver.follow(any);
        assertTrue(thread instanceof Activity_Discussion_Detail);
        assertTrue(AppDriver.visibleTexts(thread).toString(), SendBBSActivityTest.shows(thread, "主角画得很传神"));
        // store.comment returns the live stored object, so the likes check below sees updates
        // without a new lookup.
        Store.Comment stored = AppDriver.server().store.comment(floor.DisId);
        // The expected floor number counts the top-level comments (empty parentId) of kind
        // "comment" and type 3 on this work whose numeric id is at most the new floor's id. For
        // example, with two earlier floors of smaller id the count is 3 and the title must read
        // "3楼". parseInt requires numeric ids.
        long floorNo = AppDriver.server().store.comments.stream().filter(c -> "comment".equals(c.kind) && c.type == 3 && c.targetId.equals(fanWork.id)
                && c.parentId.isEmpty() && Integer.parseInt(c.id) <= Integer.parseInt(stored.id)).count();
        assertEquals(floorNo + "楼", ((android.widget.TextView) thread.findViewById(R.id.Title__TextView)).getText().toString());
        // the fan-work's page lists the discussion under its floor (the work itself is the first)
        Activity work = AppDriver.start(com.soltedex.reader.module.tabmodule.bookdetail.Activity_BookDetail_TR.class,
                new Intent(AppDriver.app(), com.soltedex.reader.module.tabmodule.bookdetail.Activity_BookDetail_TR.class).putExtra("TrId", fanWork.id));
        // getRefreshableView gives the plain ListView inside the pull-to-refresh wrapper, which is
        // what AppDriver.rows reads.
        android.widget.ListView floors = ((com.handmark.pulltorefresh.library.PullToRefreshListView) work.findViewById(R.id.pull_refresh_scrollview_tongren)).getRefreshableView();
        // The work's page loads its floors asynchronously, so the test polls for the discussion's
        // text.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows(floors).contains("主角画得很传神"), 5000));
        // With floorNo 3 the row must contain "|2楼  "; the pipe and the two trailing spaces are
        // part of the expected row text.
        assertTrue(AppDriver.rows(floors), AppDriver.rows(floors).contains("|" + (floorNo - 1) + "楼  "));
        SendBBSActivityTest.click(thread, R.id.bookreview_likenum_txt);
        // The click sends the like asynchronously; the test waits until the live stored floor
        // lists "10002" among its likes.
        AppDriver.idleUntil(() -> stored.likes.contains("10002"), 5000);
        assertTrue(stored.likes.contains("10002"));

        ((EditText) thread.findViewById(R.id.taolun_edittext)).setText("同意，细节很足");
        // The reply is sent by tapping the send image, and the thread must then show its text.
        thread.findViewById(R.id.taolun_send_img).performClick();
        assertTrue(AppDriver.visibleTexts(thread).toString(), SendBBSActivityTest.shows(thread, "同意，细节很足"));
    }

    /** The thread of a floor, opened as a tap on the floor opens it. */
    private Activity thread(Store.Comment floor) {
        // Only the id, floor label, content and zero like/hate counts are set; the floor label is
        // always "1" whatever the floor's real position.
        Disscusion_Attribute_Entity entity = new Disscusion_Attribute_Entity();
        entity.DisId = floor.id;
        entity.DisFloor = "1";
        entity.DisContent = floor.content;
        entity.DisLikeNums = "0";
        entity.DisHateNums = "0";
        Activity any = AppDriver.start(Activity_Discussion_List.class, new Intent(AppDriver.app(), Activity_Discussion_List.class));
        JumpLogic.JumpToSecondCommunity(any, fanWork.id, fanWork.targetId, "山海行", entity, 3, 0, false);
        return AppDriver.follow(any);
    }

    /** A pull for more replies that fails loads the same page on the next pull: none of its replies is skipped. */
    @Test
    public void failedPullForMoreRepliesLoadsThatPageAgain() {
        // A handler that throws stands for a request that gets no answer at all.
        pullForMoreRepliesFailingWith(r -> {
            throw new IllegalStateException("offline");
        });
    }

    /** A pull for more replies that the server answers with an error loads the same page on the next pull. */
    @Test
    public void pullForMoreRepliesAnsweredWithAnErrorLoadsThatPageAgain() {
        // Here the endpoint answers, but with the stub's fail reply instead of a reply list.
        pullForMoreRepliesFailingWith(r -> stubserver.J.fail(0, "服务器繁忙"));
    }

    private void pullForMoreRepliesFailingWith(stubserver.ReaderServer.Handler failing) {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        // There are 21 replies, so the first load shows up to the 20th and the 21st can only
        // arrive through a pull for more.
        Store.Comment floor = AppDriver.server().store.addComment("comment", "10001", fanWork.id, "第二十一条在下一页");
        for (int i = 1; i <= 21; i++) {
            // Setting parentId after addComment turns each new comment into a reply to this floor.
            AppDriver.server().store.addComment("comment", "10003", fanWork.id, "第" + i + "条回复").parentId = floor.id;
        }
        Activity thread = thread(floor);
        PullToRefreshListView list = thread.findViewById(R.id.secondcommunity_list);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows(list.getRefreshableView()).contains("第20条回复"), 5000));

        stubserver.ReaderServer server = AppDriver.server();
        // The working handler is kept so it can be put back after the failing pull.
        stubserver.ReaderServer.Handler replies = server.handler("api/comment/getsystemcommentlist");
        // The listener is read from the wrapper's private field mOnRefreshListener2, so the test
        // can call onPullUpToRefresh directly without a touch gesture.
        PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        server.on("api", "comment/getsystemcommentlist", failing);
        // The finally block restores the working endpoint even if the pull throws, so the second
        // pull and later tests are answered normally.
        try {
            pull.onPullUpToRefresh(list);
            AppDriver.settle();
        } finally {
            server.on("api", "comment/getsystemcommentlist", replies);
        }
        // This pull runs against the restored handler; if the failed pull had moved on to the next
        // page, this one would ask for the page after it and the 21st reply would never show.
        pull.onPullUpToRefresh(list);
        assertTrue(AppDriver.rows(list.getRefreshableView()),
                AppDriver.idleUntil(() -> AppDriver.rows(list.getRefreshableView()).contains("第21条回复"), 5000));
    }

    /** After a reply to a reply is sent, the next message goes to the floor again, not to the same reply. */
    @Test
    public void messageAfterAReplyGoesToTheFloor() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Store.Comment floor = AppDriver.server().store.addComment("comment", "10001", fanWork.id, "欢迎讨论");
        Store.Comment answered = AppDriver.server().store.addComment("comment", "10003", fanWork.id, "我先说两句");
        answered.parentId = floor.id;
        // The thread holds the floor and a single reply from user "10003".
        Activity thread = thread(floor);
        ListView rows = ((PullToRefreshListView) thread.findViewById(R.id.secondcommunity_list)).getRefreshableView();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows(rows).contains("我先说两句"), 5000));
        // the first reply's row comes after the pull header and the thread's own header
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        AppDriver.settle();
        EditText input = thread.findViewById(R.id.taolun_edittext);
        // Clicking a reply makes the input's hint name that reply's author, so the next message
        // targets the reply.
        assertEquals("回复" + AppDriver.server().store.nick("10003") + "：", input.getHint().toString());
        input.setText("说得对");
        thread.findViewById(R.id.taolun_send_img).performClick();
        // The input is cleared once the send completes, which marks the reply as sent before the
        // second message is typed.
        AppDriver.idleUntil(() -> input.getText().length() == 0, 5000);
        input.setText("另起一条");
        thread.findViewById(R.id.taolun_send_img).performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows(rows).contains("另起一条"), 5000));
        // The newest stored comment is the second message; its empty section is what the test
        // checks to show it was sent to the floor and not to the reply.
        Store.Comment last = AppDriver.server().store.comments.get(AppDriver.server().store.comments.size() - 1);
        assertEquals("另起一条", last.content);
        assertEquals("", last.section);
    }

    @Test
    public void emptyDiscussionIsRefused() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity_Discussion_List send = composer();
        // Submitting with no text typed must be refused with a toast.
        SendBBSActivityTest.click(send, R.id.Title_Submit_txt);
        assertEquals("请输入消息内容！", ShadowToast.getTextOfLatestToast());
    }
}
