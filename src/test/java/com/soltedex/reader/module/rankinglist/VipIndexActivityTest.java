/*
 * Robolectric tests of the VIP library and VIP today screens against the stub server. Each list
 * test expects a seeded VIP title to appear within five seconds and a non-VIP title to stay
 * absent. A logged-in non-member's 加入会员 tap must start the wallet screen and close the VIP screen.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job T10: the VIP library and VIP today prices; joining as a non-member. */
@RunWith(RobolectricTestRunner.class)
public class VipIndexActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void vipLibraryListsVipBooks() {
        Activity vip = AppDriver.start(VipIndexActivity.class, new Intent(AppDriver.app(), VipIndexActivity.class));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(vip).contains("月下书"), 5000));
        // Checked only after a VIP title has shown, so absence is judged on a loaded list and not
        // on an empty one.
        assertFalse(AppDriver.visibleTexts(vip).contains("山海行"));
    }

    @Test
    public void joiningAsANonMemberOpensTheWallet() {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        Activity vip = AppDriver.start(VipIndexActivity.class, new Intent(AppDriver.app(), VipIndexActivity.class));
        assertTrue(AppDriver.visibleTexts(vip).contains("加入会员"));
        AppDriver.tap(vip.findViewById(R.id.tv_login));
        assertEquals(ReadWalletActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(vip.isFinishing());
    }

    @Test
    public void vipTodayListsTodaysVipBooks() {
        Activity vip = AppDriver.start(VipTodayActivity.class, new Intent(AppDriver.app(), VipTodayActivity.class));
        // The visible texts are joined with | so one regular expression accepts any of the three
        // titles, whichever ones the day's list holds.
        assertTrue(AppDriver.idleUntil(() -> String.join("|", AppDriver.visibleTexts(vip)).matches(".*(月下书|听风录|猫的旅行).*"), 5000));
        assertFalse(AppDriver.visibleTexts(vip).contains("山海行"));
    }
}
