/*
 * Tests of rewards and ticket votes made from book detail screens against the stub server. Static
 * helpers find the reward dialog fragment by its tag and return its dialog or decor view. They
 * also open the comic detail and wait until it has loaded, and run one five-coin reward on the
 * dialog's first choices. Each test reads the user's and the book's counters from the store before
 * acting. Afterwards it checks the toast, the count on screen and the change in the store. One
 * test adds two bills to the shared store and removes them again once the barrage has been seen.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.person.Activity_Wallet;
import com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity;
import com.soltedex.reader.module.tabmodule.comic.ComicDetailActivity;
import com.soltedex.reader.module.tabmodule.shortbook.detail.ShortBookDetailActivity;
import com.soltedex.reader.module.txz.UserRegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job B27: reward coins and vote tickets from a book's detail, the book's fan ranking, my rewards. */
@RunWith(RobolectricTestRunner.class)
public class BookRankingActivityTest {

    /**
     * Only the server is started here; each test logs in itself, since one needs a freshly
     * registered user.
     */
    @Before
    public void setUp() {
        AppDriver.server();
    }

    /**
     * The settle call comes before the lookup, because a fragment shown by the preceding click is
     * committed asynchronously and may not be findable until the main looper runs.
     */
    public static View dialog(Activity screen) {
        AppDriver.settle();
        return dialog(screen, "reward_dialog").getWindow().getDecorView();
    }

