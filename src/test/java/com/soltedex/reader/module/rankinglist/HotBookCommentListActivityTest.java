/*
 * Tests a book's comment circle: opening it from the World screen's hot circles, posting a
 * comment, a guest's tap, two circles open at once, and reloading a page after a failed pull.
 * openCircle starts the circle of seeded book 1 directly, with the extras the hot list passes.
 * tapFloor clicks a row by its description text and returns the activity the click started. Tests
 * seed floors through the stub server's store and check both the screen and the store. The error
 * test swaps the comment-list handler and restores it in a finally block.
 */
package com.soltedex.reader.module.rankinglist;

// Job C6 (a book's circle: its comments, post a comment), reached from the World's hot book circles.

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.txz.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotBookCommentListActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** The circle of seeded book 1, as the hot circle list opens it. */
    static HotBookCommentListActivity openCircle() {
        // Type is 1, the same type the tests give to the floors they add, so those floors land in
        // this circle's list.
        return AppDriver.start(HotBookCommentListActivity.class, new Intent(AppDriver.app(), HotBookCommentListActivity.class)
                .putExtra("TargetId", "1").putExtra("AuthorId", "10001").putExtra("bookName", "山海行").putExtra("Type", 1));
    }

    /** Taps the row of the circle's floor list that shows {@code text}. */
    static Activity tapFloor(Activity circle, String text) {
        ListView rows = circle.findViewById(R.id.lv_hot_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row is chosen by its tv_des text. The first row whose text contains the given text
            // wins, and its index is passed as both position and id.
            if (AppDriver.visibleTexts(circle).contains(text) && ((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.tv_des)).getText().toString().contains(text)) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                return AppDriver.follow(circle);
            }
        }
        // Reached when no row on screen matches, which includes an empty list.
        throw new AssertionError("no floor " + text);
    }

    @Test
    public void hotCircleOpensAndTakesAComment() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        world.findViewById(R.id.ll_bottom_bbs).performClick();
        AppDriver.settle();
        WorldActivityTest.pickArea(world, R.id.tv_remen);
        Activity circle = WorldActivityTest.openHotCircle(world, "山海行");
        assertTrue(circle instanceof HotBookCommentListActivity);
        assertTrue(WorldActivityTest.shows(circle, "山海行"));
        // the head names its two counts: the circle's themes, then its replies
        HotBookCommentListActivity page = (HotBookCommentListActivity) circle;
        // The reply count fills in only after the load, so the head is read once it has text. The
        // wait's result is not asserted; if the count never arrives, the assert that follows fails
        // instead.
        AppDriver.idleUntil(() -> page.tvReplyCount.getText().length() > 0, 5000);
        // Joining the texts with | lets the assert check that the four head texts sit next to each
        // other in this order, e.g. |主题|3|回复|5|.
        String head = String.join("|", AppDriver.visibleTexts(circle));
        assertTrue(head, head.contains("|主题|" + page.tvCommentCount.getText() + "|回复|" + page.tvReplyCount.getText() + "|"));

        ((EditText) circle.findViewById(R.id.et_input_method_content)).setText("圈里见");
        circle.findViewById(R.id.tv_input_method_send).performClick();
        // The new comment must show on screen at once; the store check then waits for a stored
        // comment with the same text and the logged-in user's id, 10002.
        assertTrue(AppDriver.visibleTexts(circle).toString(), WorldActivityTest.shows(circle, "圈里见"));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.server().store.comments.stream().anyMatch(c -> "圈里见".equals(c.content) && "10002".equals(c.userId)), 5000));
    }

    /** A floor's picture that is slow to come is saved without holding the screen. */
    @Test
    public void savingASlowPictureLeavesTheScreenFree() throws Exception {
        // The lambda gets a picture url from saveASlowPicture. It seeds a type 1 floor on book 1
        // that carries the url, then taps the picture in a freshly opened circle.
        BBSDetailActivityTest.saveASlowPicture(url -> {
            stubserver.Store.Comment floor = AppDriver.server().store.addComment("comment", "10003", "1", "看图");
            floor.type = 1;
            floor.images.add(url);
            AppDriver.tap(openCircle().findViewById(R.id.iv_comment_pic));
        });
    }

    @Test
    public void guestTappingAFloorIsSentToLogin() {
        Activity circle = openCircle();
        // Waits for a seeded floor, so row 0 exists before it is clicked.
        assertTrue(WorldActivityTest.shows(circle, "等更新！"));
        ListView rows = circle.findViewById(R.id.lv_hot_content);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // No user is logged in, so the row click starts the login screen instead of opening the
        // floor.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
    }

    /** A second book's circle opened over the first leaves the first one's floors alone. */
    @Test
    public void aFloorTappedAfterAnotherCircleOpenedIsTheFirstCirclesOwn() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity circle = openCircle();
        assertTrue(WorldActivityTest.shows(circle, "等更新！"));
        // This floor is on another target id, 7002, so the second circle has rows that the first
        // circle must never show.
        AppDriver.server().store.addComment("comment", "10003", "7002", "别的书").type = 1;
        HotBookCommentListActivity other = AppDriver.start(HotBookCommentListActivity.class, new Intent(AppDriver.app(), HotBookCommentListActivity.class)
                .putExtra("TargetId", "7002").putExtra("AuthorId", "10001").putExtra("bookName", "别的书").putExtra("Type", 1));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows(other.findViewById(R.id.lv_hot_content)).contains("别的书"), 5000));
        // Checked after the second circle has loaded: if that load had reached the first circle's
        // list, 别的书 would show here.
        assertFalse(AppDriver.rows(circle.findViewById(R.id.lv_hot_content)).contains("别的书"));
        // Tapping in the first circle must open that circle's own floor, with its own text.
        Activity floor = tapFloor(circle, "等更新！");
        assertTrue(AppDriver.visibleTexts(floor).toString(), WorldActivityTest.shows(floor, "等更新！"));
    }

    /** A pull for more floors that the server answers with an error loads the same page on the next pull. */
    @Test
    public void pullForMoreFloorsAnsweredWithAnErrorLoadsThatPageAgain() {
        // a circle of its own, so the seeded circles keep their pages: newest floor first, 第1楼 alone on page 2
        for (int i = 1; i <= 21; i++) {
            // Twenty-one floors on target 7001, with time set to i, so 第21楼 is the newest. Because
            // 第1楼 sits alone on page 2, the first page runs from 第21楼 down to 第2楼.
            stubserver.Store.Comment floor = AppDriver.server().store.addComment("comment", "10003", "7001", "第" + i + "楼");
            floor.type = 1;
            floor.time = i;
        }
        HotBookCommentListActivity circle = AppDriver.start(HotBookCommentListActivity.class, new Intent(AppDriver.app(), HotBookCommentListActivity.class)
                .putExtra("TargetId", "7001").putExtra("AuthorId", "10001").putExtra("bookName", "山海行").putExtra("Type", 1));
        ListView rows = circle.findViewById(R.id.lv_hot_content);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows(rows).contains("第2楼"), 5000));
        // Page 1 has loaded and 第1楼 is still absent, so any later 第1楼 can only come from page 2.
        assertFalse(AppDriver.rows(rows).contains("第1楼"));

        stubserver.ReaderServer server = AppDriver.server();
        stubserver.ReaderServer.Handler floors = server.handler("new/Comment/getsystemcommentlist");
        // The pull-up listener is read from the private field of the pull-to-refresh scroll view
        // and then called directly.
        PullToRefreshBase.OnRefreshListener2<ScrollView> pull = ReflectionHelpers.getField(circle.svContent, "mOnRefreshListener2");
        // J.fail answers with an error, so the pull's page request fails.
        server.on("new", "Comment/getsystemcommentlist", r -> stubserver.J.fail(0, "服务器繁忙"));
        try {
            pull.onPullUpToRefresh(circle.svContent);
            // settle lets the failed reply be handled before the real handler returns. Without it,
            // the pull could be served by the restored handler and the failure would never happen.
            AppDriver.settle();
        } finally {
            server.on("new", "Comment/getsystemcommentlist", floors);
        }
        // This second pull must ask for page 2 again. If the failed pull had moved the page on,
        // 第1楼 would never appear.
        pull.onPullUpToRefresh(circle.svContent);
        assertTrue(AppDriver.rows(rows), AppDriver.idleUntil(() -> AppDriver.rows(rows).contains("第1楼"), 5000));
    }
}
