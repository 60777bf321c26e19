/*
 * Robolectric tests of the World hub, its bottom tabs and the screens they open. Expected counts
 * and titles are worked out from the stub server's store, not fixed. The helpers shows, pickArea
 * and openHotCircle wait for text, choose a discussion area in its selection dialog, and open a
 * hot circle by tapping the row that holds its name. The main test walks the savant panel, the 书友
 * and 热门 areas, a hot circle's reply count, and the recommend feed with its carousel in one
 * session. Other tests check the new-book review count and that a guest is sent to login.
 */
package com.soltedex.reader.module.rankinglist;

// Job C1 (World hub: savant panel, discussion areas and hot book circles, recommend feed).

import android.content.Intent;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.txz.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorldActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /**
     * Polls for up to five seconds until the screen lists the text. It returns false on timeout,
     * so callers can attach the visible texts to the failure message.
     */
    static boolean shows(android.app.Activity screen, String text) {
        return AppDriver.idleUntil(() -> AppDriver.visibleTexts(screen).contains(text), 5000);
    }

    /**
     * Opens the area selector from the title bar, then clicks the given area view in any selector
     * dialog that is still showing. Dismissed selectors from earlier calls are skipped by the
     * isShowing check, so the helper can be called repeatedly.
     */
    static void pickArea(WorldActivity world, int area) {
        world.findViewById(R.id.ll_bbs_title).performClick();
        AppDriver.settle();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.soltedex.reader.module.rankinglist.dialog.DialogSelectTypeHotBook && d.isShowing()) {
                d.findViewById(area).performClick();
            }
        }
        AppDriver.settle();
    }

    /** Taps the hot book-circle row that shows {@code name}, as a person does; returns the circle it opens. */
    static android.app.Activity openHotCircle(WorldActivity world, String name) {
        // The pull-to-refresh wrapper holds the real ListView, whose direct children are the rows.
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) world.findViewById(R.id.lv_hot_content)).getRefreshableView();
        assertTrue(AppDriver.visibleTexts(world).toString(), shows(world, name));
        android.view.View row = com.soltedex.reader.module.MainActivityTest.withText(list, name);
        // withText may return a view nested inside a row; climbing to the list's direct child
        // gives the row itself, which getPositionForView and performItemClick need.
        while (row.getParent() != list) {
            row = (android.view.View) row.getParent();
        }
        // Both a view tap and performItemClick are sent, so the row opens whether it reacts to its
        // own click or to the list's item listener.
        AppDriver.tap(row);
        list.performItemClick(row, list.getPositionForView(row), 0);
        return AppDriver.follow(world);
    }

    @Test
    public void hubShowsSavantPanelAreasAndFeed() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        // The expected number of savants comes from the store's savant flags, so it follows the
        // seed.
        long savants = AppDriver.server().store.users.stream().filter(u -> u.savant).count();
        assertTrue(AppDriver.visibleTexts(world).toString(), shows(world, "城内共有" + savants + "位贤者"));
        assertTrue(shows(world, "实习贤者") && shows(world, "简介"));

        world.findViewById(R.id.ll_bottom_bbs).performClick();
        AppDriver.settle();
        pickArea(world, R.id.tv_shuyou);
        assertTrue(AppDriver.visibleTexts(world).toString(), shows(world, "大家最近在读什么？"));
        pickArea(world, R.id.tv_remen);
        // each hot circle's two counts are named: its themes, then its replies
        assertTrue(shows(world, "山海行"));
        java.util.List<String> circles = AppDriver.visibleTexts(world.findViewById(R.id.lv_hot_content));
        int at = circles.indexOf("山海行");
        // Offsets are counted from the circle's name: name+1 and name+3 are the two labels, and
        // name+4 is the reply count that is compared with the circle's own screen below.
        assertEquals(circles.toString(), java.util.List.of("主题", "回复"), java.util.List.of(circles.get(at + 1), circles.get(at + 3)));
        android.app.Activity circle = openHotCircle(world, "山海行");
        assertTrue(circle instanceof HotBookCommentListActivity);
        assertTrue(shows(circle, "山海行"));
        // the row's reply count is the one its circle shows
        TextView replies = ((HotBookCommentListActivity) circle).tvReplyCount;
        // The circle fills its reply count after loading; waiting keeps the comparison from
        // meeting an empty field.
        AppDriver.idleUntil(() -> replies.getText().length() > 0, 5000);
        assertEquals(replies.getText().toString(), circles.get(at + 4));

        world.findViewById(R.id.ll_bottom_recommend).performClick();
        // Posts, reviews and fan works are sorted by negated time, so index 0 is the newest and
        // index n is expected on the carousel's page n.
        java.util.List<stubserver.Store.Comment> newestFirst = AppDriver.server().store.comments.stream().filter(c -> "post".equals(c.kind) || "review".equals(c.kind) || "tongren".equals(c.kind))
                .sorted(java.util.Comparator.comparing((stubserver.Store.Comment c) -> -c.time)).collect(java.util.stream.Collectors.toList());
        String newest = newestFirst.get(0).title;
        assertTrue(AppDriver.visibleTexts(world).toString(), shows(world, newest));
        // each feed row is tagged with its kind above the author's name and the title
        assertTrue(shows(world, "出山图"));
        java.util.List<String> feed = AppDriver.visibleTexts(world);
        // Index minus two steps back over the author's name to reach the kind tag; lastIndexOf
        // takes the last occurrence of each title among the visible texts.
        assertEquals(feed.toString(), java.util.List.of("书评", "同人", "帖子"), java.util.List.of(feed.get(feed.lastIndexOf("一本好看的成长故事") - 2),
                feed.get(feed.lastIndexOf("出山图") - 2), feed.get(feed.lastIndexOf("大家最近在读什么？") - 2)));
        // the carousel over the feed shows the newest posts; a tap on the picture shown opens its post
        android.support.v4.view.ViewPager pictures = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) world.findViewById(R.id.long_recommend_topBanner)).getChildAt(0);
        int shown = pictures.getCurrentItem();
        for (int i = 0; i < pictures.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen, so
            // the shown page is found by its position rather than by child order.
            if (pictures.getChildAt(i).getLeft() == pictures.getScrollX()) {
                AppDriver.tap(pictures.getChildAt(i));
            }
        }
        android.app.Activity post = AppDriver.follow(world);
        stubserver.Store.Comment picked = newestFirst.get(shown);
        // a book review's page names its book; posts and fan-works show their titles
        String named = "review".equals(picked.kind) ? "评 《" + AppDriver.server().store.book(picked.bookId).name + "》" : picked.title;
        assertTrue(AppDriver.visibleTexts(post).toString(), shows(post, named));
    }

    @Test
    public void workspaceCountsWaitingChecks() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        // Books whose approve is 1 are counted, and that number must appear in the parentheses of
        // the workspace label.
        int waiting = AppDriver.server().store.books.stream().mapToInt(b -> b.approve == 1 ? 1 : 0).sum();
        TextView newBooks = world.savantWorkspaceChecknewbook;
        assertTrue(newBooks.getText().toString(), AppDriver.idleUntil(() -> newBooks.getText().toString().equals("新书审核  （" + waiting + "）"), 5000));

    }

    @Test
    public void guestIsSentToLoginForTheSavantCity() {
        WorldActivity guest = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        // Without a login, the bottom tab's click starts the login screen as the next activity.
        guest.findViewById(R.id.ll_bottom_bookreview).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }
}
