/*
 * Drives the wallet flow through the UI as the SAVANT login. Two bills are stored on the server
 * before any screen opens, the main screen is opened from a push, and its wallet entry leads to
 * the wallet screen. The test checks the balance and that it sits below the title, then uses the
 * title's submit button to reach a detail list that must show both bills. Last, the rule text
 * leads to the rules screen. Each step takes the activity started by the previous click through
 * AppDriver.follow.
 */
package com.soltedex.reader.module.person;

import android.app.Activity;
import android.view.View;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivity;
import com.soltedex.reader.module.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job L14: the old wallet shows the balance, then its detail (the bills) and rules. */
@RunWith(RobolectricTestRunner.class)
public class Activity_WalletTest {

    @Before
    public void setUp() {
        // Its return value is ignored; it runs before loginAs so whatever it prepares is already
        // in place when the login happens.
        AppDriver.server();
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
    }

    @Test
    public void walletShowsBalanceDetailAndRules() {
        // Both bills are stored under 10002 with negative amounts, -3 and -5, before any screen
        // starts, so they exist when the detail list is checked later.
        AppDriver.server().store.bill("10002", "buy", -3, "零钱账单甲", "1");
        AppDriver.server().store.bill("10002", "reward", -5, "零钱账单乙", "1");
        MainActivity main = MainActivityTest.openFromPush();
        main.findViewById(R.id.layout_wallet).performClick();
        Activity wallet = AppDriver.follow(main);
        assertTrue(wallet instanceof Activity_Wallet);
        assertTrue(AppDriver.visibleTexts(wallet).toString(), AppDriver.visibleTexts(wallet).contains("200"));
        // the title bar comes first, then the balance under its name
        View balance = wallet.findViewById(R.id.wallet_gold_num_txt);
        // The expected text puts '|' between the label and the number, so both must be children of
        // the balance's parent, label first.
        assertEquals("世界币：|200", MainActivityTest.joined((View) balance.getParent()));
        int[] title = new int[2], shown = new int[2];
        wallet.findViewById(R.id.Title__TextView).getLocationOnScreen(title);
        balance.getLocationOnScreen(shown);
        // Index 1 of getLocationOnScreen is y; a smaller y means the title is drawn above the
        // balance.
        assertTrue(title[1] + " " + shown[1], title[1] < shown[1]);

        wallet.findViewById(R.id.Title_Submit_txt).performClick();
        Activity detail = AppDriver.follow(wallet);
        assertTrue(detail instanceof Activity_Wallet_Detail);
        View list = detail.findViewById(R.id.wallet_detail_pulltorefresh);
        assertTrue(MainActivityTest.joined(list), MainActivityTest.shows(list, "零钱账单甲") && MainActivityTest.shows(list, "零钱账单乙"));
        // The click is on the wallet screen, not the detail screen, so follow(wallet) returns the
        // next activity the wallet started.
        wallet.findViewById(R.id.wallet_rule_txt).performClick();
        assertTrue(AppDriver.follow(wallet) instanceof Activity_Wallet_Rule);
    }
}
