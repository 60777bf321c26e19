package com.soltedex.reader.module.rankinglist;

// Jobs C3 (read a post from its section and reply to it) and C19 (the post's owner finds the reply under "replies to me").

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.community.Fragment_Society;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BBSDetailActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void replyReachesThePostOwner() throws Exception {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        Activity section = AppDriver.start(Fragment_Society.class, new Intent(AppDriver.app(), Fragment_Society.class)
                .putExtra("SOCIETY_JG_TYPE", 1).putExtra("SOCIETY_JG_NAME", "综合"));
        assertTrue(SendBBSActivityTest.shows(section, "大家最近在读什么？"));
        ListView rows = ((PullToRefreshListView) section.findViewById(R.id.ChildRankingsPullToRefreshListView)).getRefreshableView();
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        BBSDetailActivity post = (BBSDetailActivity) AppDriver.follow(section);
        assertTrue(AppDriver.visibleTexts(post).toString(), SendBBSActivityTest.shows(post, "大家最近在读什么？"));
        android.webkit.WebView body = (android.webkit.WebView) ((android.view.ViewGroup) post.findViewById(R.id.ll_webview)).getChildAt(0);
        assertTrue(AppDriver.idleUntil(() -> org.robolectric.Shadows.shadowOf(body).getLastLoadedUrl() != null, 5000));
        try (java.io.InputStream in = new java.net.URL(org.robolectric.Shadows.shadowOf(body).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("推荐一下最近喜欢的书吧。"));
        }
        // 赞: the count shows beside the word; a tap marks it liked
        TextView zan = post.findViewById(R.id.tv_zan);
        assertEquals("0", zan.getText().toString());
        AppDriver.tap(post.findViewById(R.id.ll_zan));
        assertTrue(AppDriver.idleUntil(() -> "已赞".equals(zan.getText().toString()), 5000));
        ((EditText) post.findViewById(R.id.et_input_method_content)).setText("我在读山海行");
        AppDriver.tap(post.findViewById(R.id.tv_input_method_send));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.visibleTexts(post).toString(), SendBBSActivityTest.shows(post, "我在读山海行"));

        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        ReplyMeActivity replies = AppDriver.start(ReplyMeActivity.class, new Intent(AppDriver.app(), ReplyMeActivity.class));
        assertTrue(AppDriver.visibleTexts(replies).toString(), SendBBSActivityTest.shows(replies, "我在读山海行"));
        // the owner sees the like counted
        Activity own = AppDriver.start(BBSDetailActivity.class, new Intent(AppDriver.app(), BBSDetailActivity.class).putExtras(post.getIntent()));
        assertTrue(AppDriver.idleUntil(() -> "1".equals(((TextView) own.findViewById(R.id.tv_zan)).getText().toString()), 5000));
    }

    /** A shared link to a post that is gone says so instead of a blank page. */
    @Test
    public void aMissingPostSaysSo() {
        Activity post = AppDriver.start(BBSDetailActivity.class, new Intent(AppDriver.app(), BBSDetailActivity.class).putExtra("ThemeId", "99999"));
        assertTrue(AppDriver.visibleTexts(post).toString(), SendBBSActivityTest.shows(post, "帖子不存在或已被删除"));
    }

    /** A picture of the post that is slow to come is saved without holding the screen. */
    @Test
    public void savingASlowPictureLeavesTheScreenFree() throws Exception {
        String id = AppDriver.server().store.comments.stream().filter(c -> "post".equals(c.kind)).findFirst().get().id;
        BBSDetailActivity post = AppDriver.start(BBSDetailActivity.class, new Intent(AppDriver.app(), BBSDetailActivity.class).putExtra("ThemeId", id));
        saveASlowPicture(post::onClickCallBack); // what the page hands on when a picture in it is tapped
    }

    /**
     * Opens a picture full size through {@code open}, long-presses it and picks save, from an address that answers
     * only after that: the pick returns at once, and the saved note shows once the picture has come.
     */
    static void saveASlowPicture(java.util.function.Consumer<String> open) throws Exception {
        byte[] png;
        try (java.io.InputStream in = new java.net.URL(AppDriver.server().img("slow")).openStream()) {
            png = in.readAllBytes();
        }
        java.util.concurrent.CountDownLatch go = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer slow = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        slow.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        slow.createContext("/", ex -> {
            try {
                go.await();
            } catch (InterruptedException e) {
                return;
            }
            ex.sendResponseHeaders(200, png.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(png);
            }
        });
        slow.start();
        try {
            open.accept("http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.png");
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_pic).performLongClick();
            ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
            assertEquals("保存到手机", menu.getAdapter().getItem(0));
            int toasts = ShadowToast.shownToastCount();
            menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
            assertEquals(toasts, ShadowToast.shownToastCount());
            go.countDown();
            assertTrue(AppDriver.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"), 5000));
        } finally {
            go.countDown();
            slow.stop(0);
        }
    }
}
