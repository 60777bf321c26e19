/*
 * Robolectric tests drive comic book "5" through its detail screen, chapter list and reader
 * against a stub server, checking titles, page counts, purchase dialogs, coins and store records.
 * The static helpers build on each other: detail() starts the detail and waits for it to load,
 * readFromList() goes on from it to the list and a chapter, and pages(), pull() and index() read
 * or drive an open reader. The tests change shared stub state, namely a user's coins and a
 * chapter's vip flag, and read it back through the same server to check what the app sent.
 */
package com.soltedex.reader.module.tabmodule.comic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.Contrast;
import com.soltedex.reader.R;
import com.soltedex.reader.module.txz.UserRegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B22 (comic detail), B23 (comic chapter list), B24 (read a comic chapter, buy it). */
@RunWith(RobolectricTestRunner.class)
public class ComicDetailActivityTest {

    @Before
    public void setUp() {
        // Reaches the stub server before any screen starts; every test later gets to its store
        // through this same call.
        AppDriver.server();
    }

    static Activity detail() {
        // The detail learns which comic to show only from the "bookId" extra.
        Activity detail = AppDriver.start(ComicDetailActivity.class, new Intent(AppDriver.app(), ComicDetailActivity.class).putExtra("bookId", "5"));
        // "2章" is used as the sign that the detail has loaded. Waiting up to 5000 ms lets the
        // asynchronous load finish, and the assert fails the test if it never does.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(detail).contains("2章"), 5000));
        return detail;
    }

