package com.soltedex.reader.module.tabmodule.bookdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.rankinglist.AuthorInfoActivity;
import com.soltedex.reader.module.rankinglist.BookRankingActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs B8 (long-book detail: the book's info, its author) and B9 (its catalog: tap a chapter to read it). */
@RunWith(RobolectricTestRunner.class)
public class LongBookDetailActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    private static Activity open(String bookId) {
        Activity home = AppDriver.start(Activity.class, new Intent(AppDriver.app(), Activity.class));
        JumpLogic.JumpToBookDetail(home, bookId, false);
        return AppDriver.follow(home);
    }

    /**
     * Records the words of each barrage item that flies through the container, and checks that they read, on the page,
     * each on its own 24dp track; the container holds the eight tracks that entries sent 800 ms apart fill in their 6 s flight.
     */
    public static List<String> barrage(android.view.ViewGroup container) {
        List<String> flown = new java.util.ArrayList<>();
        int track = Math.round(24 * container.getResources().getDisplayMetrics().density);
        assertTrue(container.getHeight() + " px", container.getHeight() / track >= 8);
        container.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flown.addAll(AppDriver.visibleTexts(child));
                com.soltedex.reader.Contrast.assertReadable(child.findViewById(R.id.tv_name));
                assertTrue(container.getGlobalVisibleRect(new Rect()));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                assertEquals(track, child.getHeight());
                for (int i = 0; i < container.getChildCount(); i++) {
                    View other = container.getChildAt(i);
                    assertTrue(other == child || other.getTop() >= child.getBottom() || other.getBottom() <= child.getTop());
                }
            }
        });
        return flown;
    }

    /**
     * Checks that the screen's reward dialog, a panel at the screen's bottom, leaves the barrage's upper {@code tracks}
     * in view above it, and that each of its pages ends with its button, brought into view: no empty band under it.
     */
    public static void endsWithItsButtons(Activity screen, String tag, int tracks) {
        AppDriver.settle();
        android.app.Dialog dialog = BookRankingActivityTest.dialog(screen, tag);
        android.view.Window window = dialog.getWindow();
        View panel = window.findViewById(android.R.id.content), lane = screen.findViewById(R.id.tanmu_container);
        android.view.ViewGroup pages = window.findViewById(R.id.tab_reward_vp);
        int[] at = new int[2];
        lane.getLocationInWindow(at);
        int seen = at[1] + tracks * lane.getHeight() / 8;
        panel.getLocationInWindow(at);
        int top = BookRankingActivityTest.windowTop(screen, dialog) + at[1];
        assertTrue(top + " px: the panel's top, under the barrage's tracks down to " + seen, top >= seen);
        int bottom = at[1] + panel.getHeight();
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.reward_submit_btn);
            button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
            button.getLocationInWindow(at);
            assertEquals(bottom, at[1] + button.getHeight());
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookAndTheAuthorNameOpensTheAuthorProfile() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity detail = open("1");
        assertTrue(AppDriver.idleUntil(() -> text(detail, R.id.activity_bookDetail_bookName).equals("山海行"), 5000));
        assertTrue(text(detail, R.id.activity_bookDetail_bookAuthor).contains("青山作者"));
        assertEquals("3章", text(detail, R.id.activity_bookdetail_booList_text));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_bookDetail_cancel_Subscribe).getVisibility());

        // the read button stays on the screen, and the description below the first screen scrolls into view
        AppDriver.settle();
        View read = detail.findViewById(R.id.bookdetail_read_txt_ll);
        int[] at = new int[2];
        read.getLocationInWindow(at);
        assertTrue(read.getHeight() > 0 && at[1] + read.getHeight() <= detail.getWindow().getDecorView().getHeight());
        View desc = detail.findViewById(R.id.activity_bookdetail_book_desc_tv);
        ((NestedScrollView) detail.findViewById(R.id.activity_bookdetail_content_NestedScrollView)).scrollTo(0, desc.getTop());
        assertTrue(desc.getLocalVisibleRect(new Rect()));

        // 打赏 opens its dialog and sends the book's three givers across the page at once (they are taken back after)
        stubserver.Store store = AppDriver.server().store;
        List<String> givers = List.of("10001", "10002", "10003");
        givers.forEach(giver -> store.bill(giver, "reward", -5, "", "1"));
        try {
            List<String> flown = LongBookDetailActivityTest.barrage(detail.findViewById(R.id.tanmu_container));
            AppDriver.tap(detail.findViewById(R.id.tv_reward));
            // other tests of the run may have rewarded the book too: the givers' names fly by
            assertTrue(flown.toString(), AppDriver.idleUntil(() -> givers.stream().allMatch(giver -> flown.contains(store.nick(giver))), 10000));
            assertTrue(BookRankingActivityTest.dialog(detail, "reward_dialog").isShowing());
            endsWithItsButtons(detail, "reward_dialog", 1);
        } finally {
            store.bills.subList(store.bills.size() - givers.size(), store.bills.size()).clear();
        }
        detail.findViewById(R.id.activity_bookDetail_bookAuthor).performClick();
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AuthorInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("UserId"));

        // the open 打赏 dialog's reward adds one to the detail's reward count, and reopening the detail shows the same count
        TextView rewards = detail.findViewById(R.id.tv_reward_num);
        int shown = Integer.parseInt(rewards.getText().toString());
        AppDriver.tap(BookRankingActivityTest.dialog(detail, "reward_dialog").findViewById(R.id.reward_submit_btn));
        assertTrue(rewards.getText().toString(), AppDriver.idleUntil(() -> rewards.getText().toString().equals(String.valueOf(shown + 1)), 5000));
        Activity again = open("1");
        assertTrue(AppDriver.idleUntil(() -> text(again, R.id.activity_bookDetail_bookName).equals("山海行"), 5000));
        assertEquals(String.valueOf(shown + 1), text(again, R.id.tv_reward_num));
    }

    @Test
    public void aBookThatCannotBeLoadedKeepsItsRetryButton() {
        Activity detail = open("no-such-book");
        AppDriver.idleUntil(() -> false, 1500);
        assertTrue(detail.findViewById(R.id.TryAgain).isShown());
    }

    @Test
    public void aBookTakenOffTheShelfStaysOffWhenThePersonComesBack() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity first = open("1");
        assertTrue(AppDriver.idleUntil(() -> text(first, R.id.activity_bookDetail_bookName).equals("山海行"), 5000));
        if (text(first, R.id.bookdetail_add_txt).equals("加入书架")) {
            AppDriver.tap(first.findViewById(R.id.bookdetail_add_ll));
            assertTrue(AppDriver.idleUntil(() -> text(first, R.id.bookdetail_add_txt).equals("已加入书架"), 5000));
        }
        // a new detail screen of the saved book; 已加入书架 takes it off the shelf
        JumpLogic.JumpToBookDetail(first, "1", false);
        ActivityController<LongBookDetailActivity> controller = Robolectric.buildActivity(LongBookDetailActivity.class, Shadows.shadowOf(first).getNextStartedActivity()).setup();
        Activity detail = controller.get();
        assertTrue(AppDriver.idleUntil(() -> text(detail, R.id.bookdetail_add_txt).equals("已加入书架"), 5000));
        AppDriver.tap(detail.findViewById(R.id.bookdetail_add_ll));
        assertTrue(AppDriver.idleUntil(() -> text(detail, R.id.bookdetail_add_txt).equals("加入书架"), 5000));
        // the person leaves the screen and comes back to it
        controller.pause().stop().restart().resume();
        AppDriver.settle();
        assertEquals("加入书架", text(detail, R.id.bookdetail_add_txt));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onALargerScreenTheRewardDialogLeavesTheWholeBarrageInView() {
        Activity detail = open("1");
        assertTrue(AppDriver.idleUntil(() -> text(detail, R.id.activity_bookDetail_bookName).equals("山海行"), 5000));
        AppDriver.tap(detail.findViewById(R.id.tv_reward));
        endsWithItsButtons(detail, "reward_dialog", 8);
    }

    @Test
    public void catalogOpensTheChapterWhoseNameIsTapped() {
        Activity detail = open("1");
        assertTrue(AppDriver.idleUntil(() -> text(detail, R.id.activity_bookdetail_booList_text).equals("3章"), 5000));
        AppDriver.settle();
        AppDriver.tap(detail.findViewById(R.id.activity_bookdetail_booList_text));
        Activity catalog = AppDriver.follow(detail);
        ListView list = ((PullToRefreshListView) catalog.findViewById(R.id.pull_refresh_listView_valume)).getRefreshableView();
        assertTrue(AppDriver.visibleTexts(catalog).containsAll(java.util.List.of("返回", "排序", "第一卷 出山", "第一章 山村", "第二章 渡口")));
        // 排序 turns the list around, and back
        AppDriver.tap(catalog.findViewById(R.id.sys_order_img));
        assertTrue(AppDriver.rows(list).contains("|第三章 海风|第二卷 入海|第二章 渡口|第一章 山村|第一卷 出山|"));
        AppDriver.tap(catalog.findViewById(R.id.sys_order_img));
        TextView name = null;
        for (int i = 0; i < list.getChildCount() && name == null; i++) {
            TextView each = list.getChildAt(i).findViewById(R.id.bookshelf_volume_chapter_num_name);
            name = each != null && each.isShown() && "第二章 渡口".equals(each.getText().toString()) ? each : null;
        }
        // the whole name shows, and a touch on it opens its chapter
        assertTrue(name.getWidth() >= name.getPaint().measureText("第二章 渡口"));
        int[] at = new int[2];
        name.getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            catalog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, action, at[0] + name.getWidth() / 2f, at[1] + name.getHeight() / 2f, 0));
        }
        AppDriver.settle();
        Activity reader = AppDriver.follow(catalog);
        assertTrue(AppDriver.idleUntil(() -> text(reader, R.id.chapter_name_tv).equals("第二章 渡口"), 5000));
    }
}