    /** The dialog of the screen's dialog fragment under the tag. */
    public static android.app.Dialog dialog(Activity screen, String tag) {
        // Both casts and the lookup assume a support FragmentActivity with a fragment under this
        // tag. A missing fragment ends in a NullPointerException.
        return ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Where a bottom dialog's window begins on the screen: Robolectric draws each window from the screen's top, the window manager puts this one at the bottom. */
    public static int windowTop(Activity screen, android.app.Dialog dialog) {
        // The offset below is only right for a bottom-gravity window, so any other gravity fails
        // here first.
        assertEquals(android.view.Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        // For example, a screen decor 800 px high and a dialog decor 300 px high gives a top of
        // 500.
        return screen.getWindow().getDecorView().getHeight() - dialog.getWindow().getDecorView().getHeight();
    }

    static Activity comic() {
        // Book "5" is the comic whose detail the reward tests use.
        Activity detail = AppDriver.start(ComicDetailActivity.class, new Intent(AppDriver.app(), ComicDetailActivity.class).putExtra("bookId", "5"));
        // The chapter-count text "2章" marks that the detail has loaded. The wait gives up after
        // 5000 ms and the assert then fails.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(detail).contains("2章"), 5000));
        return detail;
    }

    /** Rewards five coins once through the comic detail's reward dialog, on its first choices; returns that dialog. */
    static View rewardFive(Activity detail) {
        // The dialog opens on its first choices, and submit is pressed without changing them,
        // which is what makes the amount five coins.
        detail.findViewById(R.id.activity_comic_detail_reward_layout).performClick();
        View dialog = dialog(detail);
        dialog.findViewById(R.id.reward_submit_btn).performClick();
        AppDriver.settle();
        return dialog;
    }

    @Test
    public void rewardShowsInTheFanRankingAndMyRewards() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Store.User savant = AppDriver.server().store.userByPhone(AppDriver.SAVANT);
        // The balance is read before the reward so the change can be checked exactly.
        int coins = savant.coins;
        Activity detail = comic();
        TextView count = detail.findViewById(R.id.tv_reward_num);
        // The reward count on screen must parse as an integer, or the test throws here.
        int shown = Integer.parseInt(count.getText().toString());
        View dialog = rewardFive(detail);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        // The count rises by one per reward, not by the coins given, while the balance falls by
        // the five coins.
        assertEquals(String.valueOf(shown + 1), count.getText().toString());
        assertEquals(coins - 5, savant.coins);

        // The fans-ranking link is taken from the reward dialog, which stays open after the
        // reward.
        AppDriver.tap(dialog.findViewById(R.id.tv_fans_ranking));
        Activity fans = AppDriver.follow(detail);
        assertTrue(AppDriver.visibleTexts(fans).toString(), AppDriver.visibleTexts(fans).containsAll(java.util.Arrays.asList("猫的旅行", "老读者", "打赏", "打赏总榜")));
        // the two words under the fans open the whole reward ranking and the reward dialog
        AppDriver.tap(fans.findViewById(R.id.tv_go_total));
        RankingListActivityTest.picked((RankingListActivity) AppDriver.follow(fans), 7);
        // with two more givers (taken back after), three fly at once
        Store store = AppDriver.server().store;
        // Two extra reward bills from other users are added so the barrage has more than one giver
        // to show.
        store.bill("10001", "reward", -20, "", "5");
        store.bill("10003", "reward", -20, "", "5");
        // The returned list fills as texts fly in the container, so it is checked later with a
        // wait, not at once.
        java.util.List<String> flown = com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivityTest.barrage(fans.findViewById(R.id.tanmu_container));
        AppDriver.tap(fans.findViewById(R.id.tv_submit));
        // The wait passes only when the amount and both givers' nicknames have all flown, within
        // 5000 ms.
        assertTrue(flown.toString(), AppDriver.idleUntil(() -> flown.containsAll(java.util.Arrays.asList("5世界币", store.nick("10001"), store.nick("10003"))), 5000));
        // The last two bills are cut from the store's list, which assumes nothing else added bills
        // after the two above.
        store.bills.subList(store.bills.size() - 2, store.bills.size()).clear();
        // Submitting on the ranking screen opens the reward dialog under its own tag,
        // reward_dialog_ranking.
        assertTrue(dialog(fans, "reward_dialog_ranking").isShowing());
        // The right toolbar text opens my rewards, where the comic just rewarded must be listed.
        fans.findViewById(R.id.common_toolbar_right_tv).performClick();
        Activity mine = AppDriver.follow(fans);
        assertTrue(AppDriver.visibleTexts(mine).contains("猫的旅行"));
    }

    @Test
    public void userWithoutCoinsIsOfferedRechargeInsteadOfRewarding() {
        // A freshly registered user is used so the balance cannot cover the reward and the
        // recharge prompt appears.
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Store.Book comic = AppDriver.server().store.book("5");
        int reward = comic.reward;
        rewardFive(comic());
        assertEquals("您的世界币余额不足，是否要充值？", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The book's reward total must not change when the reward is refused.
        assertEquals(reward, comic.reward);
    }

    @Test
    public void recommendTicketVoteCountsOnTheBook() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        // the wallet is where the app learns the user's tickets
        AppDriver.start(Activity_Wallet.class, new Intent(AppDriver.app(), Activity_Wallet.class));
        Store.User savant = AppDriver.server().store.userByPhone(AppDriver.SAVANT);
        Store.Book book = AppDriver.server().store.book("1");
        // The user's recommend and month tickets and the book's recommend count are kept to
        // compare after the votes.
        int tickets = savant.recommendTickets, votes = book.recommend, months = savant.monthTickets;
        Activity detail = AppDriver.start(LongBookDetailActivity.class, new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "1"));
        // The condition is never true, so this always waits the full 1500 ms for the detail to
        // load.
        AppDriver.idleUntil(() -> false, 1500);
        TextView shown = detail.findViewById(R.id.tv_recommend_num);
        String before = shown.getText().toString();
        // The toast count is taken before the dialog opens, so an equal count afterwards proves
        // opening showed no tip.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.tv_recommend).performClick();
        View dialog = dialog(detail);
        // 推荐, 月票 and 打赏 open on their first choices: no tip, and each total line shows the amount
        assertEquals(toasts, ShadowToast.shownToastCount());
        ViewPager pages = dialog.findViewById(R.id.tab_reward_vp);
        for (int tab = 0; tab < 3; tab++) {
            // Tabs 0 and 1 (推荐 and 月票) must total "1" and tab 2 (打赏) "5".
            assertEquals(tab < 2 ? "1" : "5", ((TextView) pages.getChildAt(tab).findViewById(R.id.reward_total_count_tv)).getText().toString());
        }
        // the code writes the tab words white
        for (String tab : new String[] {"推荐", "月票", "打赏"}) {
            com.soltedex.reader.Contrast.assertReadable(com.soltedex.reader.module.MainActivityTest.withText(dialog.findViewById(R.id.tab_reward_psts), tab));
        }
        com.soltedex.reader.Contrast.assertReadable(dialog.findViewById(R.id.tv_fans_ranking));
        // Submitting on the first tab spends one recommend ticket.
        dialog.findViewById(R.id.reward_submit_btn).performClick();
        AppDriver.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The shown count, the user's tickets and the book's recommend total must each move by
        // exactly one.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), shown.getText().toString());
        assertEquals(tickets - 1, savant.recommendTickets);
        assertEquals(votes + 1, book.recommend);
        AppDriver.tap(com.soltedex.reader.module.MainActivityTest.withText(dialog.findViewById(R.id.tab_reward_psts), "月票"));
        AppDriver.idleUntil(() -> { // the pager slides to the page frame by frame
            pages.computeScroll();
            // Page 1 is reached when the scroll offset equals one page width.
            return pages.getScrollX() == pages.getWidth();
        }, 3000);
        // Submitting on page 1 spends a month ticket, checked against the earlier snapshot.
        AppDriver.tap(pages.getChildAt(1).findViewById(R.id.reward_submit_btn));
        AppDriver.settle();
        assertEquals(months - 1, savant.monthTickets);
    }