    static int pages(Activity reader) {
        ListView list = ((PullToRefreshListView) reader.findViewById(R.id.lv_caricature)).getRefreshableView();
        // An adapter of null means the reader has loaded nothing yet and counts as 0 pages.
        // Otherwise the list adapter is a HeaderViewListAdapter because the pull-to-refresh list
        // adds header and footer rows, and counting the wrapped adapter leaves those rows out.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Opens the comic's chapter list from its detail, turns the order and taps the chapter of that title. */
    static Activity readFromList(String title) {
        Activity detail = detail();
        AppDriver.tap(detail.findViewById(R.id.activity_comicDetail_booList_Layout));
        Activity list = AppDriver.follow(detail);
        // "目录（2）" shows that book "5" has two chapters, so the row positions below are only 0 and
        // 1.
        assertEquals("目录（2）", ((TextView) list.findViewById(R.id.toolbar_title_center_tv)).getText().toString());
        // Turns the order, so the later chapter comes first.
        list.findViewById(R.id.common_toolbar_right_tv).performClick();
        RecyclerView rows = list.findViewById(R.id.activity_comic_chapter_list);
        // A RecyclerView makes no child views until it is measured and laid out, and without this
        // getChildAt would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // With the order turned, "第2话 远方" sits at row 0 and any other title is taken to be at row
        // 1.
        int at = "第2话 远方".equals(title) ? 0 : 1;
        assertEquals(title, ((TextView) rows.getChildAt(at).findViewById(R.id.item_comic_chapter_title)).getText().toString());
        rows.getChildAt(at).performClick();
        Activity reader = AppDriver.follow(list);
        // Nothing is asserted here because a paid chapter opens a purchase dialog instead of
        // pages, and the caller decides which one it expects.
        AppDriver.idleUntil(() -> pages(reader) > 0 || ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        return reader;
    }

    @Test
    public void detailReadsTheFirstChapter() {
        Activity detail = detail();
        assertTrue(AppDriver.visibleTexts(detail).containsAll(java.util.Arrays.asList("返回", "分享", "猫的旅行", "作者:青山作者", "开始阅读")));
        AppDriver.tap(detail.findViewById(R.id.comicDetail_read_txt_ll));
        Activity reader = AppDriver.follow(detail);
        // Chapter 1 is free and has 3 pages.
        assertTrue(AppDriver.idleUntil(() -> pages(reader) == 3, 5000));
        assertEquals("第1话 出门", ((TextView) reader.findViewById(R.id.toolbar_title_center_tv)).getText().toString());
        assertTrue(AppDriver.visibleTexts(reader).containsAll(java.util.Arrays.asList("返回", "分享", "目录", "弹幕", "评论")));
        // a device hands the translucent status bar's height to the window: the title lies below the bar's tint
        reader.getWindow().getDecorView().dispatchApplyWindowInsets(new android.view.WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(0, 24, 0, 0)).build());
        AppDriver.settle();
        // getLocationInWindow fills at with x and y, and only y (at[1]) is checked against the
        // 24-pixel top inset.
        int[] at = new int[2];
        reader.findViewById(R.id.toolbar_title_center_tv).getLocationInWindow(at);
        assertTrue(at[1] + " under the status bar", at[1] >= 24);
        // 打赏 opens its panel under the detail; a guest's reward asks for a login first
        AppDriver.tap(detail.findViewById(R.id.activity_comic_detail_reward_layout));
        com.soltedex.reader.module.reader.ReadNovelActivityTest.rewardPanel(detail, "打赏", "打赏");
        // A guest taps reward, gets the toast and is sent to the login screen, which the next
        // started activity shows.
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(com.soltedex.reader.module.txz.UserLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheReaderShowsTheChapterCachedOnline() {
        Activity detail = detail();
        AppDriver.tap(detail.findViewById(R.id.comicDetail_read_txt_ll));
        Activity online = AppDriver.follow(detail);
        assertTrue(AppDriver.idleUntil(() -> pages(online) == 3, 5000));
        // With no active network the app should treat itself as offline.
        shadowOf((ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The condition never holds, so the looper idles the full 1500 ms to let the app react to
        // the lost network.
        AppDriver.idleUntil(() -> false, 1500);
        AppDriver.tap(detail.findViewById(R.id.comicDetail_read_txt_ll));
        Activity offline = AppDriver.follow(detail);
        // There is no wait here, because the 3 pages are expected at once from what was stored
        // during the online visit.
        assertEquals(3, pages(offline));
        assertEquals("第1话 出门", ((TextView) offline.findViewById(R.id.toolbar_title_center_tv)).getText().toString());
    }

    /** A pull past the first (down) or last (up) page, as the list hands it on when the finger is lifted; returns the purchase prompt if one opens. */
    static AlertDialog pull(Activity reader, boolean up) {
        PullToRefreshListView list = reader.findViewById(R.id.lv_caricature);
        // The mode proves which edge the reader is at. PULL_FROM_END means the last page of a
        // chapter that has a next, and PULL_FROM_START the first page of one that has a previous.
        assertEquals(up ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
        // The private refresh listener is read by reflection so that the pull can be handed on
        // without faking touch events.
        PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        if (up) {
            listener.onPullUpToRefresh(list);
        } else {
            listener.onPullDownToRefresh(list);
        }
        // Gives the app up to 5000 ms to show a dialog. The latest dialog is returned even if none
        // showed in time, so it can be null or an older one.
        AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The chapter that the reader's page line names, e.g. 2 for "第2话       1 / 3" or "2话   1/3". */
    static String index(Activity reader) {
        // The regex keeps only the digits before 话, with 第 optional: "第2话       1 / 3" and "2话
        // 1/3" both give "2". Text without that pattern comes back unchanged.
        return ((TextView) reader.findViewById(R.id.tv_index)).getText().toString().replaceAll("^第?(\\d+)话.*", "$1");
    }

    @Test
    public void pullingToAPaidNextChapterKeepsTheChapterShownUntilItIsBought() {
        String phone = UserRegisterActivityTest.register();
        // 8 coins is the price of one chapter, the single-chapter price the purchase dialog shows
        // in the savant test.
        AppDriver.server().store.userByPhone(phone).coins = 8;
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Activity detail = detail();
        AppDriver.tap(detail.findViewById(R.id.comicDetail_read_txt_ll));
        Activity reader = AppDriver.follow(detail);
        assertTrue(AppDriver.idleUntil(() -> pages(reader) == 3, 5000));
        // The first pull up from chapter 1 reaches paid chapter 2 and opens the dialog, and
        // cancelling it must leave chapter 1 in place.
        AppDriver.tap(pull(reader, true).findViewById(R.id.tv_cancel));
        AppDriver.settle();
        assertFalse(reader.isFinishing());
        assertEquals("第1话 出门", ((TextView) reader.findViewById(R.id.toolbar_title_center_tv)).getText().toString());
        assertEquals(3, pages(reader));
        assertEquals("1", index(reader));
        // bought, the line names the chapter shown, and pulls go on from it (only back: it is the last)
        AppDriver.tap(pull(reader, true).findViewById(R.id.tv_submit));
        assertTrue(AppDriver.idleUntil(() -> "第2话 远方".equals(((TextView) reader.findViewById(R.id.toolbar_title_center_tv)).getText().toString()), 5000));
        AppDriver.settle();
        assertEquals("2", index(reader));
        // Chapter 2 is the last, so the list now allows only a pull from the start.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ((PullToRefreshListView) reader.findViewById(R.id.lv_caricature)).getMode());
    }

    @Test
    public void userWithoutCoinsShelvesTheComicButCannotBuyAPaidChapter() {
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Activity detail = detail();
        AppDriver.tap(detail.findViewById(R.id.comicDetail_add_ll));
        AppDriver.settle();
        Store store = AppDriver.server().store;
        // A non-null mark in the store's shelf for this user and book "5" is the proof that the
        // tap reached the server.
        assertTrue(store.mark(store.shelf, store.userByPhone(phone).id, "5") != null);
        assertTrue(AppDriver.visibleTexts(detail).contains(detail.getString(R.string.bookdetail_noadd)));
        Contrast.assertReadable(detail.findViewById(R.id.comicDetail_add_txt));
        // Chapter 2 is paid, so readFromList returns with the purchase dialog open and no pages.
        Activity reader = readFromList("第2话 远方");
        AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
        AppDriver.tap(buy.findViewById(R.id.tv_submit));
        AppDriver.settle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pages(reader));
        // A new user starts at 0 coins, and the failed purchase takes nothing.
        assertEquals(0, AppDriver.server().store.userByPhone(phone).coins);
    }

    @Test
    public void savantBuysTheWholeComicFromTheDialogAndReadsThePaidChapter() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Store.User savant = AppDriver.server().store.userByPhone(AppDriver.SAVANT);
        // The starting balance is kept so the total spent can be checked after both purchases.
        int coins = savant.coins;
        // with both chapters VIP, 全本 shows the two chapters' price, what the purchase takes
        Store.Chapter first = AppDriver.server().store.chapters(AppDriver.server().store.book("5")).get(0);
        // Chapter 1 becomes VIP only for this test, and the finally block sets it back even when
        // an assertion fails.
        first.vip = true;
        try {
            Activity reader = readFromList("第2话 远方");
            AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
            // "16" is the two VIP chapters at 8 each.
            assertEquals("16", ((TextView) buy.findViewById(R.id.tv_buy_all)).getText().toString());
            assertTrue(AppDriver.visibleTexts(buy.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("单话购买", "全本购买", "8")));
            // 第2话 alone, without buying on as it is read, so pulling back to 第1话 asks again
            AppDriver.tap(buy.findViewById(R.id.rl_auto_buy));
            AppDriver.tap(buy.findViewById(R.id.tv_submit));
            assertTrue(AppDriver.idleUntil(() -> pages(reader) == 3, 5000));
            assertEquals("第2话 远方", ((TextView) reader.findViewById(R.id.toolbar_title_center_tv)).getText().toString());
            // A pull down from chapter 2's first page reaches chapter 1, now paid and not yet
            // bought, so the dialog opens again.
            buy = pull(reader, false);
            AppDriver.tap(buy.findViewById(R.id.rl_buy_all));
            AppDriver.tap(buy.findViewById(R.id.tv_submit));
            assertTrue(AppDriver.idleUntil(() -> "第1话 出门".equals(((TextView) reader.findViewById(R.id.toolbar_title_center_tv)).getText().toString()), 5000));
            AppDriver.settle();
            assertEquals("1", index(reader));
            // Chapter 1 has a next chapter, so the list allows a pull from the end again.
            assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, ((PullToRefreshListView) reader.findViewById(R.id.lv_caricature)).getMode());
        } finally {
            first.vip = false;
        }
        // The single chapter and the whole book together leave the balance 16 below where it
        // started.
        assertEquals(coins - 16, savant.coins);
        // The store records a whole-book purchase under the key "<userId>:book:5".
        assertTrue(AppDriver.server().store.bought.contains(savant.id + ":book:5"));
        // Waits up to 3000 ms for the store to hold a reading record for this user and book "5".
        assertTrue(AppDriver.idleUntil(() -> AppDriver.server().store.mark(AppDriver.server().store.reads, savant.id, "5") != null, 3000));
    }
}
