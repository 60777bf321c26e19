/*
 * Checks the audio-book flow for book "4": its detail screen, the player it opens, chapter
 * playback, purchase dialogs, auto-subscribe, shelving and rewards. The static helpers build on
 * each other. detail() starts the detail and waits for its episode count, and player() taps the
 * listen button on a fresh detail and follows into the player. row(), chapter() and playIcon()
 * then read state off that player. setUp makes every audio source report a 60-second length, which
 * the "01:00" display and the run past a chapter's end depend on. Several tests change users or
 * the book in the shared store, then read the same store to see what the app wrote back.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.module.rankinglist.util.Player;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.module.txz.UserRegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B25 (audio-book detail: play, shelve, cancel auto-subscribe) and B26 (play audio, resume, buy the whole book or have a chapter bought by auto-subscribe, collect). */
@RunWith(RobolectricTestRunner.class)
public class AudioBookDetailActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        // the device's media player: each served audio file lasts a minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** What leaving the player does (onDestroy stops it). */
    static void leavePlayer() {
        // The field is static, so without this stop a player from the previous screen would still
        // be running when the next one opens. Null is skipped for the case where no player was
        // ever created.
        Player left = ReflectionHelpers.getStaticField(AudioBookPlayActivity.class, "mPlayer");
        if (left != null) {
            left.stop();
        }
    }

    static Activity detail() {
        Activity detail = AppDriver.start(AudioBookDetailActivity.class, new Intent(AppDriver.app(), AudioBookDetailActivity.class).putExtra("bookId", "4"));
        // Waiting for "连载至2话" is how detail() knows the book data has loaded. If it never shows
        // within 5000 ms, the assert fails here rather than in the caller.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(detail).contains("连载至2话"), 5000));
        return detail;
    }

    static Activity player() {
        Activity detail = detail();
        // Each player() call goes through a new detail screen, so every call starts a new pair of
        // activities.
        AppDriver.tap(detail.findViewById(R.id.comicDetail_read_txt_ll));
        return AppDriver.follow(detail);
    }

    static View row(Activity player, int at) {
        // Settling first lets the RecyclerView lay out its children, because getChildAt returns
        // null for an index with no laid-out child. `at` is a child index, not an adapter
        // position.
        AppDriver.settle();
        return ((RecyclerView) player.findViewById(R.id.rv_catalogue)).getChildAt(at);
    }

    static String chapter(Activity player) {
        return ((TextView) player.findViewById(R.id.tv_playing_chapter)).getText().toString();
    }

    static int playIcon(Activity player) {
        // The icon carries no text, so it is identified by the resource its drawable was created
        // from. The tests expect img_audio_play while playing and img_audio_pause after a second
        // click.
        return shadowOf(((ImageView) player.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPlayCountAboveTenThousandIsShownInTenThousands() {
        Store.Book book = AppDriver.server().store.book("4");
        // The original count is restored in finally so the shared store keeps its seeded value
        // even if the assertion fails. Example: 123456 plays in units of ten thousand is 12.3456,
        // shown to one decimal as 12.3万.
        int pv = book.pv;
        book.pv = 123456;
        try {
            assertTrue(AppDriver.visibleTexts(detail()).contains("12.3万次播放"));
        } finally {
            book.pv = pv;
        }
    }

    @Test
    public void detailOpensThePlayerThatPlaysAndPauses() {
        Activity player = player();
        assertEquals("第一集 起风", chapter(player));
        assertTrue(AppDriver.visibleTexts(player).containsAll(java.util.Arrays.asList("返回", "播放")));
        AppDriver.tap(player.findViewById(R.id.iv_play));
        // "01:00" is the 60000 ms length set in setUp, so its appearance shows the media was
        // prepared and its duration read.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(player).contains("01:00"), 3000));
        assertEquals(R.drawable.img_audio_play, playIcon(player));
        player.findViewById(R.id.iv_play).performClick();
        assertEquals(R.drawable.img_audio_pause, playIcon(player));
    }

    @Test
    public void aFinishedChapterGoesOnToThePaidNextOneOnlyAfterLogin() {
        Activity player = player();
        player.findViewById(R.id.iv_play).performClick();
        AppDriver.settle();
        // Advancing the main looper 61 seconds runs past the 60-second chapter end. The next
        // chapter is paid and no one is logged in, so a toast and the login screen are expected
        // while the title stays on the first episode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("VIP章节，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals("第一集 起风", chapter(player));
    }

    @Test
    public void playerResumesWhereTheChapterWasLeft() {
        Activity player = player();
        player.findViewById(R.id.iv_play).performClick();
        // The condition is never true, which turns this into a fixed 3000 ms wait so playback
        // advances a few seconds. The pattern below then accepts any second from 01 to 09.
        AppDriver.idleUntil(() -> false, 3000);
        leavePlayer();
        // The old player is stopped before a new detail and player start, so the resume time must
        // come from what was saved, not from a live player.
        Activity again = player();
        String left = ((TextView) row(again, 0).findViewById(R.id.tv_time)).getText().toString();
        assertTrue(left, left.matches("上次播放到00:0[1-9]"));
    }

    @Test
    public void savantBuysTheWholeBookFromTheDialogAndThePaidChapterPlays() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Store store = AppDriver.server().store;
        Store.User savant = store.userByPhone(AppDriver.SAVANT);
        // The balance is kept before buying so the deduction can be checked exactly. The dialog
        // offers the whole book at 5, so the balance must drop by 5.
        int coins = savant.coins;
        Activity player = player();
        AppDriver.tap(row(player, 1));
        assertTrue(AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertTrue(AppDriver.visibleTexts(dialog).containsAll(java.util.Arrays.asList("订阅本章", "订阅全本", "5世界币")));
        AppDriver.tap(dialog.findViewById(R.id.rl_buy_all));
        assertTrue(AppDriver.idleUntil(() -> "第二集 风停".equals(chapter(player)), 3000));
        assertEquals(coins - 5, savant.coins);
        // A whole-book purchase is recorded in the store under the key userId:book:bookId.
        assertTrue(store.bought.contains(savant.id + ":book:4"));
        // The read mark is written after playback starts, so the test waits until the store's mark
        // for book 4 points at the second episode.
        assertTrue(AppDriver.idleUntil(() -> store.mark(store.reads, savant.id, "4") != null
                && store.chapter(store.mark(store.reads, savant.id, "4").chapterId).title.equals("第二集 风停"), 3000));
    }

    @Test
    public void withAutoSubscribeAPaidChapterPlaysAndIsBought() {
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Store.User user = AppDriver.server().store.userByPhone(phone);
        // With 5 coins the automatic chapter purchase must spend everything, leaving 0. No
        // purchase dialog may appear on the way.
        user.coins = 5;
        // as the server keeps it once 自动订阅 was ticked on a purchase of this book
        user.settings.put("auto:4", "1");
        Activity player = player();
        AppDriver.tap(row(player, 1));
        assertTrue(AppDriver.idleUntil(() -> "第二集 风停".equals(chapter(player)), 3000));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, user.coins);

        // the detail offers to cancel auto-subscribe
        Activity detail = detail();
        // The same view is held across the tap, so isShown turning false shows this button was
        // hidden rather than replaced.
        View cancel = detail.findViewById(R.id.activity_comicDetail_cancel_Subscribe);
        AppDriver.tap(cancel);
        AppDriver.settle();
        assertEquals("取消订阅成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cancel.isShown());
        // Cancelling must remove the same auto:4 key that was set on the user above.
        assertFalse(user.settings.containsKey("auto:4"));
    }

    @Test
    public void newUserShelvesTheBookOnItsDetail() {
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Activity detail = detail();
        assertTrue(AppDriver.visibleTexts(detail).containsAll(java.util.Arrays.asList("+收藏", "开始听书")));
        AppDriver.tap(detail.findViewById(R.id.comicDetail_add_ll));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(detail).contains(detail.getString(R.string.bookdetail_noadd)), 3000));
        com.soltedex.reader.Contrast.assertReadable(detail.findViewById(R.id.comicDetail_add_txt));
        Store store = AppDriver.server().store;
        // A non-null shelf mark for this user and book 4 shows the shelving reached the server.
        assertTrue(store.mark(store.shelf, store.userByPhone(phone).id, "4") != null);
        AppDriver.tap(detail.findViewById(R.id.comicDetail_read_txt_ll));
        Activity player = AppDriver.follow(detail);
        assertEquals("已添加", ((TextView) player.findViewById(R.id.tv_add)).getText().toString());
        // 打赏 opens its panel under the detail, and the user's reward of 5 coins counts there
        store.userByPhone(phone).coins = 5;
        TextView count = detail.findViewById(R.id.tv_reward_num);
        // The count is read before the reward so exactly one more can be expected after it. With
        // coins set to 5, the reward must spend them all.
        int shown = Integer.parseInt(count.getText().toString());
        AppDriver.tap(detail.findViewById(R.id.activity_comic_detail_reward_layout));
        com.soltedex.reader.module.reader.ReadNovelActivityTest.rewardPanel(detail, "打赏", "打赏");
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(shown + 1), count.getText().toString());
        assertEquals(0, store.userByPhone(phone).coins);
    }

    @Test
    public void newUserCollectsTheBookButIsSentToRechargeForAPaidChapter() {
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Activity player = player();
        com.soltedex.reader.Contrast.assertReadable(player.findViewById(R.id.tv_add));
        AppDriver.tap(player.findViewById(R.id.tv_add));
        assertTrue(AppDriver.idleUntil(() -> "已添加".equals(((TextView) player.findViewById(R.id.tv_add)).getText().toString()), 3000));
        com.soltedex.reader.Contrast.assertReadable(player.findViewById(R.id.tv_add));
        Store store = AppDriver.server().store;
        Store.User user = store.userByPhone(phone);
        assertTrue(store.mark(store.shelf, user.id, "4") != null);

        AppDriver.tap(row(player, 1));
        assertTrue(AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
        assertTrue(AppDriver.visibleTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("关闭"));
        AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rl_buy_this));
        // A fresh account has 0 coins, so buying one chapter brings the recharge prompt. The
        // chapter staying on the first episode and the balance staying 0 show nothing was bought.
        assertTrue(AppDriver.idleUntil(() -> "您的世界币不足，是否充值?".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 3000));
        assertEquals("第一集 起风", chapter(player));
        assertEquals(0, user.coins);
    }
}