    @Test
    public void giversAndTopFansTabsListTheReward() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        // The short-book detail takes its id under the extra key BOOKSHELF_DETAIL_BOOKID, here
        // book "3".
        Activity detail = AppDriver.start(ShortBookDetailActivity.class, new Intent(AppDriver.app(), ShortBookDetailActivity.class).putExtra("BOOKSHELF_DETAIL_BOOKID", "3"));
        AppDriver.idleUntil(() -> false, 1500);
        detail.findViewById(R.id.shortdetail_reward_tv).performClick();
        View dialog = dialog(detail);
        // B20: the four amounts stand one under another (side by side on the 320-dp window, 100世界币 was
        // squeezed to a sliver; these tests measure no real text), and a finger picks each
        int top = -1;
        // Each amount must sit strictly lower than the one before; starting from -1 lets the first
        // pass even at top 0.
        for (int amount : new int[] {R.id.reward_type_ts_rb, R.id.reward_type_bd_rb, R.id.reward_type_td_rb, R.id.reward_type_shz_rb}) {
            android.widget.RadioButton choice = dialog.findViewById(amount);
            assertTrue(choice.getText() + " shares a row", choice.getTop() > top);
            top = choice.getTop();
            AppDriver.tap(choice);
            assertTrue(choice.isChecked());
        }
        // The reward_type_bd_rb amount and the reward_num_1_rb choice are picked before
        // submitting. The later list rows must then show 20世界币.
        AppDriver.tap(dialog.findViewById(R.id.reward_type_bd_rb));
        dialog.findViewById(R.id.reward_num_1_rb).performClick();
        dialog.findViewById(R.id.reward_submit_btn).performClick();
        AppDriver.settle();
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        ((DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("reward_dialog")).dismiss();
        // The dialog is opened afresh after dismissing, so its lists load after the reward was
        // stored.
        detail.findViewById(R.id.shortdetail_reward_tv).performClick();
        dialog = dialog(detail);
        ViewPager pages = dialog.findViewById(R.id.tab_reward_vp);
        // Tabs 1 and 2 are shown in turn, with a settle call so each list is filled before it is
        // read.
        for (int tab = 1; tab <= 2; tab++) {
            pages.setCurrentItem(tab);
            AppDriver.settle();
            ListView list = ((PullToRefreshListView) pages.getChildAt(tab).findViewById(R.id.reward_list_ptr)).getRefreshableView();
            // The row at the header count is the first data row. It is built through the adapter,
            // so it does not depend on which rows are on screen.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("老读者", ((TextView) row.findViewById(R.id.reward_username_tv)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.reward_des_tv)).getText().toString().contains("20世界币"));
        }
    }
}
