/*
 * Tests for the fan-work detail screen reached from book 1's detail, run against the stub server's
 * Store. openFanWork is the shared entry: it starts the book detail, waits for the fan-work
 * carousel to have items, lays the carousel out by hand, taps the first item and returns the
 * activity that tap started. Each test then finds the fan work in the Store by the screen's "TrId"
 * extra and checks its text, the like and dislike rules, the discussion button, the image viewer
 * or the login redirect. Tests that add Store data remove it in a finally block, so it goes even
 * when an assertion fails.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.bookreview.Activity_Discussion_List;
import com.soltedex.reader.module.tabmodule.bookshelf2.NewBookShelfFragmentTest;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.module.widget.TouchImageViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job B11 (fan-work detail from a book's detail: info, like/dislike once, post a discussion, zoom its image). */
@RunWith(RobolectricTestRunner.class)
public class Activity_BookDetail_TRTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }


    /** Opens book 1's detail and taps its first fan-work. */
    static Activity openFanWork() {
        Activity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "1"));
        View section = detail.findViewById(R.id.activity_bookdetail_tongren_layout);
        RecyclerView works = section.findViewById(R.id.layout_bookDetail_bookBanner_content_recycler);
        assertTrue(AppDriver.idleUntil(() -> works.getAdapter() != null && works.getAdapter().getItemCount() > 0, 5000));
        // Measures the carousel at 480 wide and at most 800 tall, then lays it out, so that a view
        // holder exists at position 0; without a layout pass findViewHolderForAdapterPosition
        // returns null and the click throws.
        works.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        works.layout(0, 0, 480, 800);
        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity work = AppDriver.follow(detail);
        // Not asserted here; callers check the text they need.
        AppDriver.idleUntil(() -> AppDriver.visibleTexts(work).contains("出山图"), 5000);
        return work;
    }

    @Test
    public void fanWorkShowsItsInfoTakesOneLikeAndOpensItsDiscussion() {
        // The user this returns is the one whose id the like is expected to record.
        Store.User me = NewBookShelfFragmentTest.newReader();
        Activity work = openFanWork();
        Store.Comment fan = AppDriver.server().store.comment(work.getIntent().getStringExtra("TrId"));
        assertEquals("tongren", fan.kind);
        assertTrue(AppDriver.visibleTexts(work).containsAll(java.util.Arrays.asList("同人插画", "出山图", "老读者", "原作《山海行》", "赞0", "踩0")));

        ListView list = ((PullToRefreshListView) work.findViewById(R.id.pull_refresh_scrollview_tongren)).getRefreshableView();
        list.findViewById(R.id.bookreview_zan_img).performClick();
        // Waits before reading fan.likes, which the like tap is expected to have updated.
        NewBookShelfFragmentTest.pass(1000);
        assertTrue(fan.likes.contains(me.id));
        assertEquals("已赞1", ((TextView) list.findViewById(R.id.book_zan_text)).getText().toString());
        // Once the reader has liked, the dislike tap is refused with a toast and adds nothing to
        // hates.
        list.findViewById(R.id.bookreview_cai_img).performClick();
        assertEquals("您已经赞过了！", ShadowToast.getTextOfLatestToast());
        assertTrue(fan.hates.isEmpty());

        // 发表讨论 shows once a person scrolls down the page
        for (int i = 0; i < 5; i++) {
            list.scrollListBy(list.getHeight());
            NewBookShelfFragmentTest.pass(100);
        }
        assertTrue(AppDriver.visibleTexts(work).toString(), AppDriver.visibleTexts(work).contains("发表讨论"));
        AppDriver.tap(work.findViewById(R.id.sendcommunity_btn));
        Intent discuss = NewBookShelfFragmentTest.started(work, Activity_Discussion_List.class);
        // The discussion list gets mType 3 with the fan work as its target; the comments added in
        // the next test use the same type 3.
        assertEquals(3, discuss.getIntExtra("mType", 0));
        assertEquals(fan.id, discuss.getStringExtra("TargetId"));

        ImageView image = list.findViewById(R.id.bookdetail_tongren_img_top);
        // Waits for the image to decode, so the tap passes the address served by img("tongren-" +
        // id).
        assertTrue(AppDriver.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable, 5000));
        image.performClick();
        assertEquals(AppDriver.server().img("tongren-" + fan.id), NewBookShelfFragmentTest.started(work, TouchImageViewActivity.class).getStringExtra("filePath"));
    }

    @Test
    public void aDiscussionRowReusedForAPosterWithoutLevelShowsNoLevelBadge() {
        // Twelve comments alternate between a new level-0 user and user "10002", so scrolling
        // makes rows show posters with and without a level.
        Store store = AppDriver.server().store;
        String fanId = openFanWork().getIntent().getStringExtra("TrId");
        Store.User plain = new Store.User();
        plain.id = store.id();
        plain.nick = "无等级读者";
        plain.level = 0;
        store.users.add(plain);
        List<Store.Comment> added = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Store.Comment c = store.addComment("comment", i % 2 == 0 ? plain.id : "10002", fanId, "讨论" + i);
            c.type = 3;
            added.add(c);
        }
        try {
            // Reopens the screen after the comments are added, so its list loads them.
            Activity work = openFanWork();
            ListView list = ((PullToRefreshListView) work.findViewById(R.id.pull_refresh_scrollview_tongren)).getRefreshableView();
            int seen = 0;
            for (int step = 0; step < 12; step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView name = list.getChildAt(i).findViewById(R.id.CommentUserName);
                    if (name != null && plain.nick.contentEquals(name.getText())) {
                        seen++;
                        // Index 2 is the right-hand compound drawable; it must be null for the
                        // level-0 poster.
                        assertNull(name.getCompoundDrawables()[2]);
                    }
                }
                // Twelve half-height scrolls can show the same row at several steps, so seen
                // counts sightings rather than distinct comments.
                list.scrollListBy(list.getHeight() / 2);
                NewBookShelfFragmentTest.pass(100);
            }
            assertTrue(seen > 6);
        } finally {
            store.comments.removeAll(added);
            store.users.remove(plain);
        }
    }

    /** A fan-work picture that has not loaded yet still opens the viewer, which loads it from its address. */
    @Test
    public void tappingTheTopImageBeforeItLoadsOpensTheViewer() {
        // This first open only looks up the fan work's id; the screen is opened again once the
        // picture has been added.
        Store.Comment fan = AppDriver.server().store.comment(openFanWork().getIntent().getStringExtra("TrId"));
        String picture = AppDriver.server().base("new") + "tongren/not-loaded.png";
        // Inserted at index 0, so it is the picture shown in the top image view.
        fan.images.add(0, picture);
        try {
            Activity work = openFanWork();
            ((PullToRefreshListView) work.findViewById(R.id.pull_refresh_scrollview_tongren)).getRefreshableView()
                    .findViewById(R.id.bookdetail_tongren_img_top).performClick();
            Intent viewer = NewBookShelfFragmentTest.started(work, TouchImageViewActivity.class);
            assertNotNull(viewer);
            // The viewer is handed the picture's address.
            assertEquals(picture, viewer.getStringExtra("filePath"));
        } finally {
            fan.images.remove(picture);
        }
    }

    @Test
    public void guestLikeGoesToLoginAndCountsNothing() {
        Activity work = openFanWork();
        Store.Comment fan = AppDriver.server().store.comment(work.getIntent().getStringExtra("TrId"));
        // Saved so the assertion below can check that the guest's tap leaves the like count as it
        // was.
        int likes = fan.likes.size();
        ((PullToRefreshListView) work.findViewById(R.id.pull_refresh_scrollview_tongren)).getRefreshableView()
                .findViewById(R.id.bookreview_zan_img).performClick();
        NewBookShelfFragmentTest.pass(500);
        // This test sets no reader, so the like tap is expected to start the login screen.
        assertNotNull(NewBookShelfFragmentTest.started(work, UserLoginActivity.class));
        assertEquals(likes, fan.likes.size());
    }
}
