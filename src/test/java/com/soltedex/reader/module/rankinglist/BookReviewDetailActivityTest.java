package com.soltedex.reader.module.rankinglist;

// Job C14 (read a book review: like, follow the reviewer, comment) and C29 (share the review to a platform).

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.bookreview.BookReview_Detail_activity;
import com.soltedex.reader.module.tabmodule.bookreview.model.entity.BookReview_Base_Entity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookReviewDetailActivityTest {

    private BookReviewDetailActivity review;
    private Store.Comment seeded;

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        seeded = AppDriver.server().store.comments.stream().filter(c -> "review".equals(c.kind) && "10002".equals(c.userId)).findFirst().get();
        AppDriver.server().store.follows.remove("10001>10002"); // another test of this run may have followed the reviewer
        review = AppDriver.start(BookReviewDetailActivity.class, new Intent(AppDriver.app(), BookReviewDetailActivity.class).putExtra("commentId", seeded.id));
        assertTrue(AppDriver.visibleTexts(review).toString(), SendBBSActivityTest.shows(review, "评 《山海行》"));
    }

    @Test
    public void likeFollowAndComment() throws Exception {
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) review.findViewById(R.id.ll_webview)).getChildAt(0);
        String url = org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(url, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains(seeded.content));
        }
        int likes = seeded.likes.size();
        assertTrue(AppDriver.visibleTexts(review).containsAll(java.util.Arrays.asList("赞", "踩")));
        SendBBSActivityTest.click(review, R.id.bookreview_zan_img);
        assertTrue(SendBBSActivityTest.shows(review, "已赞" + (likes + 1)));
        assertTrue(seeded.likes.contains("10001"));
        SendBBSActivityTest.click(review, R.id.bookreview_zan_img);
        assertEquals("您已经赞过了！", ShadowToast.getTextOfLatestToast());

        // a finger on the word 关注 follows, as the picture beside it does
        touchFollowWord();
        AppDriver.idleUntil(() -> AppDriver.server().store.follows.contains("10001>10002"), 5000);
        assertTrue(AppDriver.server().store.follows.contains("10001>10002"));
        // the second tap unfollows, on the server too, and the reopened review reads not followed
        touchFollowWord();
        assertTrue(AppDriver.idleUntil(() -> "取消订阅成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(AppDriver.server().store.follows.contains("10001>10002"));
        BookReviewDetailActivity again = AppDriver.start(BookReviewDetailActivity.class, review.getIntent());
        assertTrue(SendBBSActivityTest.shows(again, "评 《山海行》"));
        assertEquals(R.drawable.bookreview_unfollow, org.robolectric.Shadows.shadowOf(
                ((android.widget.ImageView) again.findViewById(R.id.item_savant_comment_subscribe_iv)).getDrawable()).getCreatedFromResId());

        ((EditText) review.findViewById(R.id.et_input_method_content)).setText("写得真好，同感");
        SendBBSActivityTest.click(review, R.id.tv_input_method_send);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.visibleTexts(review).toString(), SendBBSActivityTest.shows(review, "写得真好，同感"));
    }

    /** The old review page, re-created as on a rotation, gets its reply list and reply box back. */
    @Test
    public void oldReviewPageKeepsItsRepliesAndReplyBoxWhenRecreated() {
        BookReview_Base_Entity old = new BookReview_Base_Entity();
        old.CommentId = seeded.id;
        old.CommentBookName = "山海行";
        ActivityController<BookReview_Detail_activity> page = Robolectric.buildActivity(BookReview_Detail_activity.class,
                new Intent(AppDriver.app(), BookReview_Detail_activity.class).putExtra("BOOKREVIEW_SEND_ARGMENT", old)).setup();
        AppDriver.settle();
        page.recreate();
        AppDriver.settle();
        assertTrue(SendBBSActivityTest.shows(page.get(), "评 《山海行》"));
        assertTrue(page.get().findViewById(R.id.taolun_ExpandableListView).isShown());
        assertTrue(page.get().findViewById(R.id.taolun_edittext).isShown());
        page.pause().stop().destroy();
    }

    /** Touches the middle of the word 关注 in the window, as a finger does. */
    private void touchFollowWord() {
        TextView word = (TextView) ((android.view.ViewGroup) review.findViewById(R.id.item_savant_comment_subscribe_iv).getParent()).getChildAt(1);
        assertEquals("关注", word.getText().toString());
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getPaddingLeft() + (word.getWidth() - word.getPaddingLeft() - word.getPaddingRight()) / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            review.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, action, x, at[1] + word.getHeight() / 2f, 0));
        }
        AppDriver.settle();
    }

    @Test
    public void shareHandsTheReviewLinkToThePlatform() {
        SendBBSActivityTest.click(review, R.id.bookreview_share_img);
        PopupWindow board = org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        android.view.ViewGroup items = (android.view.ViewGroup) board.getContentView();
        assertEquals("微信", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        AppDriver.settle();
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
        String handed = ShadowLog.getLogsForTag("throw").get(0).msg;
        assertTrue(handed, handed.contains("book/commentinfo/" + seeded.id) && handed.contains("一本好看的成长故事"));
    }
}
