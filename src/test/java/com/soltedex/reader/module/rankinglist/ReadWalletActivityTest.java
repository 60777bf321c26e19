/*
 * Tests the reading wallet: its balances, buying VIP with coins, the bills page, a recharge that
 * stays unpaid, rebinding a bank card, and the month ticket records. openWallet enters the wallet
 * from MyWalletActivity. vipPage finds the pager page that holds the VIP grid, and buyFirstVipItem
 * picks the first item and submits it. Each test logs in a seeded or freshly registered user and
 * acts through the screens. It then checks both the views and the stub server's store: coins, VIP
 * state, orders and bills. assertChoicesRead runs Contrast's readability check on the pay popup's
 * three choices.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.Contrast;
import com.soltedex.reader.R;
import com.soltedex.reader.module.person.Activity_Wallet;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs A10 (wallet), A11 (buy VIP with coins), A13 (bills), A12 (recharge stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class ReadWalletActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    private ReadWalletActivity openWallet() {
        // The wallet is reached the way a user reaches it: tap ll_read on MyWalletActivity, then
        // follow the activity that the tap starts.
        MyWalletActivity my = AppDriver.start(MyWalletActivity.class, new Intent(AppDriver.app(), MyWalletActivity.class));
        AppDriver.tap(my.findViewById(R.id.ll_read));
        return (ReadWalletActivity) AppDriver.follow(my);
    }

    /** The VIP page (page 0 of the wallet's pager; the recharge page has its own tv_submit). */
    private static View vipPage(ReadWalletActivity wallet) {
        ViewGroup pages = wallet.findViewById(R.id.viewpager);
        // The pager's children are searched instead of taken by index; the VIP page is whichever
        // child holds gv_content.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).findViewById(R.id.gv_content) != null) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("no VIP page");
    }

    private void buyFirstVipItem(ReadWalletActivity wallet) {
        GridView grid = vipPage(wallet).findViewById(R.id.gv_content);
        // The VIP items come from the server, so the grid gets up to 3000 ms to fill. The wait's
        // result is not asserted.
        AppDriver.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 3000);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // vipPage is looked up again so that the click goes to the VIP page's own tv_submit, not
        // the one on the recharge page.
        vipPage(wallet).findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
    }

    @Test
    public void savantSeesCoinsAndBuysVipWithThem() {
        // a seeded reader with coins of his own: the VIP he buys must not free the chapters other tests buy
        AppDriver.loginAs("13800000003", AppDriver.PASSWORD);
        // The store's user object is read after the purchase, so its coins and vip() show what the
        // server recorded.
        Store.User savant = AppDriver.server().store.userByPhone("13800000003");
        ReadWalletActivity wallet = openWallet();
        TextView coins = wallet.findViewById(R.id.tv_world_money);
        // The wallet must show the same coin and month ticket counts that the store holds.
        assertEquals(String.valueOf(savant.coins), coins.getText().toString());
        assertEquals(String.valueOf(savant.monthTickets), ((TextView) wallet.findViewById(R.id.tv_month_ticket)).getText().toString());
        assertTrue(AppDriver.visibleTexts(wallet).containsAll(java.util.Arrays.asList("世界币：", "月票：", "推荐票：", "月票记录", "推荐票记录")));

        // The coin count before buying is needed later for the bill amount.
        int before = savant.coins;
        buyFirstVipItem(wallet);
        assertTrue(savant.vip());
        assertTrue(savant.coins < before);
        assertEquals(String.valueOf(savant.coins), coins.getText().toString());
        // After a purchase, the submit button offers renewal instead of a first purchase.
        assertEquals("立即续费", ((TextView) vipPage(wallet).findViewById(R.id.tv_submit)).getText().toString());

        wallet.findViewById(R.id.common_toolbar_right_tv).performClick();
        Activity bills = AppDriver.follow(wallet);
        bills.findViewById(R.id.tv_buy).performClick();
        AppDriver.settle();
        ViewGroup pages = bills.findViewById(R.id.viewpager);
        // After tv_buy, page 1 of the bills pager holds the purchases. Its adapter may be wrapped
        // for header views, so the wrapped adapter is taken to reach row 0.
        ListAdapter purchases = ((PullToRefreshListView) pages.getChildAt(1).findViewById(R.id.lv_content)).getRefreshableView().getAdapter();
        purchases = purchases instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) purchases).getWrappedAdapter() : purchases;
        // Row 0 is built straight from the adapter, so no layout pass is needed.
        View first = purchases.getView(0, null, pages);
        assertEquals(AppDriver.server().store.vipItems.get(0).get("Title"), ((TextView) first.findViewById(R.id.tv_detail)).getText().toString());
        // The expected amount is the change in coins and is negative: e.g. 500 before and 300
        // after gives -200.
        assertEquals(String.valueOf(savant.coins - before), ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void userWithoutCoinsIsSentToRechargeWhichStaysUnpaid() {
        // The author ends the test with 0 coins, so the purchase cannot go through and the
        // recharge screen is started instead.
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        Store.User author = AppDriver.server().store.userByPhone(AppDriver.AUTHOR);
        ReadWalletActivity wallet = openWallet();
        buyFirstVipItem(wallet);
        assertTrue(!author.vip());
        Activity recharge = AppDriver.follow(wallet);
        assertTrue(recharge instanceof Activity_Wallet_Recharge);
        // The tip names how much must be recharged, 100.0 here for the first VIP item.
        assertEquals("余额不足，您需要充值100.0元", ((TextView) recharge.findViewById(R.id.tv_tips)).getText().toString());
        AppDriver.tap(recharge.findViewById(R.id.wallet_recharge_btn));
        PopupWindow pay = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertChoicesRead(pay);
        AppDriver.tap(pay.getContentView().findViewById(R.id.wallet_select_back)); // 取消
        // Cancelling must close the pay popup.
        assertTrue(!pay.isShowing());

        // the wallet's own 充值 page
        AppDriver.tap(wallet.findViewById(R.id.tv_recharge));
        ViewGroup pages = wallet.findViewById(R.id.viewpager);
        AppDriver.idleUntil(() -> { // the pager slides to the page frame by frame
            pages.computeScroll();
            // The page is fully in view once scrollX equals one page width, that is, when the
            // pager rests on page 1.
            return pages.getScrollX() == pages.getWidth();
        }, 3000);
        // The recharge page is whichever child holds et_money; the child order need not match the
        // page order.
        View page = pages.getChildAt(0).findViewById(R.id.et_money) != null ? pages.getChildAt(0) : pages.getChildAt(1);
        ((EditText) page.findViewById(R.id.et_money)).setText("6");
        // The order count before submitting is the index the new order will have.
        int orders = AppDriver.server().store.orders.size();
        AppDriver.tap(page.findViewById(R.id.tv_submit));
        pay = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertChoicesRead(pay);
        AppDriver.tap(pay.getContentView().findViewById(R.id.wallet_select_zhifubao));
        // Waits for the failure toast. The asserts after it check that the order was still
        // recorded with this user, amount 6 and status unpaid, and that coins stayed at 0.
        AppDriver.idleUntil(() -> "充值失败~".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        assertEquals("充值失败~", ShadowToast.getTextOfLatestToast());
        Map<String, String> order = AppDriver.server().store.orders.get(orders);
        assertEquals(author.id, order.get("UserId"));
        assertEquals("6", order.get("Amount"));
        assertEquals("unpaid", order.get("Status"));
        assertEquals(0, author.coins);
    }

    @Test
    public void cardUnboundAndBoundAgainCanBeChangedAgain() {
        // A freshly registered user, so the card changes touch no seeded account.
        String phone = com.soltedex.reader.module.txz.UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        // The card is put straight into the store, so the recharge page opens with a card already
        // bound.
        AppDriver.server().store.userByPhone(phone).bank = new java.util.HashMap<>(Map.of("BankName", "中国银行", "BankAccount", "6222020200005678", "BankHolder", "读者"));
        ReadWalletActivity wallet = openWallet();
        AppDriver.tap(wallet.findViewById(R.id.tv_recharge));
        ViewGroup pages = wallet.findViewById(R.id.viewpager);
        AppDriver.idleUntil(() -> {
            pages.computeScroll();
            return pages.getScrollX() == pages.getWidth();
        }, 3000);
        View page = pages.getChildAt(0).findViewById(R.id.et_money) != null ? pages.getChildAt(0) : pages.getChildAt(1);
        AppDriver.tap(page.findViewById(R.id.tv_delete_card)); // 解除绑定
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // After the dialog's positive button is clicked, the change-card control must be hidden
        // because no card is bound any more.
        AppDriver.settle();
        assertTrue(!page.findViewById(R.id.tv_update_card).isShown());
        AppDriver.tap(page.findViewById(R.id.tv_add_card)); // 添加银行卡
        // Tapping add card starts the bind screen, which follow picks up from the wallet.
        Activity bind = AppDriver.follow(wallet);
        ((EditText) bind.findViewById(R.id.et_card_num)).setText("6222020200001234");
        ((EditText) bind.findViewById(R.id.et_card_name)).setText("读者");
        ((EditText) bind.findViewById(R.id.et_bank_card_name)).setText("城东支行");
        ((EditText) bind.findViewById(R.id.et_card_id)).setText("110101199001011234");
        ((EditText) bind.findViewById(R.id.et_card_pass)).setText(AppDriver.PASSWORD);
        // iv_select_bank opens a popup list of banks; item 1 is then picked with a null view.
        bind.findViewById(R.id.iv_select_bank).performClick();
        AppDriver.settle();
        ((android.widget.ListView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_bank)).performItemClick(null, 1, 1);
        bind.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        // The bind screen's result is passed to the wallet by hand, as if the bind screen had
        // returned, so the wallet's result handling runs.
        shadowOf(wallet).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        AppDriver.settle();
        // the new card can be changed from here again
        assertTrue(AppDriver.visibleTexts(page).toString(), AppDriver.visibleTexts(page).contains("更换银行卡"));
    }

    /** The screen behind the pay choice is dimmed: 取消, 支付宝支付 and 微信支付 lie on the popup's own panel. */
    private static void assertChoicesRead(PopupWindow pay) {
        // Each of the three pay choices is checked on its own.
        for (int choice : new int[] {R.id.wallet_select_back, R.id.wallet_select_zhifubao, R.id.wallet_select_wechat}) {
            Contrast.assertReadable(pay.getContentView().findViewById(choice));
        }
    }

    @Test
    public void newUserSeesThatHeHasNoTicketRecords() {
        AppDriver.loginAs(com.soltedex.reader.module.txz.UserRegisterActivityTest.register(), AppDriver.PASSWORD);
        ReadWalletActivity wallet = openWallet();
        // The month ticket icon opens the ticket records.
        AppDriver.tap(wallet.findViewById(R.id.iv_month_ticket));
        Activity records = AppDriver.follow(wallet);
        // A new user has no votes, so the records show their empty text.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(records).contains("暂无记录"), 5000));
    }

    @Test
    public void monthTicketRecordsListOnlyMonthTickets() {
        String phone = com.soltedex.reader.module.txz.UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Store.User reader = AppDriver.server().store.userByPhone(phone);
        // Four tickets, exactly enough for the votes of 1 and 3 below.
        reader.monthTickets = 4;
        // he votes 1 and then 3 month tickets on a book's detail (the wallet is where the app learns his tickets)
        AppDriver.start(Activity_Wallet.class, new Intent(AppDriver.app(), Activity_Wallet.class));
        // on 月下书, the overall ranking's leader (RankingListActivityTest), so these votes keep its order
        Activity detail = AppDriver.start(LongBookDetailActivity.class, new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "2"));
        // The vote is made only once the book name has loaded, so the detail page is showing 月下书.
        AppDriver.idleUntil(() -> "月下书".contentEquals(((android.widget.TextView) detail.findViewById(R.id.activity_bookDetail_bookName)).getText()), 5000);
        detail.findViewById(R.id.tv_month).performClick();
        // BookRankingActivityTest.dialog returns the month ticket dialog's view; the same view is
        // used for both votes.
        View month = BookRankingActivityTest.dialog(detail);
        for (String n : new String[] {"1", "3"}) {
            ((EditText) month.findViewById(R.id.reward_num_custom_et)).setText(n);
            AppDriver.tap(month.findViewById(R.id.reward_submit_btn));
            AppDriver.settle();
        }
        // a recommend vote, as the book pages record it
        AppDriver.server().store.bill(reader.id, "ticket", 0, "推荐票 x2", "2");
        ReadWalletActivity wallet = openWallet();
        AppDriver.tap(wallet.findViewById(R.id.iv_month_ticket));
        Activity records = AppDriver.follow(wallet);
        // The records list is the ListView inside the pull-to-refresh wrapper.
        android.widget.ListView rows = ((PullToRefreshListView) records.findViewById(R.id.lv_content)).getRefreshableView();
        // each row shows the tickets the vote used
        assertTrue(AppDriver.rows(rows), AppDriver.idleUntil(() -> AppDriver.rows(rows).contains("|1|月票 x1|") && AppDriver.rows(rows).contains("|3|月票 x3|"), 5000));
        // The recommend ticket bill seeded above must not appear among the month ticket records.
        assertTrue(AppDriver.rows(rows), !AppDriver.rows(rows).contains("推荐票 x2"));
    }
}
