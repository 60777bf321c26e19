/*
 * Drives the author wallet as the author account, from MyWalletActivity into AuthorWalletActivity.
 * It binds a bank card, tries a withdrawal, then deletes the card. Each step is checked on screen
 * and, where the app writes to the server, against the author's record in the store. The bind
 * screen reports back by finishing with a result, which the test delivers to the wallet by hand
 * before checking the card shown there. The second test starts TakeMoneyActivity directly with a
 * drawable balance of "350.5".
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job A14: author wallet, bind a bank card, withdrawal within the cash that can be drawn, delete the card. */
@RunWith(RobolectricTestRunner.class)
public class AuthorWalletActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void authorBindsACardAndCannotDrawMoreThanTheIncome() {
        Store.User author = AppDriver.server().store.userByPhone(AppDriver.AUTHOR);
        MyWalletActivity my = AppDriver.start(MyWalletActivity.class, new Intent(AppDriver.app(), MyWalletActivity.class));
        AppDriver.tap(my.findViewById(R.id.ll_author)); // 作者钱包
        AuthorWalletActivity wallet = (AuthorWalletActivity) AppDriver.follow(my);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.tv_add_card).getVisibility());

        AppDriver.tap(wallet.findViewById(R.id.tv_add_card));
        Activity bind = AppDriver.follow(wallet);
        type(bind, R.id.et_card_num, "6222020200001234");
        type(bind, R.id.et_card_name, "青山");
        type(bind, R.id.et_bank_card_name, "城东支行");
        type(bind, R.id.et_card_id, "110101199001011234");
        type(bind, R.id.et_card_pass, AppDriver.PASSWORD);
        // This first submit comes before any bank is chosen. The 请选择银行 toast shows the form stops
        // there even with every text field filled.
        bind.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.iv_select_bank).performClick();
        AppDriver.settle();
        PopupWindow banks = shadowOf(AppDriver.app()).getLatestPopupWindow();
        ListView list = banks.getContentView().findViewById(R.id.lv_bank);
        // The bank list lives in a popup window, not in the activity, so it is reached through the
        // application's latest popup.
        list.performItemClick(null, 1, 1);
        bind.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        assertEquals("6222020200001234", author.bank.get("BankAccount"));
        assertTrue(bind.isFinishing());
        // Bind has finished with a result code, and here the result is passed to the wallet by
        // hand. The wallet's card name is then compared with the bank name stored for the author.
        shadowOf(wallet).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        AppDriver.settle();
        assertEquals(author.bank.get("BankName"), ((TextView) wallet.findViewById(R.id.tv_card_name)).getText().toString());

        assertTrue(AppDriver.visibleTexts(wallet).contains("提现"));
        wallet.findViewById(R.id.iv_take_money).performClick();
        Activity take = AppDriver.follow(wallet);
        // 100 is more than this author may draw, so the submit is refused with a toast and the
        // withdrawal screen stays open.
        type(take, R.id.et_money, "100");
        take.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        assertTrue(!take.isFinishing());

        // a deleted card leaves no bank data on the wallet
        TextView cardName = wallet.findViewById(R.id.tv_card_name);
        assertTrue(cardName.isShown());
        // Deleting asks for confirmation in a MaterialDialog, and the test confirms with the
        // positive button.
        wallet.findViewById(R.id.tv_delete_card).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("解除绑定银行卡成功", ShadowToast.getTextOfLatestToast());
        // The card name view was captured before the deletion. It and the card number being
        // hidden, with the add-card button showing again, prove the wallet switched to its no-card
        // state.
        assertTrue(!cardName.isShown() && !wallet.findViewById(R.id.tv_card_num).isShown());
        assertTrue(wallet.findViewById(R.id.tv_add_card).isShown());
    }

    @Test
    public void aWithdrawalTooLargeToCountIsRefusedWithoutACrash() {
        Activity take = AppDriver.start(TakeMoneyActivity.class, new Intent(AppDriver.app(), TakeMoneyActivity.class).putExtra("coin", "350.5").putExtra("type", 1));
        // 30000000000 exceeds the int maximum of 2147483647. Such an amount must get the same
        // refusal toast as any too-large amount, with the screen left open.
        type(take, R.id.et_money, "30000000000");
        take.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        assertTrue(!take.isFinishing());
    }
}
