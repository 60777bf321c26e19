package com.soltedex.reader.module.rankinglist;

// Job C14 (read a book review: like, follow the reviewer, comment) and C29 (share the review to a platform).

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.webview.util.QRUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    /** Pictures of the review and of its comments that are slow to come are saved without holding the screen. */
    @Test
    public void savingASlowPictureLeavesTheScreenFree() throws Exception {
        BBSDetailActivityTest.saveASlowPicture(review::onClickCallBack); // what the page hands on for a tapped picture
        BBSDetailActivityTest.saveASlowPicture(url -> {
            Store.Comment withPicture = AppDriver.server().store.addComment("comment", "10003", seeded.id, "配图");
            withPicture.type = 2;
            withPicture.images.add(url);
            AppDriver.tap(AppDriver.start(BookReviewDetailActivity.class, review.getIntent()).findViewById(R.id.iv_comment_pic));
        });
    }

    /** A QR code in a picture of the review that holds plain words, not an address, shows the words. */
    @Test
    public void aQrCodeOfPlainWordsShowsThem() {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        QRUtil.generateBitmap("今晚八点见", 240, 240).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        AppDriver.server().upload("qr-words", png.toByteArray());
        org.robolectric.Shadows.shadowOf(AppDriver.app()).checkActivities(true); // as on a device: a VIEW no app takes throws
        review.onLongClickCallBack(AppDriver.server().img("qr-words")); // what the page hands on for a long-pressed picture
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        assertTrue(AppDriver.idleUntil(() -> menu.getAdapter().getCount() == 2, 5000));
        assertEquals("识别图中二维码", menu.getAdapter().getItem(1));
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        AppDriver.settle();
        assertEquals("今晚八点见", ShadowToast.getTextOfLatestToast());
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
